/*
 * Fragment counterpart of the activity base, implementing BaseMVPView with a lazily built progress
 * bar and short toasts shown on the host activity. mContext is the host activity captured in
 * onCreate, and any progress bar still showing is dismissed in onDestroy.
 */
package com.galmetra.android.defaults.app.business.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.mc.character.StringUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseAppFragment extends SupportFragment implements BaseMVPView {
    protected Context mContext;
    protected TbcProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void showProgress() {
        if (null == progressBar) {
            // The bar is created on the host activity, so getActivity() must be non-null when this
            // is first called; later calls reuse the same bar.
            progressBar = new TbcProgressBar.Builder().createOn(getActivity()).build();
        }
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    @Override
    public void hideProgress() {
        if (null != progressBar && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        // errorInfo must not be null; an empty cause shows nothing.
        String cause = errorInfo.getCause();
        if (StringUtils.isNotEmpty(cause)) {
            Toast.makeText(getActivity(), cause, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != progressBar && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
}
