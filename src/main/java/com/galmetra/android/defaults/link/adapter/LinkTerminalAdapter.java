/*
 * Binds OpenLinkTerminal entries from the base adapter's datas list into LinkViewHolder rows. Each
 * row shows the expert's name, area and avatar, a formatted connection count, and a state label
 * whose text and colour depend on the terminal's call state. The last row hides its divider. A tap
 * on the row container forwards the position to the base class's itemListener. Strings and colours
 * come from the application context, while the constructor's context is used for image loading.
 */
package com.galmetra.android.defaults.link.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.link.adapter.viewHolder.LinkViewHolder;
import com.galmetra.android.defaults.link.domain.OpenLinkTerminal;
import com.galmetra.android.defaults.link.presenter.LinkMainPresenter;

/**
 * 连云列表适配器
 */
public class LinkTerminalAdapter extends BaseRecycleViewAdapter<OpenLinkTerminal,LinkViewHolder> {

    private Context context;
    private LinkMainPresenter linkPresenter;

    public void setLinkPresenter(LinkMainPresenter linkPresenter) {
        this.linkPresenter = linkPresenter;
    }

    public LinkTerminalAdapter(Context context){
        this.context = context;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the item's layout params fit the
        // RecyclerView, which attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.link_adapter_item, viewGroup, false);
        return new LinkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LinkViewHolder holder, final int position) {
        final OpenLinkTerminal data = datas.get(position);
        holder.link_terminal_name.setText(data.getExpertName());
        holder.link_terminal_expertareae.setText(data.getExpertArea());
        holder.link_terminal_connect_number.setText(data.getExpertName());
        ImageLoader.setRoundImageView(holder.link_terminal_img,data.getExpertHeadImg(),R.drawable.link_terminal,context);
        // The count is formatted into the link_connect_number string, e.g. 12 connection times
        // passes "12". A null count passes "0".
        if (data!=null && data.getConnectionTimes()!=null){
            holder.link_terminal_connect_number.setText(MainApplication.getContext()
                    .getString(R.string.link_connect_number, String.valueOf(data.getConnectionTimes())));
        }else{
            holder.link_terminal_connect_number.setText(MainApplication.getContext()
                    .getString(R.string.link_connect_number, "0"));
        }
        // A call state of "idle" shows online in blue. "offline" shows offline in the hint colour.
        // Any other non-null state shows connecting in blue.
        if (data.getTerminalInfo()!=null && data.getTerminalInfo().getCallState()!=null){
            //在线且空闲
            if (data.getTerminalInfo().getCallState().equals("idle")){
                holder.link_terminal_state.setText("当前在线");
                holder.link_terminal_state.setTextColor(MainApplication.getContext()
                        .getResources().getColor(R.color.blue_link));
                //离线
            }else if (data.getTerminalInfo().getCallState().equals("offline")){
                holder.link_terminal_state.setText("不在线");
                holder.link_terminal_state.setTextColor(MainApplication.getContext()
                        .getResources().getColor(R.color.app_hint_text_color));
                //忙线中
            } else {
                // Every state other than "idle" or "offline" falls here and is shown as in a
                // connection.
                holder.link_terminal_state.setTextColor(MainApplication.getContext()
                        .getResources().getColor(R.color.blue_link));
                holder.link_terminal_state.setText("正在连线中");
            }

        } else {
            // Missing terminal info or a missing call state is shown the same way as "offline".
            holder.link_terminal_state.setText("不在线");
            holder.link_terminal_state.setTextColor(MainApplication.getContext()
                    .getResources().getColor(R.color.app_hint_text_color));
        }
        // Only the last row hides its divider, e.g. with 4 items only position 3. The else branch
        // restores visibility because a recycled holder may have been hidden earlier.
        if (position==datas.size()-1){
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and captures the position passed to that bind.
        holder.link_terminal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemListener is called with no null check here, so it must be set before any row
                // can be tapped.
                itemListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return datas ==null ? 0 : datas.size();
    }
}
