/*
 * Shows the knowledge documents whose download has finished. When the view is created,
 * initRecyclerView reads every downloaded KnowledgeInfo row once and drops those not COMPLETED. It
 * then switches between the empty-state text and the list, and hands the remaining rows to a
 * KmDownloadFragmentAdapter, so the list is built only when the view is created.
 */
package com.galmetra.android.defaults.dm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.km.adapter.KmDownloadFragmentAdapter;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;

import java.util.ArrayList;
import java.util.List;

public class DocumentDownloadFragment extends BaseAppFragment {

    public static DocumentDownloadFragment newInstance() {
        return new DocumentDownloadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.document_download_fragment, container, false);
        initRecyclerView(view);
        return view;
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.document_download_fragment_recyclerview);
        TextView textView = (TextView) view.findViewById(R.id.document_download_fragment_empty);
        // The source may return null; the null checks below then lead to the empty-state text.
        List<KnowledgeInfo> knowledgeInfos = KmLocalDataSource.getAllDownloadKm();

        // 只保留已下载完成的文档
        List<KnowledgeInfo> removeList = new ArrayList<KnowledgeInfo>();
        // Items are gathered first and removed in one removeAll after the loop, because removing
        // inside this index loop would shift later items down and skip some of them.
        if (knowledgeInfos != null) {
            for (int i = 0; i < knowledgeInfos.size(); i++) {
                KnowledgeInfo knowledgeInfo = knowledgeInfos.get(i);
                if (DmDownLoadStatus.COMPLETED != knowledgeInfo.getStatus()) {
                    removeList.add(knowledgeInfo);
                }
            }
            knowledgeInfos.removeAll(removeList);
        }

        // At least one completed document shows the list; a null or empty result shows the empty
        // text instead.
        if (knowledgeInfos != null && knowledgeInfos.size() >= 1) {
            textView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        KmDownloadFragmentAdapter downloadFragmentAdapter = new KmDownloadFragmentAdapter(this);
        // The adapter receives the filtered list, which may be null or empty.
        downloadFragmentAdapter.setmKnowledgeInfos(knowledgeInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(downloadFragmentAdapter);
    }


}
