/*
 * Declares only the Normal constant, so it can hold no other value.
 */
package com.galmetra.android.defaults.alivc.view.tipsview;

/**
 * The error state a player screen is in; Normal is no error.
 */
public enum ErrorInfo {
	Normal
}
