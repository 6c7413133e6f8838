/*
 * Base fragment that, in onCreate, requires its hosting activity to implement BackHandledInterface
 * and keeps a reference to it. On each onStart the fragment registers itself with the host as the
 * selected fragment. Subclasses implement onBackPressed for the host to call.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment that registers itself with its hosting activity so the activity
 * can forward back presses to it.
 */
public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;


    public interface BackHandledInterface {


        void setSelectedFragment(BackHandledFragment selectedFragment);
    }

    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, the fragment started most recently becomes the selected
        // one.
        mBackHandledInterface.setSelectedFragment(this);
    }

}
