/*
 * Pages through a course's discussion threads and renders each one as a row with the poster's
 * avatar and frame, name, time, text, reply count and an embedded reply list. loadData fetches one
 * page synchronously through ElsService and returns null when nothing usable comes back. The base
 * adapter supplies itemList, which getItemView reads by position. Taps on the menu icon or on any
 * reply are forwarded to a CommentItemClickListener, with an isSelfComment flag computed from the
 * current user id. Threads with more than two replies also get a link that opens
 * ElsDiscussDetailActivity for a result.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.util.FormatCurrentDataUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.ui.detail.index.ElsDiscussDetailActivity;
import com.galmetra.android.defaults.els.view.DiscussListView;
import com.galmetra.android.defaults.els.widget.ElsTbcListView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.lib.base.glide.ImageLoaderUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ElsCommentListAdapter extends BaseElsListViewAdapter<ElsCourseCommentReply>
{
	private LayoutInflater mLayoutInflater;
	private String mCourseId;
	private CommentItemClickListener mCommentItemClickListener;
	private Fragment mFragment;
	/**
	 * Request code that the hosting activity receives in onActivityResult after the discussion
	 * detail screen closes. It is a mutable static, so every instance shares it.
	 */
	public static int REQUEST_CODE = 1001;
	
	private class ViewHolder
	{
		ImageView commentFaceBg;
		ImageView commentFaceImg;
		TextView commentName;
		TextView commentTime;
		TextView commentContent;
		ImageView commentImg;
		DiscussListView commentList;
		TextView commentCount;
		LinearLayout toDiscussDetailLayout;
	}
	
	public ElsCommentListAdapter(ElsTbcListView listView, Fragment fragment, String courseId){
		super(listView);
		this.mFragment = fragment;
		// The inflater comes from the fragment's activity, so the fragment must be attached when
		// the adapter is built.
		this.mLayoutInflater = LayoutInflater.from(fragment.getActivity());
		this.mCourseId = courseId;
	}
	
	@Override
	public Page<ElsCourseCommentReply> loadData(Page<ElsCourseCommentReply> page) {
		Page<ElsCourseCommentReply> pageResult = null;
		
		// Rows are cleared before the page object is sent as the request argument, so previously
		// loaded rows are not part of the request.
		page.setRows(null);
		
		try
        {
            ElsService courseService = ServiceManager.getCallService(ElsService.class);
            Call<ResponseModel<Page<ElsCourseCommentReply>>> call = courseService.loadDiscuss(page,mCourseId);
            Response<ResponseModel<Page<ElsCourseCommentReply>>> response;
            
            // execute blocks the calling thread until the server answers or the call fails.
            response = call.execute();
            ResponseModel<Page<ElsCourseCommentReply>> courseResponseModel = response.body();
            if (courseResponseModel != null)
	        {
	            if (courseResponseModel.getCode() == AppErrorCode.SUCCESS)
	            {
                    Page<ElsCourseCommentReply> result =  courseResponseModel.getResult();
                    // A successful response with no rows also returns null, the same as a failure,
                    // so the caller cannot tell an empty page from an error.
                    if(result != null && result.getRows() != null && result.getRows().size() > 0){
                    	pageResult = result;
                    }
	            }
	            else
	            {
	                LogUtil.debug("获取课程讨论记录失败，接口为:discuss/loadDiscuss.do", courseResponseModel.getMsg());
	            }
	        }
        }
        catch (Exception e)
        {
            // Any network or parsing exception is logged and swallowed, which leaves pageResult
            // null.
            e.printStackTrace();
            LogUtil.error("获取课程讨论记录失败，接口为：loadDiscuss", e);
        }
		
		return pageResult;
	}

	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = new ViewHolder();
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.els_comment_list_item, null, false);
            
            holder.commentFaceImg = (ImageView)convertView.findViewById(R.id.els_detail_discuss_item_face_img);
            holder.commentFaceBg = (ImageView)convertView.findViewById(R.id.els_detail_discuss_item_face_bg);
            holder.commentName = (TextView)convertView.findViewById(R.id.els_detail_discuss_item_name_text);
            holder.commentTime = (TextView)convertView.findViewById(R.id.els_detail_discuss_item_time_text);
            holder.commentContent = (TextView)convertView.findViewById(R.id.els_detail_discuss_item_content_text);
            holder.commentImg = (ImageView)convertView.findViewById(R.id.els_detail_discuss_item_comment_img);
            holder.commentList = (DiscussListView)convertView.findViewById(R.id.els_detail_discuss_item_comment_list);
            holder.commentCount = (TextView)convertView.findViewById(R.id.els_detail_discuss_item_comment_count);
            holder.toDiscussDetailLayout = (LinearLayout)convertView.findViewById(R.id.els_discuss_to_detail_layout);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        
        // The row is filled every time, whether it was just inflated or recycled, so each field
        // set in fillHolderWithData has to be set in every branch.
        fillHolderWithData(holder, itemList.get(position), position);
		
		return convertView;
	}

    /**
     * 根据索引位置，从数据列表中填充视图控件
     * 
     * @param position
     *            数据索引
     */
    private void fillHolderWithData(ViewHolder holder, final ElsCourseCommentReply elsCourseCommentReply, final int position)
    {
        // 发布者头像
    	String faceUrl = elsCourseCommentReply.getFaceUrl();
    	ImageLoader.setHeadRoundImageView(holder.commentFaceImg,faceUrl,mFragment);
        // With no frame URL the background is cleared, so a recycled row does not keep another
        // poster's frame.
        if(elsCourseCommentReply.getFrameUrl() != null)
        {
            ImageLoaderUtils.INSTANCE.loadImage(mFragment.getContext(), holder.commentFaceBg, elsCourseCommentReply.getFrameUrl(), null, null);
        }
        else
        {
            holder.commentFaceBg.setBackground(null);
        }
        // 发布者姓名
        holder.commentName.setText(elsCourseCommentReply.getCreator().getUserName());
        
        // 发布时间
        if(elsCourseCommentReply.getCreateTime() != null){
            // The create time is converted to a long and formatted for display.
            holder.commentTime.setText(FormatCurrentDataUtil.getDate(elsCourseCommentReply.getCreateTime().longValue()));
        }
        
        // 讨论内容
        holder.commentContent.setText(elsCourseCommentReply.getContent());
        
        // The detail link is hidden first and shown only when the thread has more than two
        // replies: three replies show it, two do not.
        holder.toDiscussDetailLayout.setVisibility(View.GONE);
        if(elsCourseCommentReply.getDiscussList() != null)
        {
            if(elsCourseCommentReply.getDiscussList().size() > 2){
                holder.toDiscussDetailLayout.setVisibility(View.VISIBLE);
                holder.toDiscussDetailLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The whole comment object, the course id and this row's position go to
                        // the detail screen. It is started from the fragment's activity, so the
                        // result reaches that activity under REQUEST_CODE.
                        Intent intent = new Intent(mFragment.getActivity(), ElsDiscussDetailActivity.class);
                        intent.putExtra("elsCourseCommentReply", elsCourseCommentReply);
                        intent.putExtra("courseId", mCourseId);
                        intent.putExtra("position", position);
                        mFragment.getActivity().startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }else{
            	holder.toDiscussDetailLayout.setVisibility(View.GONE);
            }
        }
        
        // 回复数量
        if(ListUtil.isNotEmptyList(elsCourseCommentReply.getDiscussList())){
        	// The count is the number of replies in the list; a null or empty list shows blank
        	// text rather than 0.
        	holder.commentCount.setText(String.valueOf(elsCourseCommentReply.getDiscussList().size()));
        }else{
        	holder.commentCount.setText("");
        }
        
        // 回复列表        
        if(elsCourseCommentReply.getDiscussList() != null && elsCourseCommentReply.getDiscussList().size() > 0)
        {
            holder.commentList.setVisibility(View.VISIBLE);
            // The poster's name is passed to the embedded list together with the replies.
            holder.commentList.setDatas(elsCourseCommentReply.getDiscussList(), elsCourseCommentReply.getCreator().getUserName());
        }
        else
        {
            holder.commentList.setVisibility(View.GONE);
        }

        // True when the signed-in user's id equals the poster's id; it is computed at bind time
        // and captured by the menu click handler.
        final boolean isSelfComment = MainApplication.getUserId_2().equals(elsCourseCommentReply.getCreator().getUserId());
        holder.commentImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mCommentItemClickListener != null)
                {
                    // A reply position of -1 marks a menu tap on the top-level comment rather than
                    // on one of its replies.
                    mCommentItemClickListener.onMenuBtnClick(isSelfComment, elsCourseCommentReply.getCreator().getUserName(), elsCourseCommentReply.getDiscussId(),elsCourseCommentReply.getIdPath(), position, -1);
                }
            }
        });
        
        holder.commentList.setOnItemClickListener(new DiscussListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(int replyPosition)
            {
                // The reply list is re-read at click time, so replyPosition must still be valid in
                // the current list.
                boolean isSelfComment = MainApplication.getUserId_2().equals(elsCourseCommentReply.getDiscussList().get(replyPosition).getCreator().getUserId());
                if(mCommentItemClickListener != null)
                {
                    mCommentItemClickListener.onReplyItemClick(isSelfComment, elsCourseCommentReply.getDiscussList().get(replyPosition).getDiscussId(), replyPosition, position);
                }
            }
        });
    }

    public void setCommentItemClickListener(CommentItemClickListener commentItemClickListener)
    {
        this.mCommentItemClickListener = commentItemClickListener;
    }

    /**
     * Left empty, so this adapter does nothing with messages from the base class.
     */
    @Override
	protected void updateMainView(Message msg) {		
	}
    
    /**
     * Tap callbacks, where position is the comment's row and replyPosition is the index within
     * that comment's reply list.
     */
    public interface CommentItemClickListener
    {
        public void onReplyItemClick(boolean isSelfComment, String discussId, int replyPosition, int position);
        
        public void onMenuBtnClick(boolean isSelfComment, String creatorName, String discussId, String idPath, int position, int replyPosition);
    }
}
