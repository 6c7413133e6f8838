/*
 * Renders the sign-in custom message as a cell in the Rong IM chat list and supplies its text
 * summary for the conversation list. newView builds the cell and caches its two views in a holder
 * on the view tag; bindView reads that holder back, picks the right or left bubble by message
 * direction and fills in the effective time. The summary inserts the name mapped from the SIGN_IN
 * key into a fixed string.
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
import com.galmetra.android.defaults.tam.domain.TamSignMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 继承的MessageContent为签到消息，拓展的cell为签到消息EIM聊天样式
 * ProviderTag：设置用于标示自定义消息的唯一标识。
 * messageContent：消息类名。
 */
@ProviderTag(messageContent = TamSignMessage.class)
public class TamSignMessageCellProvider extends IContainerItemProvider.MessageProvider<TamSignMessage> {

	@Override
	public View newView(Context context, ViewGroup group) {
		// Inflated with a null parent; the chat list places the returned view itself.
		View view = LayoutInflater.from(context).inflate(R.layout.tam_chat_sign_cell, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.messageLayout = (LinearLayout) view.findViewById(R.id.tam_sign_message_layout);
		viewHolder.effectiveTime = (TextView) view.findViewById(R.id.tam_sign_message_effective_time);
		// bindView casts this tag back, so it only works on views created by newView.
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void bindView(View view, int position, TamSignMessage signMessage, UIMessage uiMessage) {
		//绑定消息与视图
		ViewHolder viewHolder = (ViewHolder) view.getTag();

		// Sent messages use the right-hand bubble and received ones the left.
		if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
			viewHolder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			viewHolder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}
		// The effective time from the message is inserted into the string as it is, without
		// formatting here.
		viewHolder.effectiveTime.setText(ResourcesUtils.getString(R.string.tam_sign_effect_time, signMessage.getEffectiveTime()));
	}

	//会话列表中显示的消息摘要
	@Override
	public Spannable getContentSummary(TamSignMessage signMessage) {
		// The summary ignores the message content, so every sign message shows the same text in
		// the conversation list.
		String signIn = TamUtil.getMicroActionsName().get("SIGN_IN");
		return new SpannableString(ResourcesUtils.getString(R.string.tam_custom_msg_summary, signIn));
	}

	@Override
	public void onItemClick(View view, int i, TamSignMessage signMessage, UIMessage uiMessage) {

	}

	@Override
	public void onItemLongClick(View view, int i, TamSignMessage signMessage, UIMessage uiMessage) {

	}

	private class ViewHolder {
		LinearLayout messageLayout;
		TextView effectiveTime;
	}
}
