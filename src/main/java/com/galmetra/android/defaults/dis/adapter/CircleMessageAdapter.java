/*
 * Shows colleague-comment notifications in a RecyclerView with one row layout, deciding for each
 * row which of the comment text, like icon, reward icon, share image, picture or message text is
 * visible. Every bind starts by hiding all content views, then turns on only what the item's
 * fields call for, so a reused row never keeps the previous item's content. Click handlers send
 * work to the presenter given through setCirclePresenter: deleting one row, opening the detail
 * view with a two-second debounce, and the delete-all dialog. setCirclePresenter has to be called
 * before any row is clicked, because the handlers call presenter directly.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.adapter.viewHolder.MessageCircleViewHolder;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleMessageActivity;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.view.DisMessageDialog;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.lib.base.glide.ImageLoaderUtils;

public class CircleMessageAdapter extends BaseRecycleViewAdapter<ColleagueComment, RecyclerView.ViewHolder> {

	/**
	 * Passed as the third argument of getColleagueDetail when a row is opened.
	 */
	public static final String FROM = "message";
	/**
	 * Debounce window in milliseconds for opening a row's detail.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 2000;
	private Context context;
	/**
	 * False by default, so the last row shows the "more" link until setRead(true) is called.
	 */
	private boolean isRead;
	/**
	 * One field for the whole adapter, so the debounce covers clicks on any row, not just repeated
	 * clicks on the same row.
	 */
	private long lastClickTime = 0;
	private CirclePresenter<ColleagueComment> presenter;

	public CircleMessageAdapter(Context context){
		this.context = context;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean read) {
		isRead = read;
	}

	public void setCirclePresenter(CirclePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same layout, so onCreateViewHolder ignores viewType.
		return 0;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_messge_item, parent,false);
		return new MessageCircleViewHolder(view);
	}

	/**
	 * Works on a new Page each time, so nothing carries over between calls: more=true asks for
	 * page 1, otherwise the page number is one past a new Page's default, and the page size is
	 * always 20.
	 */
	public Page<ColleagueComment> getPage(boolean more){
		Page<ColleagueComment> page = new Page<>();
		page.setPageSize(20);
		if(more){
			page.setPageNo(1);
		}else{
			page.setPageNo(page.getPageNo() + 1);
		}
		return page;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
		final MessageCircleViewHolder vh = (MessageCircleViewHolder) holder;
		final ColleagueComment circleItem = datas.get(position);
		final String faceUrl = circleItem.getFaceUrl();
		final String frameUrl = circleItem.getFrameUrl();
		String messagePic = circleItem.getMessagePic();
		// 未读列表的最后一项显示“查看更多”
		if(position == datas.size()-1 && !isRead){
			vh.disMessageMore.setVisibility(View.VISIBLE);
		}else{
			vh.disMessageMore.setVisibility(View.GONE);
		}
		vh.disMessageMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,DisWorkCircleMessageActivity.class);
				context.startActivity(intent);
				// The hosting activity is found by unwrapping the row's context, and it is
				// finished only after the message screen has been started.
				Activity activity = getActivityFromView(vh.itemView);
				activity.finish();
			}
		});
		// 先全部隐藏，再按内容类型显示
		vh.disMessageCommentTv.setVisibility(View.GONE);
		vh.disMessageCommentPriseIv.setVisibility(View.GONE);
		vh.disMessageReward.setVisibility(View.GONE);
		vh.disMessageContentTv.setVisibility(View.GONE);
		vh.disMessageContentIv.setVisibility(View.GONE);
		vh.disMessageImgRL.setVisibility(View.GONE);

		// Non-blank content wins over commentType, and a commentType other than AGREE or REWARD
		// leaves all three views hidden from the reset above.
		if(StringUtils.isNotBlank(circleItem.getContent())){
			vh.disMessageCommentTv.setVisibility(View.VISIBLE);
			vh.disMessageCommentPriseIv.setVisibility(View.GONE);
			vh.disMessageReward.setVisibility(View.GONE);
			vh.disMessageCommentTv.setText(circleItem.getContent());
		}else if(StringUtils.isNotBlank(circleItem.getCommentType())){
			if("AGREE".equals(circleItem.getCommentType())){
				vh.disMessageCommentTv.setVisibility(View.GONE);
				vh.disMessageReward.setVisibility(View.GONE);
				vh.disMessageCommentPriseIv.setVisibility(View.VISIBLE);
			}else if("REWARD".equals(circleItem.getCommentType())){
				vh.disMessageCommentTv.setVisibility(View.GONE);
				vh.disMessageCommentPriseIv.setVisibility(View.GONE);
				vh.disMessageReward.setVisibility(View.VISIBLE);
			}
		}

		// When a share is present, its message text wins over the resource image. Only the listed
		// resource types load an image. A null resourceType loads no image.
		if(circleItem.getImColleagueShare() != null){
			// A null resource type becomes "" so the equals checks below can run without a null
			// check.
			String resourceType = circleItem.getImColleagueShare().getResourceType() == null ? "" : circleItem.getImColleagueShare().getResourceType();
			if(StringUtils.isNotBlank(circleItem.getMessageContent())){
				vh.disMessageContentTv.setVisibility(View.VISIBLE);
				vh.disMessageContentIv.setVisibility(View.GONE);
				vh.disMessageImgRL.setVisibility(View.GONE);
				vh.disMessageContentTv.setText(circleItem.getMessageContent());
			}else if(resourceType.equals("els")){
				vh.disMessageImgRL.setVisibility(View.VISIBLE);
				vh.disMessageContentIv.setVisibility(View.VISIBLE);
				vh.disMessageContentTv.setVisibility(View.GONE);
				Glide.with(context).load(R.drawable.dis_message_default_course_img).into(vh.disMessageContentIv);
			}else if(resourceType.equals("QA")){
				vh.disMessageImgRL.setVisibility(View.VISIBLE);
				vh.disMessageContentIv.setVisibility(View.VISIBLE);
				vh.disMessageContentTv.setVisibility(View.GONE);
				Glide.with(context).load(R.drawable.dis_message_default_qa_img).into(vh.disMessageContentIv);
			}else if(resourceType.equals("KM")){
				vh.disMessageImgRL.setVisibility(View.VISIBLE);
				vh.disMessageContentIv.setVisibility(View.VISIBLE);
				vh.disMessageContentTv.setVisibility(View.GONE);
				Glide.with(context).load(R.drawable.dis_message_default_km_img).into(vh.disMessageContentIv);
			}else if(resourceType.equals("STUDY_BILL") || resourceType.equals("QTK_TRACK") || resourceType.equals("QTK_ALBUM")){
				vh.disMessageImgRL.setVisibility(View.VISIBLE);
				vh.disMessageContentIv.setVisibility(View.VISIBLE);
				vh.disMessageContentTv.setVisibility(View.GONE);
				Glide.with(context).load(circleItem.getImColleagueShare().getImageUrl()).into(vh.disMessageContentIv);
			}
		}else if(StringUtils.isNotBlank(circleItem.getMessagePic()) || circleItem.getPictures() != null){
			vh.disMessageImgRL.setVisibility(View.VISIBLE);
			vh.disMessageContentIv.setVisibility(View.VISIBLE);
			// microCourse is checked before microVideo, so an item with both shows the type badge
			// and no play icon.
			if(circleItem.getMicroCourse() != null && circleItem.getPictures() != null){
				// disMessageImgType is set to VISIBLE here and reset to GONE in the other picture branches.
				vh.disMessageImgType.setVisibility(View.VISIBLE);
				Glide.with(context).load(circleItem.getPictures().get(0)).into(vh.disMessageContentIv);
				vh.disMessageVideoPlayIcon.setVisibility(View.GONE);
			}else if(circleItem.getMicroVideo() != null && circleItem.getPictures() != null){
				vh.disMessageImgType.setVisibility(View.GONE);
				Glide.with(context).load(circleItem.getPictures().get(0)).into(vh.disMessageContentIv);
				vh.disMessageVideoPlayIcon.setVisibility(View.VISIBLE);
			}else{
				vh.disMessageImgType.setVisibility(View.GONE);
				Glide.with(context).load(messagePic).into(vh.disMessageContentIv);
				vh.disMessageVideoPlayIcon.setVisibility(View.GONE);
			}
			vh.disMessageContentTv.setVisibility(View.GONE);
		}else{
			// With neither a share nor a picture, the message text shows only if it is non-blank,
			// and otherwise every content view stays hidden.
			if(StringUtils.isNotBlank(circleItem.getMessageContent())){
				vh.disMessageContentTv.setVisibility(View.VISIBLE);
				vh.disMessageImgRL.setVisibility(View.GONE);
				vh.disMessageContentIv.setVisibility(View.GONE);
				vh.disMessageContentTv.setText(circleItem.getMessageContent());
			}
		}
		vh.disMessageName.setText(circleItem.getNickName());
		vh.disMessageTime.setText(circleItem.getDateString());
		// 头像框
		if(frameUrl != null){
			ImageLoaderUtils.INSTANCE.loadImage(context, vh.disMessageHeadBg,frameUrl, null, null);
		}else{
			// Clearing the background stops a reused row from keeping the frame of the item it
			// showed before.
			vh.disMessageHeadBg.setBackground(null);
		}
		// 头像
		Glide.with(context).load(faceUrl).apply(new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.user_head_img_default_cover)
				.transform(new GlideCircleTransform())
				.error(R.drawable.user_head_img_default_cover))
				.into(vh.disMessageFace);

		// 删除单条消息
		vh.disMessageDelete.setOnClickListener(view ->
				presenter.deleteMessageCircle(circleItem.getCommentId()));

		// 全部删除
		DisWorkCircleMessageActivity.deleteAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DisMessageDialog(context,presenter,circleItem,position).show();
			}
		});

		// 查看详情，防止重复点击
		vh.content.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// lastClickTime starts at 0, so the first click always goes through; after a click
				// at t=1000, a click at t=2500 is ignored (1500 < 2000) without updating the
				// field, so a click at t=3100 goes through.
				long currentTime = System.currentTimeMillis();
				if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
					return;
				}
				lastClickTime = currentTime;
				presenter.getColleagueDetail(circleItem.getMessageId(),context,FROM);
			}
		});

	}

	/**
	 * 获取 view 所在的 activity
	 */
	public static Activity getActivityFromView(View view) {
		// Follows getBaseContext through the ContextWrapper chain until an Activity turns up, and
		// returns null if the chain ends without one.
		Activity activity = null;
		Context context = view.getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				activity = (Activity)context;
				break;
			}
			context = ((ContextWrapper)context).getBaseContext();
		}
		return activity;
	}

	@Override
	public int getItemCount() {
		// Before any data is set, datas is null and the list is shown as empty.
		if(datas == null){
			return 0;
		}
		return datas.size();
	}

	@Override
	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		// Only calls the superclass and adds no behavior.
		super.onViewAttachedToWindow(holder);
	}
}
