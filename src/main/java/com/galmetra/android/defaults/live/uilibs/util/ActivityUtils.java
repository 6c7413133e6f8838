/*
 * One helper that adds a fragment into a container view through a fresh transaction.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 直播页面的 Fragment 工具
 */
public class ActivityUtils {

    /**
     * 把 fragment 加到 frameId 指定的容器里
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        // commit is asynchronous, so the fragment is not attached yet when this returns; calling
        // it after the activity has saved its state throws.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
