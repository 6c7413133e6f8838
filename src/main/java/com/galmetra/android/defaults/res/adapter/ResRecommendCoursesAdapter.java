/*
 * Binds recommended course records into rows that show a cover, a title, the study period, the
 * credit, a divider and a tip for courses not meant for Android. A tap on a row checks whether the
 * user may load the course. The list passed to the constructor is replaced through updateData.
 * updateData posts the new list from a worker thread to homeHandler, which swaps the field and
 * redraws all rows. The divider visibility depends on the current list size, so a full redraw
 * after a swap keeps the last row's divider hidden.
 */
package com.galmetra.android.defaults.res.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

public class ResRecommendCoursesAdapter extends RecyclerView.Adapter<ResRecommendCoursesAdapter.RecommendCoursesViewHolder> {
	private Fragment mFragment;
	private List<LatestCourseInfo> mLatestCourseList;

	/**
	 * 构造方法
	 */
	public ResRecommendCoursesAdapter(List<LatestCourseInfo> latestCourseList, Fragment fragment){
        mFragment = fragment ;
		mLatestCourseList = latestCourseList;
	}

    /**
     * Runs on the Looper of the thread that built the adapter. It replaces the list reference and
     * then calls notifyDataSetChanged.
     */
    private Handler  homeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg==null){
                return ;
            }
            mLatestCourseList = (List) msg.obj;
            notifyDataSetChanged();
        }
    };
    /**
     * Applied only when homeHandler handles the message. A null list is kept and gives zero rows.
     */
    public void updateData(final List<LatestCourseInfo> latestCourseList){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = latestCourseList;
                homeHandler.sendMessage(msg);
            }
        }).start();
    }

	@Override
	public RecommendCoursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the item root's layout parameters are not applied against
		// the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_index_recommend_course_item, null);
		return new RecommendCoursesViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mLatestCourseList  == null ? 0 : mLatestCourseList.size();
	}

	@Override
	public void onBindViewHolder(RecommendCoursesViewHolder holder, int position) {

		final LatestCourseInfo courseInfo = mLatestCourseList.get(position);

		// The cover goes through the rounded-corner loader with the small default cover, and
		// unlike the other lists it takes no fragment argument.
		ImageLoader.setRoundCornerCoverImage(holder.cover ,courseInfo.getCoverImgUrl(), R.drawable.default_cover_s);
		holder.title.setText(courseInfo.getCourseTitle());

		// 时长
		if (courseInfo != null && courseInfo.getCoursePeriod() != null) {
			// A missing period shows the same template with the els_teacher_null string in its
			// place, so the label is always filled in.
			holder.period.setText(ResourcesUtils.getString(R.string.els_course_list_learning_time, String.valueOf(courseInfo.getCoursePeriod())));
		} else {
			holder.period.setText(ResourcesUtils.getString(R.string.els_course_list_learning_time, ResourcesUtils.getString(R.string.els_teacher_null)));
		}

		//学分
		if (courseInfo != null && courseInfo.getScore() != null) {
			// The credit follows the same rule as the period: the score value if it is present,
			// otherwise the els_teacher_null string.
			holder.credit.setText(ResourcesUtils.getString(R.string.els_course_list_credit, String.valueOf(courseInfo.getScore())));
		} else {
			holder.credit.setText(ResourcesUtils.getString(R.string.els_course_list_credit, ResourcesUtils.getString(R.string.els_teacher_null)));
		}

		// 最后一项不显示分割线
		if (position>= mLatestCourseList.size()-1) {
			// With 3 items, positions 0 and 1 keep the divider and position 2 hides it. Both
			// branches set visibility explicitly because a recycled holder may carry the other
			// state.
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			holder.dividerLine.setVisibility(View.VISIBLE);
		}

		// Set again on each bind so that the listener captures this position's course.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap reported as a fast repeat returns before both the tracking event and the
				// course check.
				if (TbcFastClickUtil.isFastDoubleClick()) {
					return;
				}
				//绑定CK统计事件
				CkEventCollectionUtil.ResRecommandLoading();
				// Takes only the course id and the host activity. The load check itself happens
				// inside ElsNativeUtil.
				ElsNativeUtil.checkUserCanLoadCourse(courseInfo.getId(),
						mFragment.getActivity());
			}
		});

		//不支持安卓端的课程显示提示
		if (StringUtils.isEmpty(courseInfo.getTerminal()) || !courseInfo.getTerminal().contains("ANDROID")) {
			// The tip shows when the terminal string is empty or does not contain ANDROID. For
			// example, "PC" shows the tip and "PC,ANDROID" hides it. Both branches set visibility,
			// as recycled rows require.
			holder.courseTip.setVisibility(View.VISIBLE);
		} else {
			holder.courseTip.setVisibility(View.GONE);
		}
	
	}
	
	/**
	 * Looks up every child view once when the row is inflated, including the divider and the
	 * terminal tip container.
	 */
	public class RecommendCoursesViewHolder extends RecyclerView.ViewHolder {

		ImageView cover;
		RelativeLayout itemLayout;
		View dividerLine;
		TextView title;//课程标题
		TextView period;	//课程计划学习时间
		TextView credit;//学分
		RelativeLayout courseTip;

		public RecommendCoursesViewHolder(View itemView) {
			super(itemView);
			//分割线
			dividerLine= itemView.findViewById(R.id.res_recommend_courese_item_divider);
			//封面
			cover  = itemView.findViewById(R.id.res_recommend_courese_item_img);
			//课程标题
			title = itemView.findViewById(R.id.res_recommend_courese_item_title);
			//课程计划学习时间
			period = itemView.findViewById(R.id.res_recommend_courese_item_period);
			//学分
			credit = itemView.findViewById(R.id.res_recommend_courese_item_credit);
			//终端提示
			courseTip = itemView.findViewById(R.id.res_recommend_courese_tip);
			//item布局
			itemLayout = itemView.findViewById(R.id.res_index_recommend_course_item);
		}

	}
	

}
