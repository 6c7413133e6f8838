/*
 * Binds the views of an activity's window layout to the activity's view fields and later clears
 * them. The constructor looks up each view by resource id under a root view, checks its type and
 * stores it in the matching field. `unbind` sets the same fields back to null and drops the link
 * to the activity. Every binding in the constructor has a matching reset in `unbind`, so a field
 * added to one place needs adding to the other.
 */
package com.galmetra.android.defaults.els.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.alivc.widget.AliyunVodPlayerView;
import com.galmetra.android.defaults.app.business.x5.X5WebView;

/**
 * Implements `Unbinder` so the activity can keep this object and call `unbind` when its views
 * should be released.
 */
public class ElsDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in; null means `unbind` has already run.
   */
  private ElsDetailNewActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set on
   * the activity before this is built, or the required lookups below will fail.
   */
  @UiThread
  public ElsDetailNewActivity_ViewBinding(ElsDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under `source` and is required: a missing id or a view of another type
   * stops binding with an exception. The quoted field text names the field in that error.
   */
  @UiThread
  public ElsDetailNewActivity_ViewBinding(ElsDetailNewActivity target, View source) {
    // Stored before any lookup so that `unbind` can later reach the same activity.
    this.target = target;

    // The field name and the id differ here: `mRootLayout` takes the comment root layout, not a
    // general page root.
    target.mRootLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_comment_root_layout, "field 'mRootLayout'", LinearLayout.class);
    // The player widget is looked up as a custom view type, so the layout must declare that exact
    // class or a subclass at this id.
    target.mAliyunVodPlayerView = Utils
        .findRequiredViewAsType(source, R.id.els_detail_video_aliyun_vodplayer, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.mPlayerLoadingView = Utils
        .findRequiredViewAsType(source, R.id.els_detail_player_loading_view, "field 'mPlayerLoadingView'", TextView.class);
    target.mCourseCoverImg = Utils
        .findRequiredViewAsType(source, R.id.els_detail_course_cover_img, "field 'mCourseCoverImg'", ImageView.class);
    target.mBackBtn = Utils
        .findRequiredViewAsType(source, R.id.els_detail_back_img, "field 'mBackBtn'", ImageView.class);
    target.mLookHandout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_look_handout, "field 'mLookHandout'", TextView.class);
    target.mLookHandoutLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_look_handout_layout, "field 'mLookHandoutLayout'", RelativeLayout.class);
    target.mMenuBtn = Utils
        .findRequiredViewAsType(source, R.id.els_detail_menu_btn, "field 'mMenuBtn'", ImageView.class);
    target.mHeadLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mIntroduceTitle = Utils
        .findRequiredViewAsType(source, R.id.els_detail_introduce_title, "field 'mIntroduceTitle'", TextView.class);
    target.mIntroduceCursor = Utils
        .findRequiredViewAsType(source, R.id.els_detail_introduce_cursor, "field 'mIntroduceCursor'", ImageView.class);
    target.mIntroduceLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_introduce_layout, "field 'mIntroduceLayout'", LinearLayout.class);
    target.mChapterTitle = Utils
        .findRequiredViewAsType(source, R.id.els_detail_chapter_title, "field 'mChapterTitle'", TextView.class);
    target.mChapterCursor = Utils
        .findRequiredViewAsType(source, R.id.els_detail_chapter_cursor, "field 'mChapterCursor'", ImageView.class);
    target.mChapterLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_chapter_layout, "field 'mChapterLayout'", LinearLayout.class);
    target.mDiscussTitle = Utils
        .findRequiredViewAsType(source, R.id.els_detail_discuss_title, "field 'mDiscussTitle'", TextView.class);
    target.mDiscussCursor = Utils
        .findRequiredViewAsType(source, R.id.els_detail_discuss_cursor, "field 'mDiscussCursor'", ImageView.class);
    // `mCommentLayout` is bound to the discuss layout id, matching the discuss title and cursor
    // above rather than any id with "comment" in it.
    target.mCommentLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_discuss_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mIntroduceLl = Utils
        .findRequiredViewAsType(source, R.id.els_detail_introduce_ll, "field 'mIntroduceLl'", LinearLayout.class);
    target.mTabLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_tab_layout, "field 'mTabLayout'", LinearLayout.class);
    target.mLectureTitle = Utils
        .findRequiredViewAsType(source, R.id.els_detail_lecture_title, "field 'mLectureTitle'", TextView.class);
    target.mLectureLl = Utils
        .findRequiredViewAsType(source, R.id.els_detail_lecture_ll, "field 'mLectureLl'", LinearLayout.class);
    // `mLectureWebview` is bound to the lecture content id and must be an `X5WebView` in the
    // layout.
    target.mLectureWebview = Utils
        .findRequiredViewAsType(source, R.id.els_detail_lecture_content, "field 'mLectureWebview'", X5WebView.class);
    target.mViewPager = Utils
        .findRequiredViewAsType(source, R.id.els_detail_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mFragmentContentLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_fragment_content_layout, "field 'mFragmentContentLayout'", LinearLayout.class);
    target.mActionLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_action_btn_mask_layout, "field 'mActionLayout'", RelativeLayout.class);
    target.mActionBtn = Utils
        .findRequiredViewAsType(source, R.id.els_detail_action_btn, "field 'mActionBtn'", Button.class);
    target.mAudioLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_audio_player_layout, "field 'mAudioLayout'", RelativeLayout.class);
    target.mAudioAnimIv = Utils
        .findRequiredViewAsType(source, R.id.els_detail_audio_play_anim_iv, "field 'mAudioAnimIv'", ImageView.class);
    target.mAudioControlLayout = Utils
        .findRequiredViewAsType(source, R.id.els_detail_audio_player_control_ll, "field 'mAudioControlLayout'", LinearLayout.class);
    target.mAudioPlayBtn = Utils
        .findRequiredViewAsType(source, R.id.els_detail_audio_player_pause_btn, "field 'mAudioPlayBtn'", ImageView.class);
    target.mAudioCurrentTimeTv = Utils
        .findRequiredViewAsType(source, R.id.els_detail_audio_play_time_text, "field 'mAudioCurrentTimeTv'", TextView.class);
    target.mAudioTotalTimeTv = Utils
        .findRequiredViewAsType(source, R.id.els_detail_audio_play_total_time_text, "field 'mAudioTotalTimeTv'", TextView.class);
    // Audio seek bar and the play-next text finish the binding; any field added to the activity
    // for this layout needs a lookup here and a reset in `unbind`.
    target.mAudioSeekBar = Utils.findRequiredViewAsType(source, R.id.els_detail_audio_player_progress_seekBar, "field 'mAudioSeekBar'", SeekBar.class);
    target.mElsDetailPlayNextTv = Utils.findRequiredViewAsType(source, R.id.els_detail_play_next_tv, "field 'mElsDetailPlayNextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsDetailNewActivity target = this.target;
    // A second call finds `target` already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later step were interrupted, a repeat call
    // would still be rejected.
    this.target = null;

    // Nulling each view field lets the views be released with the window; activity code that reads
    // these fields after this point gets null.
    target.mRootLayout = null;
    target.mAliyunVodPlayerView = null;
    target.mPlayerLoadingView = null;
    target.mCourseCoverImg = null;
    target.mBackBtn = null;
    target.mLookHandout = null;
    target.mLookHandoutLayout = null;
    target.mMenuBtn = null;
    target.mHeadLayout = null;
    target.mIntroduceTitle = null;
    target.mIntroduceCursor = null;
    target.mIntroduceLayout = null;
    target.mChapterTitle = null;
    target.mChapterCursor = null;
    target.mChapterLayout = null;
    target.mDiscussTitle = null;
    target.mDiscussCursor = null;
    target.mCommentLayout = null;
    target.mIntroduceLl = null;
    target.mTabLayout = null;
    target.mLectureTitle = null;
    target.mLectureLl = null;
    target.mLectureWebview = null;
    target.mViewPager = null;
    target.mFragmentContentLayout = null;
    target.mActionLayout = null;
    target.mActionBtn = null;
    target.mAudioLayout = null;
    target.mAudioAnimIv = null;
    target.mAudioControlLayout = null;
    target.mAudioPlayBtn = null;
    target.mAudioCurrentTimeTv = null;
    target.mAudioTotalTimeTv = null;
    target.mAudioSeekBar = null;
    // The last reset matches the last lookup in the constructor, so the two lists stay in step.
    target.mElsDetailPlayNextTv = null;
  }
}
