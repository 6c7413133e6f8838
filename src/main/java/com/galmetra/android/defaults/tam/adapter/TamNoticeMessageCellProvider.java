/*
 * Renders TamNoticeMessage items in the chat list. newView inflates the notice cell and caches its
 * layout and text view in a holder stored as the view's tag. bindView later reads that tag to
 * choose a left or right bubble and fill in the notice text. getContentSummary supplies the short
 * text shown for this message type outside the cell, and click and long-click do nothing.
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
import com.galmetra.android.defaults.tam.domain.TamNoticeMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * The annotation registers this provider for TamNoticeMessage content, so the chat list uses it to
 * build and bind that message type.
 */
@ProviderTag(messageContent = TamNoticeMessage.class)
public class TamNoticeMessageCellProvider extends IContainerItemProvider.MessageProvider<TamNoticeMessage> {
    
    @Override
    public View newView(Context context, ViewGroup group) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = mInflater.inflate(R.layout.tam_chat_notice_cell, null);
        ViewHolder holder = new ViewHolder();
        holder.messageLayout= (LinearLayout) result.findViewById(R.id.tam_notice_message_layout);
        holder.noticeContent = (TextView) result.findViewById(R.id.tam_notice_message_content);
        
        // Storing the holder as the tag lets bindView reach both child views without another
        // findViewById on every bind.
        result.setTag(holder);
        return result;
    }
    
    @Override
    public void bindView(View view, int position, TamNoticeMessage content, UIMessage message) {
        // The cast relies on the view having come from newView, which is the only place that sets
        // this tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        // 根据消息方向确定聊天气泡背景图样式
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // The bubble image is set on every bind because a recycled cell may have last shown a
            // message from the other direction.
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // 设置提醒内容
        holder.noticeContent.setText(content.getNoticeContent());
    }
    
    @Override
    public Spannable getContentSummary(TamNoticeMessage data) {
        // The summary ignores the message data. It looks up the display name stored under the
        // PUBLIC_NOTICE key of the micro-action name map and formats that name into the shared
        // custom-message summary string.
        Map microActions=TamUtil.getMicroActionsName();
        String microActionName = (String) microActions.get("PUBLIC_NOTICE");
        return new SpannableString(ResourcesUtils.getString(R.string.tam_custom_msg_summary, microActionName));
    }
    
    @Override
    public void onItemClick(View view, int position, TamNoticeMessage content, UIMessage message) {
    
    }
    
    @Override
    public void onItemLongClick(View view, int position, TamNoticeMessage content, UIMessage message) {
    
    }
    
    private class ViewHolder {
        LinearLayout messageLayout;
        TextView noticeContent;
    }
}
