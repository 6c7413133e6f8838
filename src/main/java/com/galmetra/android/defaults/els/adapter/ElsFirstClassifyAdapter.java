/*
 * Lists first-level course categories by name and highlights one selected row. getView reuses rows
 * through a ViewHolder stored in the row's tag. It colors the row at selectItem with the theme
 * color and every other row with the black text color.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.constants.ElsCategory;

import java.util.List;

public class ElsFirstClassifyAdapter extends BaseAdapter{
    private Context context; //运行上下文
    private List<ElsCategory> list; //数据源
    /**
     * Position of the highlighted row; starts at the first row.
     */
    private int selectItem = 0;

    public ElsFirstClassifyAdapter(Context context, List<ElsCategory> list) {
        this.context = context;
        this.list = list;
    }

    //设置选择项
    public void setSelectItem(int selectItem) {
        // Only stores the position; rows change color when the list next calls getView for them,
        // so callers need to refresh the list.
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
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
        // The position doubles as the id, so ids follow the row position rather than the category.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.els_first_class_item, null);
            holder.tv_name = convertView.findViewById(R.id.els_first_class_text);

            // The holder is stored on the row so that a recycled row skips the view lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == selectItem) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.themeColor));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.app_text_black));
        }
        holder.tv_name.setText(list.get(position).getCategoryName());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
    }
}
