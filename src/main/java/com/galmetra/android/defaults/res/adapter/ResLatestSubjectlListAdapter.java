/*
 * Binds course subject records into list rows that show a name, a course count, a view count and a
 * small cover. A tap on a row opens the subject's detail page in the in-app web view. The list
 * passed to the constructor is replaced through updateData. updateData posts the new list from a
 * worker thread to homeHandler, which swaps the field and redraws all rows. The host fragment is
 * used for image loading and to start the web view activity.
 */
package com.galmetra.android.defaults.res.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.live.util.RoundImageView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

public class ResLatestSubjectlListAdapter extends RecyclerView.Adapter<ResLatestSubjectlListAdapter.ResLatestSubjectlListViewHolder> {
	private Fragment mFragment;
	private List<CourseSubjectInfo> mLatestSubjectList;

	/**
	 * 构造方法
	 */
	public ResLatestSubjectlListAdapter(List<CourseSubjectInfo> latestSubjectList, Fragment fragment){
        mFragment = fragment ;
		mLatestSubjectList = latestSubjectList;
	}

    /**
     * Created during construction without a Looper argument, so it runs on the Looper of the
     * constructing thread. It replaces the list reference and then rebinds every row.
     */
    private Handler  homeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg==null){
                return ;
            }
            mLatestSubjectList = (List) msg.obj;
            notifyDataSetChanged();
        }
    };
    /**
     * The swap happens only when homeHandler handles the message, not within this call. A null
     * list is accepted and leads to zero rows.
     */
    public void updateData(final List<CourseSubjectInfo> latestCourseSubjectInfos){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = latestCourseSubjectInfos;
                homeHandler.sendMessage(msg);
            }
        }).start();
    }

	@Override
	public ResLatestSubjectlListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the item root's layout parameters are not resolved against
		// the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_index_latest_subject_item, null);
		return new ResLatestSubjectlListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ResLatestSubjectlListViewHolder holder, int position) {

		final CourseSubjectInfo courseInfo = mLatestSubjectList.get(position);

		holder.name.setText(courseInfo.getSubjectName());
		// The course count is inserted as a format argument into the subject string resource.
		holder.count.setText(ResourcesUtils.getString(R.string.els_course_subject, courseInfo.getCourseCount()));
		// The view count object is turned into text with toString and then passed through
		// StringUtils.strDelPoint before it is displayed.
		holder.personCount.setText(StringUtils.strDelPoint(courseInfo.getViewCount().toString()));
		ImageLoader.setImageView(holder.cover,courseInfo.getCoverImgSmallUrl(), R.drawable.default_cover_s, mFragment);

		// A new listener is set on each bind so that it captures the subject at this position.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tracking event is sent before the intent is built, on every tap, because
				// this click path has no fast-click guard.
				CkEventCollectionUtil.ResNewSubjectLoading();

				Intent intent = new Intent(mFragment.getActivity() , AppWebViewActivity.class);
				// The page title comes from MobileAppUtil.getAppDefaultName for the
				// els_subject_manage code, with no fallback name supplied.
				intent.putExtra("title", MobileAppUtil.getAppDefaultName("els_subject_manage", null));
				// The URL is built in two steps: the detail link for this subject id under
				// els_subject_manage, which LinkUtil.getFormatLink then formats with the STUDY
				// argument.
				intent.putExtra("url", LinkUtil.getFormatLink(MobileAppUtil.getModelDetailLink("els_subject_manage", courseInfo.getSubjectId()), "STUDY"));
				mFragment.startActivity(intent);
			}
		});
	
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, which keeps binding from running.
		return mLatestSubjectList  == null ? 0 : mLatestSubjectList.size();
	}
	
	/**
	 * Holds the views found by id in the inflated item, so that bind calls reuse them.
	 */
	public class ResLatestSubjectlListViewHolder extends RecyclerView.ViewHolder {

		RoundImageView cover;
		LinearLayout itemLayout;
		TextView name;//专题标题
		TextView count;	//课程数
		TextView personCount;//浏览人数

		public ResLatestSubjectlListViewHolder(View itemView) {
			super(itemView);
			//封面
			cover  = itemView.findViewById(R.id.res_latest_subject_list_item_cover);
			//专题标题
			name = itemView.findViewById(R.id.res_latest_subject_list_item_title);
			//课程数
			count = itemView.findViewById(R.id.res_latest_courses_list_item_count);
			//浏览人数
			personCount = itemView.findViewById(R.id.res_latest_courses_list_item_person_count);
			//item布局
			itemLayout = itemView.findViewById(R.id.res_latest_subject_list_item_layout);
		}

	}
	

}
