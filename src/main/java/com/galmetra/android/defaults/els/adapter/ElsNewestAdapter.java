/*
 * Shows the newest courses in a paged TbcListView. updateData fetches a page of ten courses sorted
 * by publishDate on a worker thread, measures each course's cover image to pick a display size,
 * and hands the result to the base adapter's load handler. The inherited loading flag stops
 * overlapping appends, and the message's what field tells the handler whether the load was a
 * reload or an append. Rows are built by getItemView, which recycles views through a ViewHolder
 * tag and lets fillHolderWithData set the title, teacher, counts, platform tip, cover and selected
 * marker.
 */
package com.galmetra.android.defaults.els.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 最新课程
 */
public class ElsNewestAdapter extends BaseListViewAdapter<ElsCourseInfo> {

    private LayoutInflater mInflater;
    /**
     * Supplies the context for the pixel-to-dip conversion in handleCourseData; its activity also
     * supplies the row inflater.
     */
    private Fragment       mFragment;

    public ElsNewestAdapter(TbcListView listView, Fragment fragment) {
        super(listView);
        mInflater = LayoutInflater.from(fragment.getActivity());
        this.mFragment = fragment;
    }

    @Override
    public void updateData(final boolean isReset) {
        // A paging request that arrives while a load is running is dropped, but a reset always
        // goes ahead, so a refresh is never lost to an unfinished append.
        if (loading && !isReset) {
            return;
        }
        loading = true;
        // A reset first removes the paging footer and puts the list into the loading state, both
        // on the calling thread before the worker starts.
        if (isReset) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }
        // The network request and the image decoding run off the calling thread; only the finished
        // page travels back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Page page = loadData(getPage(isReset));
                // A missing page, a missing row list and an empty row list are all sent as null,
                // so the handler has a single "nothing loaded" case, and covers are measured only
                // for pages that have rows.
                if (page == null || page.getRows() == null || page.getRows().size() <= 0) {
                    page = null;
                }
                else {
                    List<ElsCourseInfo> elsCourseInfos = page.getRows();
                    handleCourseData(elsCourseInfos);
                }
                Message msg = Message.obtain();
                msg.obj = page;
                // One message carries both outcomes; what records which kind of request produced
                // it.
                msg.what = isReset ? reloadData : appendData;
                getLoadDataHandler().sendMessage(msg);
            }
        }).start();
    }

    /**
     * 根据封面图片的实际尺寸计算封面显示的宽高
     */
    private void handleCourseData(List<ElsCourseInfo> elsCourseInfos) {
        // Each cover is downloaded and decoded in full just to read its size, and the size is
        // converted with px2dip and stored as the real size before any check. A failure for one
        // course, such as a bad URL, a network error or an image that cannot be decoded, is
        // printed and the loop moves on, leaving that course's sizes unset.
        for (ElsCourseInfo courseInfo : elsCourseInfos) {
            try {
                URL url = new URL(courseInfo.getCoverImgUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                float coverRealheight = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getHeight());
                float coverRealWidth = ElsNativeUtil.px2dip(mFragment.getContext(),
                        bitmap.getWidth());
                courseInfo.setCoverRealHeight(coverRealheight);
                courseInfo.setCoverRealWidth(coverRealWidth);
                // A zero dimension keeps the recorded real size but skips the display size, which
                // also avoids dividing by zero below.
                if (coverRealheight == 0 || coverRealWidth == 0) {
                    continue;
                }
                float whScale = coverRealWidth / coverRealheight;
                float changeWidth;
                float changeHeight;

                // Landscape or square covers start at 135 wide and portrait covers at 75 high. For
                // example, 270x180 gives a whScale of 1.5 and so 135x90, while 100x200 gives 0.5
                // and so 150x75.
                if (whScale >= 1) {
                    changeWidth = 135.0F;
                    changeHeight = 135.0F / whScale;
                }
                else {
                    changeHeight = 75.0F;
                    changeWidth = 75.0F / whScale;
                }
                // Next the height is raised to at least 75 while keeping the aspect ratio. A
                // 400x100 cover first becomes 135x33.75 and is then scaled to 300x75, so the
                // stored height is never below 75, but the width can exceed 135.
                if (changeHeight <= 75.0F) {
                    changeWidth = changeWidth * (75.0F / changeHeight);
                    changeHeight = 75.0F;
                }
                // The int cast drops the fraction, so a computed 103.8 is stored as 103.
                courseInfo.setCoverHeight((int) changeHeight);
                courseInfo.setCoverWidth((int) changeWidth);
                is.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {
        // Every request asks for ten rows sorted by publishDate, overriding whatever the passed
        // page held for these fields.
        page.setPageSize(10);
        page.setSortName("publishDate");
        try {
            // The call blocks until the response arrives, which is why it runs on the worker
            // thread started by updateData.
            ResponseModel<Page<ElsCourseInfo>> responseModel = ServiceManager.getCallService(ElsService.class)
                    .listMyCanSelectCourse(page, null, null).execute().body();
            // Null is returned for a missing body, a non-success code, a successful reply with no
            // rows, or any exception, so callers treat null as no data.
            if (responseModel == null) {
                return null;
            }
            if (responseModel.getCode() == AppErrorCode.SUCCESS) {
                page = responseModel.getResult();
                if (page != null && page.getRows() != null && page.getRows().size() > 0) {
                    return page;
                }
            }
            else {
                LogUtil.debug("查询课程中心最新课程，接口为：course/listMyCanSelectCourse", responseModel.getMsg());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("获取最新课程列表失败，接口为：listMyCanSelectCourse", e);
        }
        return null;
    }

    /**
     * Has no body, so messages routed here change nothing in this adapter.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int arg0, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A new row is inflated once and keeps its looked-up children in a ViewHolder tag; a
        // recycled row reuses them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.els_courses_item_new, arg2, false);
            holder = new ViewHolder();
            holder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
            holder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
            holder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
            holder.courseTip = (RelativeLayout) convertView.findViewById(R.id.els_course_tip);
            holder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
            holder.selectText = (TextView) convertView.findViewById(R.id.els_have_select_text);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.els_praise_number);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens on every call, recycled row or not, so content left over from the row's
        // previous course is overwritten.
        fillHolderWithData(holder, itemList.get(arg0));
        return convertView;
    }

    private void fillHolderWithData(ViewHolder holder, ElsCourseInfo msgInfo) {

        holder.courseName.setText(msgInfo.getCourseTitle());
        // A blank teacher shows a placeholder string instead of an empty label.
        if (StringUtils.isBlank(msgInfo.getTeacher())) {
            holder.courseAuthor.setText(ResourcesUtils.getString(R.string.els_teacher_null));
        }
        else {
            holder.courseAuthor.setText(msgInfo.getTeacher());
        }
        holder.studyNumber.setText(String.valueOf(msgInfo.getSelectCount()));
        // A null praise count shows as 0.
        if (msgInfo.getPraiseCount() != null) {
            holder.praiseCount.setText(String.valueOf(msgInfo.getPraiseCount()));
        }
        else {
            holder.praiseCount.setText("0");
        }
        // The tip is hidden only when the terminal value contains ANDROID; an empty value or any
        // other platform list shows it. Every branch sets visibility, so a recycled row never
        // keeps the previous course's state.
        if (!StringUtils.isEmpty(msgInfo.getTerminal())) {
            if (msgInfo.getTerminal().contains("ANDROID")) {
                holder.courseTip.setVisibility(View.GONE);
            }
            else {
                holder.courseTip.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.courseTip.setVisibility(View.VISIBLE);

        }
        ImageLoader.setRoundCornerCoverImage(holder.courseCover, msgInfo.getCoverImgUrl(),
                R.drawable.els_cover_default_transverse_img);
        // The selected marker shows for the three listed status values and is hidden for any other
        // value.
        if (msgInfo.getCourseStatus().equals("SELECTED")
                || msgInfo.getCourseStatus().equals("FINISHED")
                || msgInfo.getCourseStatus().equals("IN_PROGESS")
                ) {
            holder.selectText.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectText.setVisibility(View.GONE);
        }

    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        TextView       courseName;
        TextView       courseAuthor;
        TextView       praiseCount;
        ImageView      courseCover;
        TextView       studyNumber;
        RelativeLayout courseTip;
        TextView       selectText;
    }


}
