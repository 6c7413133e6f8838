/*
 * Callback through which a contacts screen receives the list of EimContacts to display.
 */
package com.galmetra.android.defaults.link.view;

import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

public interface LinkContactsView {

    void showContactsList(List<EimContacts> eimContactsList);
}
