/*
 * Immutable color-filter choice, made through its nested Builder from an effect and an index.
 */
package com.galmetra.lib.svideo.bean;

/**
 * 选择滤镜
 */
public class SelectColorFilter {

    private EffectInfo mEffectInfo;
    private int mIndex;

    private SelectColorFilter(Builder builder) {
        mEffectInfo = builder.mEffectInfo;
        mIndex = builder.mIndex;
    }

    public EffectInfo getEffectInfo() {
        return mEffectInfo;
    }

    public static final class Builder {
        private EffectInfo mEffectInfo;
        /**
         * Defaults to 0 when index is never called.
         */
        private int mIndex;

        public Builder() {
        }

        public Builder effectInfo(EffectInfo effectInfo) {
            mEffectInfo = effectInfo;
            return this;
        }

        public Builder index(int index) {
            mIndex = index;
            return this;
        }

        public SelectColorFilter build() {
            // The builder's current values are copied into the new object, so later builder
            // changes don't affect it.
            return new SelectColorFilter(this);
        }
    }
}
