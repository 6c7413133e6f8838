/*
 * One-method callback that hands a loaded result over as an Object, which implementations must
 * cast.
 */
package com.galmetra.android.defaults.dis.api;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
