/*
 * Base holder for rows of the history list, built the same way as the post rows. The subclass
 * inflates its body into dis_history_item_viewStub, and then the date texts, divider views and
 * content text are looked up across the whole row. viewType records which subclass built the
 * holder.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;

public abstract class HistoryCircleViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_URL = 1;
    public static final int TYPE_IMAGE = 2;
    public int viewType;

    /**
     * The stub is kept after initSubView, but once a subclass has inflated it, it is no longer in
     * the view hierarchy, so calling inflate on it again fails.
     */
    public ViewStub viewStub;

    public TextView history_year_text;          // 年份
    public TextView history_month_text;         // 月份
    public TextView history_day_text;           // 日期
    public TextView dis_history_work_content;   // 说说文宣

    public LinearLayout dis_history_lv;        // 分割线集合
    public LinearLayout dis_history_item_lv; // 去区分布局的父布局集合
    public ImageView dis_history_20;        // 分割线 上
    public ImageView dis_history_40;        // 分割线 中


    public HistoryCircleViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;
        viewStub  = itemView.findViewById(R.id.dis_history_item_viewStub);
        // Subclass fields set inside this call must be declared without an initializer, because
        // those initializers run only after this constructor returns.
        initSubView(viewType, viewStub);

        history_year_text = itemView.findViewById(R.id.dis_history_item_year);
        history_month_text = itemView.findViewById(R.id.dis_history_item_month);
        history_day_text = itemView.findViewById(R.id.dis_history_item_day);

        dis_history_lv = itemView.findViewById(R.id.dis_history_lv);
        dis_history_item_lv = itemView.findViewById(R.id.dis_history_item_lv);
        dis_history_20 = itemView.findViewById(R.id.dis_history_20);
        dis_history_40 = itemView.findViewById(R.id.dis_history_40);

        dis_history_work_content = itemView.findViewById(R.id.dis_history_work_content);

    }

    // 子类在此填充 viewStub 对应类型的布局
    public abstract void initSubView(int viewType, ViewStub viewStub);

}
