/*
 * Shows a list of course categories as single text rows in a RecyclerView. Tapping a row opens
 * ElsCategoriesActivity through the stored context and passes the category's name and id as intent
 * extras, plus its child categories when it has any.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.ElsCategoriesActivity;

import java.io.Serializable;
import java.util.List;

public class ElsClassifitionItemRecyclerViewAdapter extends RecyclerView.Adapter<ElsClassifitionItemRecyclerViewAdapter.ElsCategoryViewHolder> {
    List<ElsCategory> list;
    Context mContext;
    
    public ElsClassifitionItemRecyclerViewAdapter(List<ElsCategory> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ElsCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elscategory_recycleview_item,parent,false);
        return new ElsCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ElsCategoryViewHolder holder, final int position) {
        ElsCategory category = list.get(position);
        holder.textView.setText(category.getCategoryName());
        // The click handler looks the category up again by the position bound here, so it uses
        // whatever sits at that index when the row is tapped.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("categorytitle",list.get(position).getCategoryName());
                // Child categories are added only when non-null, so the next screen gets no
                // childcategories extra for a category without children. The cast needs the list
                // implementation to be Serializable.
                if (list.get(position).getChildCategories() != null) {
                    intent.putExtra("childcategories",(Serializable) list.get(position).getChildCategories());
                }
                intent.putExtra("categoryId",list.get(position).getCategoryId());
                intent.setClass(mContext,ElsCategoriesActivity.class);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public class ElsCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ElsCategoryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.elscategory_item_recycleview_item);
        }
    }
}
