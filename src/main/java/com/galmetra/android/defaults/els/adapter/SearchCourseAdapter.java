/*
 * Pages through course search results for a keyword and a category. Each page is loaded on a
 * background thread and handed to the base list adapter through a handler message. Before a page
 * is posted, every course's cover image is downloaded on that same thread to measure it and
 * compute a display size. Rows bind the title, teacher, select count, praise count, cover and a
 * selected marker into recycled views.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SearchCourseAdapter extends BaseListViewAdapter<ElsCourseInfo> {

  private LayoutInflater mInflater;
  private String         keyword;
  private String         categoryId;
  private Activity mActivity;

  public SearchCourseAdapter(TbcListView listView, Activity activity, String keyword, String categoryId) {
    super(listView);
    mInflater = LayoutInflater.from(activity);
    this.mActivity = activity;
    this.keyword = keyword;
    this.categoryId = categoryId;
  }

  @Override
  public void updateData(final boolean isLoader) {
    // A load-more request is dropped while a load is running, but a reload always goes ahead.
    if (loading && !isLoader) {
      return;
    }
    loading = true;
    // A reload first removes the footer, if there is one, and puts the list in its loading state.
    if (isLoader) {
      if (listView.getFooterViewsCount() > 0) {
        listView.removeFooterView(listView.footerView);
      }
      listView.updateState(TbcListView.State.LOADING);
    }

    new Thread(new Runnable() {
      @Override
      public void run() {
        // The search and all cover downloads run here, off the main thread. The base class's
        // getPage picks the page from isLoader.
        Page<ElsCourseInfo> courseInfoPage = loadData(getPage(isLoader));
        if (courseInfoPage != null && courseInfoPage.getRows() != null && courseInfoPage.getRows().size() > 0) {
          List<ElsCourseInfo> pageinfoList = courseInfoPage.getRows();
          handleCourseData(pageinfoList);
        } else {
          // An empty or missing page is posted as null, so the handler receives null rather than
          // an empty list.
          courseInfoPage = null;
        }
        Message msg = Message.obtain();
        msg.obj = courseInfoPage;
        msg.what = isLoader ? reloadData : appendData;
        getLoadDataHandler().sendMessage(msg);
      }
    }).start();
  }

  //处理课程信息
  @SuppressWarnings("deprecation")
  private void handleCourseData(List<ElsCourseInfo> pageinfoList) {
    // Fetches each cover synchronously, so the time grows with the number of courses on the page.
    // Any failure, such as a bad URL, or a null bitmap from decodeStream making getHeight throw,
    // is caught per course and the loop moves on to the next course.
    for (ElsCourseInfo course : pageinfoList) {
        try {
          URL url = new URL(course.getCoverImgUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
          InputStream is = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
          float height = ElsNativeUtil.px2dip(this.mActivity,bitmap.getHeight());
          float width = ElsNativeUtil.px2dip(this.mActivity,bitmap.getWidth());
          // The measured size in dip is stored as the real size before any fitting.
          course.setCoverRealHeight(height);
          course.setCoverRealWidth(width);
            // A zero dimension skips fitting, so the fitted cover size is not set.
            if (height != 0 && width !=0 ) {
              float aspectRatio = width / height;
                // Example: 200 by 100 dip gives a ratio of 2, so width 135 and height 67.5. The
                // height is then raised to 75 and the width scaled to 150. A 100 by 100 cover
                // becomes 135 by 135 and keeps that size.
                if (aspectRatio >= 1) {
                  // 宽不小于高,将宽度固定为135
                  width = 135.0F;
                  height = width / aspectRatio;
                } else {
                  // 宽小于高,将高固定为75
                  height = 75.0F;
                  width = height / aspectRatio;
                }

                if (height <= 75.0F) {
                  // 高不足75时将高拉至75,重新计算宽
                  width = width * (75.0F / height);
                  height = 75.0F;
                }


                // The casts truncate, so a height of 112.5 would be stored as 112.
                course.setCoverHeight((int)height);
                course.setCoverWidth((int)width);

              is.close();
            }
      } catch (Exception e) {
          e.printStackTrace();
        }

    }
  }

  @Override
  public Page<ElsCourseInfo> loadData(Page<ElsCourseInfo> page) {

    // Runs the search call synchronously and returns the result page only when the response
    // succeeds and has rows. A null body, an error code, an empty page or any exception all give
    // null, and errors are logged.
    Page<ElsCourseInfo> courseInfoPage = null;
    // Rows are cleared so the page object sent with the request holds no rows.
    page.setRows(null);
    QueryCondition queryCondition = new QueryCondition();
    // The category id goes with the page and keyword, so results are filtered by category.
    queryCondition.setCategoryId(categoryId);
    try {

      ResponseModel<Page<ElsCourseInfo>> responseEntity = ServiceManager.getCallService(ElsService.class)
          .listMyCanSelectCourse(page, queryCondition, keyword).execute().body();
      if (null != responseEntity) {
        if (responseEntity.getCode() == AppErrorCode.SUCCESS) {
          courseInfoPage = responseEntity.getResult();
            if (courseInfoPage!=null&&courseInfoPage.getRows() != null && courseInfoPage.getRows().size() > 0) {
          } else {

            courseInfoPage = null;
          }
        } else {
          LogUtil.debug("搜索课程失败：searchCourseInfoByKeyword", responseEntity.getMsg());
        }
      }
    } catch (Exception e) {
      LogUtil.error("搜索课程失败：searchCourseInfoByKeyword", e);
    }
    return courseInfoPage;
  }

  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // Only a fresh row inflates the layout and finds its views; recycled rows reuse the holder in
    // their tag.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.els_courses_item_new, null, false);
      holder = new ViewHolder();
      holder.courseName = (TextView) convertView.findViewById(R.id.native_course_name);
      holder.courseAuthor = (TextView) convertView.findViewById(R.id.native_course_author);
      holder.studyNumber = (TextView) convertView.findViewById(R.id.els_study_number);
      holder.courseCover = (ImageView) convertView.findViewById(R.id.native_course_cover);
      holder.selectedText = (TextView) convertView.findViewById(R.id.els_have_select_text);
      holder.praiseCount = (TextView) convertView.findViewById(R.id.els_praise_number);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    ElsCourseInfo course = itemList.get(position);
    fillHolderWithData(holder, course);

    return convertView;
  }

  private void fillHolderWithData(ViewHolder holder, ElsCourseInfo course) {

    //课程名
    holder.courseName.setText(course.getCourseTitle());

    //课程作者
    if (StringUtils.isEmpty(course.getTeacher())) {
      // When StringUtils.isEmpty is true for the teacher, a placeholder string is shown instead.
      holder.courseAuthor.setText(ResourcesUtils.getString(R.string.els_teacher_null));
    } else {
      holder.courseAuthor.setText(course.getTeacher());
    }

    //学习人数

    holder.studyNumber.setText(String.valueOf(course.getSelectCount()));
    // A null praise count shows 0.
    if (course.getPraiseCount() != null) {
      holder.praiseCount.setText(String.valueOf(course.getPraiseCount()));
    } else {
      holder.praiseCount.setText("0");
    }

    ImageLoader.setRoundCornerCoverImage(holder.courseCover, course.getCoverImgUrl(),
            R.drawable.els_cover_default_img);

    // The selected marker shows only for the statuses SELECTED, FINISHED and IN_PROGESS. Any other
    // status hides it, which also clears the marker on a recycled row.
    if (course.getCourseStatus().equals("SELECTED") || course.getCourseStatus().equals("FINISHED")
            || course.getCourseStatus().equals("IN_PROGESS")) {
      holder.selectedText.setVisibility(View.VISIBLE);
    }else{
      holder.selectedText.setVisibility(View.GONE);
    }

  }

  private static class ViewHolder {

    TextView courseName;
    TextView courseAuthor;
    TextView studyNumber;
    ImageView courseCover;
    TextView selectedText;
    TextView praiseCount;
  }

  @Override
  protected void updateMainView(Message msg) {

  }
}
