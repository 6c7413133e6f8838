/*
 * Lists course categories, and each row shows a category's name plus its child categories in a
 * RecyclerView laid out by FlowLayoutManager. Tapping a row opens ElsCategoriesActivity with that
 * category's children, title and id. A null list becomes an empty one, so getCount, getItem and
 * getView never see null. Rows are recycled through a ViewHolder tag, but the child adapter,
 * layout manager and click listener are built anew on every getView call.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.ElsCategoriesActivity;
import com.galmetra.android.defaults.els.util.FlowLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类adapter
 */
public class ElsSecondaryClassifyAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context        mContext;
    List<ElsCategory> list;

    public ElsSecondaryClassifyAdapter(Context mContext, List<ElsCategory> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // Replacing null here lets the other methods use list without checks.
        if(this.list == null){
            this.list = new ArrayList<ElsCategory>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.els_category_list_item, null, false);
            holder = new ViewHolder();
            holder.els_category_list_item_ll = (LinearLayout) convertView.findViewById(R.id.els_category_list_item_ll);
            holder.categoryNameTv = (TextView) convertView.findViewById(R.id.els_category_list_item_text);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.els_category_list_item_recyclerview);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.categoryNameTv.setText(list.get(position).getCategoryName());
        // Only a row that has the nested RecyclerView gets a child adapter. Each bind replaces the
        // previous adapter, so a recycled row shows the current category's children.
        if (holder.recyclerView != null) {
            holder.recyclerView.setFocusable(false);
            holder.recyclerView.setLayoutManager(new FlowLayoutManager());
            ElsClassifitionItemRecyclerViewAdapter adapter = new ElsClassifitionItemRecyclerViewAdapter(list.get(position).getChildCategories(),mContext);
            holder.recyclerView.setAdapter(adapter);
        }
        // The listener is set again on each bind so that it reads the current position rather than
        // the one the row was first created for.
        holder.els_category_list_item_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The child list is passed as a Serializable extra, so its runtime type has to be
                // serializable or the cast fails.
                intent.putExtra("childcategories",(Serializable) list.get(position).getChildCategories());
                intent.putExtra("categorytitle",list.get(position).getCategoryName());
                intent.putExtra("categoryId",list.get(position).getCategoryId());
                intent.setClass(mContext, ElsCategoriesActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the looked-up row views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        LinearLayout       els_category_list_item_ll;
        TextView       categoryNameTv;
        RecyclerView recyclerView;
    }

}
