/*
 * Generic holder wrapping an effect item with flags for local origin, loading and load failure;
 * equality and hash depend only on the wrapped data, so the flags don't affect list lookups.
 */
package com.galmetra.lib.svideo.bean;

public class EffectBody<T> {
    private T mData;
    private boolean isLocal = false;
    private boolean isLoading = false;
    private boolean loadingError = false;

    public EffectBody(T data, boolean isLocal) {
        mData = data;
        this.isLocal = isLocal;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoadingError() {
        return loadingError;
    }

    public void setLoadingError(boolean loadingError) {
        this.loadingError = loadingError;
    }

    @Override
    public int hashCode() {
        // Null data hashes to 0.
        return mData != null ? mData.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        EffectBody<?> that = (EffectBody<?>) obj;

        // Two bodies with equal data are equal whatever their flags.
        if (mData != null) return mData.equals(that.mData);

        // With null data, only the same instance is equal.
        return super.equals(obj);
    }
}
