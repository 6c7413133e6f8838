/*
 * Shows either the document area or an empty-state text, depending on what the presenter decides
 * after entering the room.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.R;

/**
 * 直播文档：有文档的直播显示文档区（直播 SDK 的文档视图），没有文档时显示提示
 */
public class DocumentFragment extends Fragment implements WatchContract.DocumentView {

    public static DocumentFragment newInstance() {
        return new DocumentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.document_fragment, container, false);
    }

    @Override
    public void showDocument(boolean hasDocument) {
        // getView() is used directly, so showDocument must only be called after onCreateView has
        // returned a view. The two views are always set opposite to each other, so exactly one is
        // visible.
        View view = getView();
        view.findViewById(R.id.document_view).setVisibility(hasDocument ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.document_empty_tv).setVisibility(hasDocument ? View.GONE : View.VISIBLE);
    }
}
