package com.galmetra.android.defaults;

public final class Manifest {
    public static final class permission {
        /**
         * Permission strings use the com.galmetra.android.bq prefix, so they must match the permissions
         * declared in the manifest.
         */
        public static final String C2D_MESSAGE = "com.galmetra.android.bq.permission.C2D_MESSAGE";

        public static final String MESSAGE = "com.galmetra.android.bq.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.galmetra.android.bq.permission.MIPUSH_RECEIVE";
    }
}
