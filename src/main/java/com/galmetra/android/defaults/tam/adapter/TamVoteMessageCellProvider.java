/*
 * Renders quick-vote custom messages in the chat view. The ProviderTag annotation ties this
 * provider to TamVoteMessage; newView inflates a cell and stores its views in a holder tag,
 * bindView fills that holder for each message, and getContentSummary gives the one-line text used
 * where the message is summarized rather than drawn. Taps and long presses do nothing.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.TamVoteMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 课中投票聊天界面自定义消息cell提供类
 */
@ProviderTag(messageContent = TamVoteMessage.class)
public class TamVoteMessageCellProvider extends IContainerItemProvider.MessageProvider<TamVoteMessage> {
	/**
	 * item ViewHolder
	 */
	private class ViewHolder {
		LinearLayout messageLayout;// 消息布局
		TextView voteTypeTv;// 投票类型
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		// 获取布局View
		View view = LayoutInflater.from(context).inflate(R.layout.tam_chat_vote_cell, null);

		// 设置ViewHolder
		ViewHolder holder = new ViewHolder();
		holder.messageLayout = (LinearLayout) view.findViewById(R.id.tam_vote_message_layout);
		holder.voteTypeTv = (TextView) view.findViewById(R.id.tam_vote_message_vote_type);
		// bindView reads this tag, so it depends on views created here.
		view.setTag(holder);

		return view;
	}

	/**
	 * Called with a view from newView for each shown message; the bubble is set on every call
	 * because a reused cell may have shown a message of the other direction. A vote type missing
	 * from the name map yields null, which the TextView shows as empty text.
	 */
	@Override
	public void bindView(View view, int position, TamVoteMessage content, UIMessage msg) {
		// 取出viewholder
		ViewHolder holder = (ViewHolder) view.getTag();

		// Outgoing messages get the right-side bubble and all others get the left one.
		if (msg.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.SEND) {
			// 设置发送消息的气泡样式
			holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			// 设置接收消息的气泡样式
			holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}

		// 设置投票类型
		holder.voteTypeTv.setText(TamUtil.getQuickVoteTypeName().get(content.getVoteType()));
	}

	@Override
	public Spannable getContentSummary(TamVoteMessage data) {
		// The summary uses the name stored under the QUICK_VOTE key, not the message's vote type,
		// so every vote message summarizes the same way.
		String name = TamUtil.getMicroActionsName().get("QUICK_VOTE");
		return new SpannableString(ResourcesUtils.getString(R.string.tam_custom_msg_summary, name));
	}

	/**
	 * Taps and long presses on the cell are ignored.
	 */
	@Override
	public void onItemClick(View view, int position, TamVoteMessage content, UIMessage msg) {
	}

	@Override
	public void onItemLongClick(View view, int position, TamVoteMessage content, UIMessage msg) {

	}
}
