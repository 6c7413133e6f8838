/*
 * Shows photo wall comments as one styled line of text per row. getView inflates or recycles a
 * row, points the shared viewHolder field at that row's holder, and then calls setComponents,
 * which writes into whatever holder that field refers to. Each line is built as the author's name
 * in bold colour, then a reply marker and the reply target's name when there is one, then a colon
 * and the comment text. Names come from the userInfo map, keyed by user id, where index 0 of each
 * array is the name shown.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.PhotoWallComment;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;
import java.util.Map;

public class TamPhotoWallCommentAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	/**
	 * Comments in display order; getView reads entries by row position.
	 */
	List<PhotoWallComment> commentList;
	
	/**
	 * Maps a user id to an array whose element 0 is used as the display name for that user.
	 */
	Map<String, String[]> userInfo;
	
	/**
	 * Holds the holder of the row currently being built. getView must assign it before
	 * setComponents runs, or the text would go into a different row.
	 */
	private ViewHolder viewHolder;
	private Activity activity;
	
	/**
	 * 构造函数
	 * @param commentList commentList
	 * @param userInfo userInfo
	 * @param activity context for use
	 */
	public TamPhotoWallCommentAdapter (List<PhotoWallComment> commentList, Map<String, String[]> userInfo, Activity activity) {
		this.activity = activity;
		this.commentList = commentList;
		this.userInfo = userInfo;
		inflater  = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is never asked for a position in that
		// case.
		return ListUtil.isEmptyList(commentList) ? 0 : commentList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tam_photo_wall_cmt_list_item, null);
			// initCompoments also assigns the shared viewHolder field, so both branches leave it
			// pointing at this convertView's holder.
			initCompoments(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PhotoWallComment photoWallComment = commentList.get(position);
		if (photoWallComment != null) {
			setComponents(photoWallComment);
		}
		return convertView;
	}
	
	private void initCompoments(View view) {
		viewHolder = new ViewHolder();
		viewHolder.content = (TextView) view.findViewById(R.id.tam_photo_wall_cmt_item_content);
		view.setTag(viewHolder);
	}
	
	private void setComponents(PhotoWallComment photoWallComment) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		
		// Author and target get separate span objects because a single span instance can occupy
		// only one range within the builder they are appended to.
		ForegroundColorSpan creatorColorSpan = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.tam_photo_wall_item_delete_text_color));
		ForegroundColorSpan parentColorSpan = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.tam_photo_wall_item_delete_text_color));
		
		StyleSpan creatorStyleSpan = new StyleSpan(Typeface.BOLD);
		StyleSpan parentStyleSpan = new StyleSpan(Typeface.BOLD);
		
		String createByUserId = photoWallComment.getCreateBy();
		// An author who is missing from userInfo gets no name segment, so the line then begins
		// with the reply marker or the colon.
		String[] creatorInfo = this.userInfo.get(createByUserId);
		if (creatorInfo != null) {
			SpannableString ss = new SpannableString(creatorInfo[0]);
			ss.setSpan(creatorColorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(creatorStyleSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(ss);
		}
		
		String parentUserId = photoWallComment.getParentId();
		// The reply part is added only when a non-blank parent id differs from the author. For
		// example, author u1 with parent u2 gives name1, the reply marker, name2, a colon and the
		// content. Author u1 with parent u1 gives name1, a colon and the content.
		if (StringUtils.isNotBlank(parentUserId) && !createByUserId.equals(parentUserId)) {
			builder.append(ResourcesUtils.getString(R.string.tam_photo_wall_repeat));
			String[] parentInfo = this.userInfo.get(parentUserId);
			// An unknown parent user still gets the reply marker, but with no name after it.
			if (parentInfo != null) {
				SpannableString ss = new SpannableString(parentInfo[0]);
				ss.setSpan(parentColorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(parentStyleSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(ss);
			}
		}
		builder.append(ResourcesUtils.getString(R.string.tam_photo_wall_colon));
		builder.append(photoWallComment.getContent());
		viewHolder.content.setText(builder);
	}
	
	private class ViewHolder {
		
		TextView content;
	}
}
