/*
 * Wires and releases the seven view fields of a play-list row holder: the constructor looks up
 * each view by id inside the row's root view and stores it on the holder, and unbind sets them
 * back to null. Binding happens once per holder before any field is used. unbind may run only
 * once, because a second call finds no target and throws.
 */
package com.galmetra.android.defaults.ugc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.util.RoundImageView;

public class UgcVoicePlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private UgcVoicePlayListAdapter.ViewHolder target;

  @UiThread
  public UgcVoicePlayListAdapter$ViewHolder_ViewBinding(UgcVoicePlayListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is not under source or the view has another type, Butter
    // Knife's Utils throws, and the quoted field name is used in the error message.
    target.mUgcVoicePlayListItemCover = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item_cover, "field 'mUgcVoicePlayListItemCover'", RoundImageView.class);
    target.mUgcVoicePlayListItemPlayBtn = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item_play_btn, "field 'mUgcVoicePlayListItemPlayBtn'", ImageView.class);
    target.mUgcVoicePlayListItemRl = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item_rl, "field 'mUgcVoicePlayListItemRl'", RelativeLayout.class);
    target.mUgcVoicePlayListItemPageNo = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item_page_no, "field 'mUgcVoicePlayListItemPageNo'", TextView.class);
    target.mUgcVoicePlayListItemTotalPageNum = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item_total_page_num, "field 'mUgcVoicePlayListItemTotalPageNum'", TextView.class);
    target.mUgcVoicePlayListItem = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item, "field 'mUgcVoicePlayListItem'", RelativeLayout.class);
    target.mUgcVoicePlayListItemPageLine = Utils.findRequiredViewAsType(source, R.id.ugc_voice_play_list_item_page_line, "field 'mUgcVoicePlayListItemPageLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcVoicePlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mUgcVoicePlayListItemCover = null;
    target.mUgcVoicePlayListItemPlayBtn = null;
    target.mUgcVoicePlayListItemRl = null;
    target.mUgcVoicePlayListItemPageNo = null;
    target.mUgcVoicePlayListItemTotalPageNum = null;
    target.mUgcVoicePlayListItem = null;
    target.mUgcVoicePlayListItemPageLine = null;
  }
}
