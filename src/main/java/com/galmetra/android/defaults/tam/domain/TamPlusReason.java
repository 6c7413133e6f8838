package com.galmetra.android.defaults.tam.domain;

/**
 * 加分原因
 */
public class TamPlusReason {
}
