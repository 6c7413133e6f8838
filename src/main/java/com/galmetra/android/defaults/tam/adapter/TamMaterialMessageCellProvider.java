/*
 * Renders a custom material message as a chat cell in the RongCloud IM kit, linked to
 * TamMaterialMessage through the ProviderTag annotation. newView inflates the cell and stores a
 * ViewHolder in its tag; bindView reads that holder back, picks a bubble side from the message
 * direction and fills title, detail and cover. getContentSummary builds the one-line text used
 * where only a summary of the message is shown. Clicks and long clicks on the cell do nothing.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * @Description 素材消息的内容提供者\使用注解@ProviderTag，并且要继承自IContainerItemProvider.MessageProvider
 */
@ProviderTag(messageContent = TamMaterialMessage.class)
public class TamMaterialMessageCellProvider extends IContainerItemProvider.MessageProvider<TamMaterialMessage> {
    
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with no parent, so the cell takes its size from the IM list rather than from
        // the layout root's parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.tam_chat_material_cell, null);
        ViewHolder holder = new ViewHolder();
        holder.messageLayout = (LinearLayout) view.findViewById(R.id.tam_material_message_layout);
        holder.materialTitle = (TextView) view.findViewById(R.id.tam_material_message_title);
        holder.coverImg = (ImageView) view.findViewById(R.id.tam_material_message_cover);
        holder.materialDetail = (TextView) view.findViewById(R.id.tam_material_message_content);
        // bindView casts this tag back, so it only works on views created by newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, TamMaterialMessage materialMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages get the right bubble; every other direction gets the left one.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.materialTitle.setText(materialMessage.getMaterialTitle());
        holder.materialDetail.setText(materialMessage.getMaterialDetail());
        //没有封面地址时，显示微课类型的图标
        if (materialMessage.getCoverUrl() == null) {
            // With no cover url the type icon is shown instead; an empty url is not treated as
            // missing and still goes to Glide.
            TamUtil.setActionIconByType(materialMessage.getSourceType(), holder.coverImg);
        } else {
            // The load uses the cell's own context, with the default cover as both placeholder and
            // error image.
            Glide.with(view.getContext()).load(materialMessage.getCoverUrl()).apply(new RequestOptions()
                    .placeholder(R.drawable.tam_material_msg_default_cover).error(R.drawable.tam_material_msg_default_cover)
                    .centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.coverImg);
        }
    }

    @Override
    public Spannable getContentSummary(TamMaterialMessage materialMessage) {
        Map<String, String> map = TamUtil.getMicroActionsName();
        // The type label is passed as the format argument of the summary string resource.
        String type = map.get(materialMessage.getSourceType());
        return new SpannableString(
                ResourcesUtils.getString(R.string.tam_custom_msg_summary, type));
    }

    /**
     * Click handling is left empty, so tapping the cell has no effect here.
     */
    @Override
    public void onItemClick(View view, int i, TamMaterialMessage materialMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, TamMaterialMessage materialMessage, UIMessage uiMessage) {

    }

    private class ViewHolder {

        LinearLayout messageLayout;

        TextView materialTitle;

        ImageView coverImg;

        TextView materialDetail;
    }
}
