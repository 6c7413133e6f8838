/*
 * Fills the activity's annotated view fields by looking up each id in a view tree and casting it
 * to the field's type, then clears them again on unbind. The first constructor uses the window's
 * decor view as that tree. Each lookup is required, so a missing id or wrong view type fails
 * during construction, and the quoted field name in the description identifies the field in the
 * error. unbind can run only once, because it drops its reference to the activity before nulling
 * the fields.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.previewImg.TbcImageView;

public class UgcVoicePreviewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and doubles as the marker that the bindings are still live.
     */
    private UgcVoicePreviewActivity target;

    @UiThread
    public UgcVoicePreviewActivity_ViewBinding(UgcVoicePreviewActivity target) {
        // Searches the whole window, so every bound id must be present in the content set by
        // setContentView before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UgcVoicePreviewActivity_ViewBinding(UgcVoicePreviewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, so a
        // layout change that drops or retypes a view fails here rather than later.
        target.mUgcVoicePreviewPageNo = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_page_no, "field 'mUgcVoicePreviewPageNo'", TextView.class);
        target.mUgcVoicePreviewTotalPageNum = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_total_page_num, "field 'mUgcVoicePreviewTotalPageNum'", TextView.class);
        target.mUgcVoicePreviewCurrentPlayTime = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_current_play_time, "field 'mUgcVoicePreviewCurrentPlayTime'", TextView.class);
        target.mUgcVoicePreviewPlaySeekbar = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_play_seekbar, "field 'mUgcVoicePreviewPlaySeekbar'", SeekBar.class);
        target.mUgcVoicePreviewTotalPlayTime = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_total_play_time, "field 'mUgcVoicePreviewTotalPlayTime'", TextView.class);
        target.mUgcVoicePreviewPlayListBtn = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_play_list_btn, "field 'mUgcVoicePreviewPlayListBtn'", RelativeLayout.class);
        target.mUgcVoicePreviewPreviousBtn = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_previous_btn, "field 'mUgcVoicePreviewPreviousBtn'", RelativeLayout.class);
        target.mUgcVoicePreviewPlayBtn = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_play_btn, "field 'mUgcVoicePreviewPlayBtn'", Button.class);
        target.mUgcVoicePreviewNextBtn = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_next_btn, "field 'mUgcVoicePreviewNextBtn'", RelativeLayout.class);
        target.mUgcVoicePreviewAutoPlayBtn = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_auto_play_btn, "field 'mUgcVoicePreviewAutoPlayBtn'", ImageView.class);
        target.mUgcVoicePreviewAutoPlayBtnLayout = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_auto_play_btn_layout, "field 'mUgcVoicePreviewAutoPlayBtnLayout'", RelativeLayout.class);
        target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageView.class);
        target.mUgcVoicePreviewImg = Utils.findRequiredViewAsType(source, R.id.ugc_voice_preview_img, "field 'mUgcVoicePreviewImg'", TbcImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UgcVoicePreviewActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so later calls see the cleared
        // state.
        this.target = null;

        // The fields are nulled in the same order as they were bound, so the view objects are no
        // longer reachable through the activity.
        target.mUgcVoicePreviewPageNo = null;
        target.mUgcVoicePreviewTotalPageNum = null;
        target.mUgcVoicePreviewCurrentPlayTime = null;
        target.mUgcVoicePreviewPlaySeekbar = null;
        target.mUgcVoicePreviewTotalPlayTime = null;
        target.mUgcVoicePreviewPlayListBtn = null;
        target.mUgcVoicePreviewPreviousBtn = null;
        target.mUgcVoicePreviewPlayBtn = null;
        target.mUgcVoicePreviewNextBtn = null;
        target.mUgcVoicePreviewAutoPlayBtn = null;
        target.mUgcVoicePreviewAutoPlayBtnLayout = null;
        target.mReturnBtn = null;
        target.mUgcVoicePreviewImg = null;
    }
}
