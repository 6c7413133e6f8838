/*
 * Caches the views of one terminal row, looked up once when the holder is created so that binding
 * never searches the view tree. The fields are public so the adapter can write to them directly.
 */
package com.galmetra.android.defaults.link.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;

public class LinkViewHolder  extends RecyclerView.ViewHolder {

    public ImageView link_terminal_img;
    /**
     * The divider image, which the adapter hides on the last row.
     */
    public ImageView line;
    public TextView link_terminal_name;
    public TextView link_terminal_state;
    public TextView link_terminal_expertareae;
    public TextView link_terminal_connect_number;
    /**
     * The row container that receives the item click listener.
     */
    public LinearLayout link_terminal_ll;

    public LinkViewHolder(View itemView) {
        super(itemView);
        // Each id must exist in the inflated layout with the cast type. A different view type
        // throws ClassCastException, and a missing id leaves the field null.
        link_terminal_img = (ImageView) itemView.findViewById(R.id.link_terminal_item_img);
        link_terminal_name = (TextView) itemView.findViewById(R.id.link_terminal_username);
        link_terminal_state = (TextView) itemView.findViewById(R.id.link_terminal_item_state);
        link_terminal_ll = (LinearLayout) itemView.findViewById(R.id.link_terminal_ll);
        link_terminal_expertareae = (TextView) itemView.findViewById(R.id.link_terminal_item_expertarea);
        link_terminal_connect_number = (TextView) itemView.findViewById(R.id.link_terminal_item_connect_number);
        line = (ImageView) itemView.findViewById(R.id.link_line);
    }
}
