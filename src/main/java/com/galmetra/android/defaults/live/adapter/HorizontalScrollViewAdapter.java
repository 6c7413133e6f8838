/*
 * Builds horizontal strip items for a list of OpenPelvaDorUser entries, each showing a round
 * avatar and a name. The class only provides getCount and getView, so its caller must drive it
 * itself. getView inflates a new row on every call. It loads the head URL through Glide, caching
 * on disk and falling back to a default photo on error, and highlights the first entry's text and
 * avatar border in one accent colour.
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.util.RoundImageView;

import java.util.List;

public class HorizontalScrollViewAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<OpenPelvaDorUser> mDatas;
	
	public HorizontalScrollViewAdapter(Context context,List<OpenPelvaDorUser> mDatas)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDatas = mDatas;
	}

	public int getCount()
	{
		return mDatas.size();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The holder is only used locally; it is never stored as a tag, because rows are not
		// reused.
		ViewHolder viewHolder = new ViewHolder();

		// The passed convertView is ignored and replaced, so every call inflates a fresh row.
		convertView = mInflater.inflate(R.layout.live_scroll_item,parent, false);
		viewHolder.mImg = (RoundImageView) convertView.findViewById(R.id.live_anchor_face);
		viewHolder.mText = (TextView) convertView.findViewById(R.id.live_anchor_name);
		String head = mDatas.get(position).getHead();
        String name = mDatas.get(position).getName();

        Glide.with(mContext)
                .load(head)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.tam_photo_wall_head_default))
                .into(viewHolder.mImg);

        viewHolder.mText.setText(name);
        // Only position 0 is recoloured; other rows keep the layout's default colours, and because
        // each row is newly inflated no reset is needed.
        if(position == 0){
            viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.color_FD3259));
			viewHolder.mImg.setBorderColor(mContext.getResources().getColor(R.color.color_FD3259));
        }
		return convertView;
	}
	
	private class ViewHolder
	{
		public TextView mText;
		public RoundImageView mImg;
	}

}
