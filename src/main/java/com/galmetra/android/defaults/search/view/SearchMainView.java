/*
 * Lets a search presenter hand a search result, and the keyword it answered, to the screen.
 */
package com.galmetra.android.defaults.search.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.search.domain.SearchResult;

public interface SearchMainView extends BaseMVPView {
    void showSeacrchResultList(SearchResult searchResults, String keyword);
}
