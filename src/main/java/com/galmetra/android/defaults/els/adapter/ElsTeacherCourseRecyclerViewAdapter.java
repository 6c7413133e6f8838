/*
 * Shows a teacher's courses as cover-and-title cells in a RecyclerView. A null list becomes an
 * empty one in the constructor. onBindViewHolder reads the course at the given position, loads its
 * cover through ImageLoader with the fragment and a default drawable, and sets the title.
 */
package com.galmetra.android.defaults.els.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ElsTeacherCourseRecyclerViewAdapter extends RecyclerView.Adapter<ElsTeacherCourseRecyclerViewAdapter.ViewHolder> {

    /**
     * Passed to ImageLoader on every bind, along with the cover URL and the default drawable.
     */
    private Fragment             mFragment;
    List<ElsCourseInfo> listInfos;

    public ElsTeacherCourseRecyclerViewAdapter(List<ElsCourseInfo> listInfos,Fragment mFragment) {
        super();
        this.mFragment = mFragment;
        this.listInfos = listInfos;
        if(this.listInfos == null){
            this.listInfos = new ArrayList<ElsCourseInfo>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.els_intro_teacher_course_recyclerview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.setImageView(holder.cover, listInfos.get(position)
                .getCoverImgUrl(), R.drawable.els_cover_default_img,mFragment);
        holder.name.setText(listInfos.get(position).getCourseTitle());
    }

    @Override
    public int getItemCount() {
        return listInfos == null ? 0 : listInfos.size();
    }

    /**
     * Looks up the cover and title views once, when the cell is created, so binding only has to
     * set content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.els_intro_recyclerview_item_imageView);
            name = (TextView) view.findViewById(R.id.els_intro_recyclerview_item_textview);
        }
        ImageView  cover;
        TextView   name;
    }
}
