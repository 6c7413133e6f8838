/*
 * Binds the audio-micro make activity's view fields to views in its layout, and clears them again,
 * using Butter Knife's Unbinder and Utils helpers. One constructor searches the window's decor
 * view and the other searches a given source view. Each field is filled by a required lookup that
 * fails if the id is missing or has the wrong type. unbind may run once: it drops the stored
 * target, then nulls every bound field, and any second call throws IllegalStateException.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.map.util.CircleProgressBar;

public class UgcAudioMicroMakeActivity_ViewBinding implements Unbinder {
	private UgcAudioMicroMakeActivity target;

	@UiThread
	public UgcAudioMicroMakeActivity_ViewBinding(UgcAudioMicroMakeActivity target) {
		// The decor view is the root of the whole window, so any id in the activity's content can
		// be found. The activity's layout must already be set, or the required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UgcAudioMicroMakeActivity_ViewBinding(UgcAudioMicroMakeActivity target, View source) {
		this.target = target;

		// Each lookup passes a description naming the field, so a missing or wrongly typed view
		// reports which field failed. mNextStepBtn comes from R.id.right_btn, not a
		// screen-prefixed id.
		target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mNextStepBtn'", ImageView.class);
		target.mViewpager = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_viewpager, "field 'mViewpager'", ViewPager.class);
		target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_delete_btn, "field 'mDeleteBtn'", ImageView.class);
		target.mReplaceBtn = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_replace_btn, "field 'mReplaceBtn'", ImageView.class);
		target.mPicGridview = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_pic_gridview, "field 'mPicGridview'", RecyclerView.class);
		target.mAudioPlayTimeTv = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_play_time_tv, "field 'mAudioPlayTimeTv'", TextView.class);
		target.mAudioRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_record_time_tv, "field 'mAudioRecordTimeTv'", TextView.class);
		// Both progress bars must be CircleProgressBar in the layout, because the typed lookup
		// would reject a plain ProgressBar.
		target.mAudioRecordProgressbar = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_record_progressbar, "field 'mAudioRecordProgressbar'", CircleProgressBar.class);
		target.mAudioAuditionProgressbar = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_audition_progressbar, "field 'mAudioAuditionProgressbar'", CircleProgressBar.class);
		target.mAudioRecordBtn = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_record_btn, "field 'mAudioRecordBtn'", Button.class);
		target.mAudioAuditionBtn = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_audition_btn, "field 'mAudioAuditionBtn'", Button.class);
		target.mAudioAuditionTextTv = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audition_text_tv, "field 'mAudioAuditionTextTv'", TextView.class);
		target.mAudioRetakeBtn = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_retake_btn, "field 'mAudioRetakeBtn'", Button.class);
		target.mAudioRetakeTextTv = Utils.findRequiredViewAsType(source, R.id.ugc_audio_micro_make_audio_retake_text_tv, "field 'mAudioRetakeTextTv'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		UgcAudioMicroMakeActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a repeated unbind hits the check above
		// instead of running again.
		this.target = null;

		// After this point the activity holds no references to these views, and any later use of
		// these fields gives a NullPointerException.
		target.mNextStepBtn = null;
		target.mViewpager = null;
		target.mDeleteBtn = null;
		target.mReplaceBtn = null;
		target.mPicGridview = null;
		target.mAudioPlayTimeTv = null;
		target.mAudioRecordTimeTv = null;
		target.mAudioRecordProgressbar = null;
		target.mAudioAuditionProgressbar = null;
		target.mAudioRecordBtn = null;
		target.mAudioAuditionBtn = null;
		target.mAudioAuditionTextTv = null;
		target.mAudioRetakeBtn = null;
		target.mAudioRetakeTextTv = null;
	}
}
