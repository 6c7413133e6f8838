/*
 * Connects the fragment's seven bound view fields to the inflated layout and clears them again.
 * The constructor finds each id in the source view and casts it, failing with a message naming the
 * field if the view is missing or of another type. unbind nulls the same fields and can run only
 * once per binding.
 */
package com.galmetra.android.defaults.els.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.ElsTbcListView;

public class ElsDetailCommentFragment_ViewBinding implements Unbinder {
  private ElsDetailCommentFragment target;

  /**
   * Stores the target so unbind can reach the fragment later.
   */
  @UiThread
  public ElsDetailCommentFragment_ViewBinding(ElsDetailCommentFragment target, View source) {
    this.target = target;

    target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.els_detail_comment_listView, "field 'mCommentListView'", ElsTbcListView.class);
    target.mCommentEditLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_comment_edit_layout, "field 'mCommentEditLayout'", RelativeLayout.class);
    target.mCommentsEt = Utils.findRequiredViewAsType(source, R.id.els_detail_comments_et, "field 'mCommentsEt'", EditText.class);
    target.mCommentSendLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_comment_send_layout, "field 'mCommentSendLayout'", LinearLayout.class);
    target.mSendMaxText = Utils.findRequiredViewAsType(source, R.id.send_max_text, "field 'mSendMaxText'", TextView.class);
    target.mCommentSendBtn = Utils.findRequiredViewAsType(source, R.id.els_detail_comment_send_btn, "field 'mCommentSendBtn'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.els_detail_comment_root_layout, "field 'mRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElsDetailCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.mCommentListView = null;
    target.mCommentEditLayout = null;
    target.mCommentsEt = null;
    target.mCommentSendLayout = null;
    target.mSendMaxText = null;
    target.mCommentSendBtn = null;
    target.mRootLayout = null;
  }
}
