/*
 * Shows the latest courses as cards with a rounded cover image, a title and a category. Tapping a
 * card passes the course id to ElsNativeUtil, which checks whether the user may open it.
 * updateData hands the new list to a background thread that posts it to homeHandler, and
 * handleMessage then replaces the list and redraws every row on the handler's thread.
 */
package com.galmetra.android.defaults.home.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

public class HomeLatestCoursesAdapter extends RecyclerView.Adapter<HomeLatestCoursesAdapter.LatestCoursesViewHolder> {

    private Fragment mFragment;
    private List<LatestCourseInfo> mLatestCourseList;

    public HomeLatestCoursesAdapter(List<LatestCourseInfo> latestCourseList, Fragment fragment) {
        this.mFragment = fragment;
        this.mLatestCourseList = latestCourseList;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the adapter, so that
     * thread must have a Looper (normally the main thread). List swaps and notifyDataSetChanged
     * run there.
     */
    private Handler homeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Stores the caller's list object itself. A null list leaves getItemCount at zero.
            mLatestCourseList = (List<LatestCourseInfo>) msg.obj;
            notifyDataSetChanged();
        }

    };

    /**
     * Returns at once, and the swap happens only when the message is handled, so until then the
     * adapter still reports the old list.
     */
    public void updateData(final List<LatestCourseInfo> latestCourseList) {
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
    public LatestCoursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_latest_course_item_new, null);
        return new LatestCoursesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mLatestCourseList == null ? 0 : mLatestCourseList.size();
    }

    @Override
    public void onBindViewHolder(LatestCoursesViewHolder holder, int position) {
        final LatestCourseInfo courseInfo = mLatestCourseList.get(position);
        // Cover drawn at the mc_dp_165 × mc_dp_90 dimensions, with
        // els_cover_default_transverse_img supplied as the default image.
        ImageLoader.setRoundCornerCoverImage(holder.cover, courseInfo.getCoverImgUrl(), R.drawable.els_cover_default_transverse_img, ResourcesUtils.getDimen(R.dimen.mc_dp_165), ResourcesUtils.getDimen(R.dimen.mc_dp_90), 0);
        holder.name.setText(courseInfo.getCourseTitle());
        holder.category.setText(courseInfo.getCategoryName());
        holder.verticalCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that TbcFastClickUtil reports as a fast double click are dropped, so one
                // quick double tap does not start the course check twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                ElsNativeUtil.checkUserCanLoadCourse(courseInfo.getId(), mFragment.getActivity());
            }
        });
    }

    public class LatestCoursesViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView category;
        LinearLayout verticalCoverLayout;
        public LatestCoursesViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.home_latest_courses_list_item_cover_new);
            verticalCoverLayout = view.findViewById(R.id.home_latest_courses_list_item_vertical_cover_layout);
            name = view.findViewById(R.id.home_latest_courses_list_item_name_new);
            category = view.findViewById(R.id.home_latest_courses_list_item_category_new);
        }
    }
}
