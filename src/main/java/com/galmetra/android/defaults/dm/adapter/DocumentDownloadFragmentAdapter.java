/*
 * Inflates the row layout for a RecyclerView of document downloads and, for each row, caches its
 * cover image, name, category, progress bar and download button views in a holder, so binding code
 * can reach them without looking them up again.
 */
package com.galmetra.android.defaults.dm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;

public class DocumentDownloadFragmentAdapter extends RecyclerView.Adapter<DocumentDownloadFragmentAdapter.ViewHolder>{


    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater mLayoutInflater;
    Context         mContext;

    public DocumentDownloadFragmentAdapter(Context mContext) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public DocumentDownloadFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself; attaching here would
        // give the view a parent twice and throw.
        View view = mLayoutInflater.inflate(R.layout.document_download_fragment_item, parent, false);
        return new DocumentDownloadFragmentAdapter.ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }


    /**
     * Static so holders keep no reference to the adapter; each one looks up its child views once,
     * when its row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView   coverImageView;
        private TextView    nameTextView;
        private TextView    categoryTextView;
        private ProgressBar mProgressBar;
        private TextView    downloadBtn;

        public ViewHolder(View view) {
            super(view);

            coverImageView =  view.findViewById(R.id.document_download_fragment_doc_cover);
            nameTextView  =  view.findViewById(R.id.document_download_fragment_doc_name);
            categoryTextView  =  view.findViewById(R.id.document_download_fragment_doc_category);
            mProgressBar  =  view.findViewById(R.id.document_download_fragment_download_progress);
            downloadBtn  =  view.findViewById(R.id.document_download_fragment_download_btn);
        }

    }



}
