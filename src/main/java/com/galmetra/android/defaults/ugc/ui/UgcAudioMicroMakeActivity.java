/*
 * Screen for building a picture-and-voice post: the user picks up to nine pictures, records up to
 * sixty seconds of voice for each, and then moves on to a publish screen. Picker results arrive in
 * onActivityResult, are wrapped as AudioMicroRel entries in mAudioMicroRels, and
 * showAudioMicroInfo pushes that list into both the ViewPager and the thumbnail strip.
 * mCurrentIndex marks the entry that recording, audition, replace and delete act on. Page
 * switches, add, replace and delete all stop recording and playback and call saveAudio first, so
 * the outgoing page's recording is attached to its own entry. One VoiceRecordUtil is re-pointed at
 * the selected entry by showSelectAudio, and its encode callbacks write the finished wav path back
 * into the list.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.util.VoicePlayerUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.defaults.map.util.CircleProgressBar;
import com.galmetra.android.defaults.ugc.adapter.UgcMakePicViewpagerAdapter;
import com.galmetra.android.defaults.ugc.adapter.UgcMakeThumbnailAdapter;
import com.galmetra.android.defaults.ugc.constants.UgcConstants;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.UserMake;
import com.galmetra.android.defaults.ugc.presenter.UgcAudioMicroMakePresenter;
import com.galmetra.android.defaults.ugc.util.UgcUtil;
import com.galmetra.android.defaults.ugc.util.VoiceRecordUtil;
import com.galmetra.android.defaults.ugc.view.UgcAudioMicroMakeView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for UgcAudioMicroMakePresenter, which receives the entry list when a make is
 * saved or edited.
 */
public class UgcAudioMicroMakeActivity extends BaseMVPActivity<UgcAudioMicroMakePresenter>
		implements UgcAudioMicroMakeView {
	@BindView(R.id.ugc_audio_micro_make_pic_gridview)
	RecyclerView                mPicGridview;
	@BindView(R.id.ugc_audio_micro_make_viewpager)
	ViewPager                   mViewpager;
	@BindView(R.id.ugc_audio_micro_make_replace_btn)
	ImageView                   mReplaceBtn;
	@BindView(R.id.ugc_audio_micro_make_delete_btn)
	ImageView                   mDeleteBtn;
	/**
	 * Each progress bar is paired with a time label. Every state change shows one pair and sets
	 * the other to INVISIBLE, so recording progress and audition progress take turns in the same
	 * place.
	 */
	@BindView(R.id.ugc_audio_micro_make_audio_audition_progressbar)
	CircleProgressBar           mAudioAuditionProgressbar;
	@BindView(R.id.ugc_audio_micro_make_audio_audition_btn)
	Button                      mAudioAuditionBtn;
	@BindView(R.id.ugc_audio_micro_make_audition_text_tv)
	TextView                    mAudioAuditionTextTv;
	@BindView(R.id.ugc_audio_micro_make_audio_retake_btn)
	Button                      mAudioRetakeBtn;
	@BindView(R.id.ugc_audio_micro_make_audio_retake_text_tv)
	TextView                    mAudioRetakeTextTv;
	@BindView(R.id.ugc_audio_micro_make_audio_record_btn)
	Button                      mAudioRecordBtn;
	@BindView(R.id.ugc_audio_micro_make_audio_record_progressbar)
	CircleProgressBar           mAudioRecordProgressbar;
	@BindView(R.id.ugc_audio_micro_make_audio_record_time_tv)
	TextView                    mAudioRecordTimeTv;
	@BindView(R.id.ugc_audio_micro_make_audio_play_time_tv)
	TextView                    mAudioPlayTimeTv;
	/**
	 * The generic right_btn acts as the next-step button here.
	 */
	@BindView(R.id.right_btn)
    ImageView                         mNextStepBtn;

	private Context                   mContext;
	/**
	 * Starts true. It makes loadData open the first picture pick, and it makes uploadUserMake save
	 * a new make instead of editing mMakeId.
	 */
	private boolean                   mIsNewMake            = true;
	private UgcMakePicViewpagerAdapter mPagerAdapter;
	private UgcMakeThumbnailAdapter    mThumbnailAdapter;
	/**
	 * Holds one entry per chosen picture, in display order. showAudioMicroInfo may replace this
	 * reference with the list it is given, but never leaves it null.
	 */
	private List<AudioMicroRel>       mAudioMicroRels;
	/**
	 * Sizes the thumbnail adapter. Minus the current count, it also becomes REMAIN_COUNT for the
	 * picker.
	 */
	private final int                 MAX_SELECTION         = 9;
	private String                    mMakeId;
	/**
	 * -1 means no picture is selected. showAudioMicroInfo sets it to -1 for an empty list and
	 * moves it from -1 to 0 once pictures exist.
	 */
	private int                       mCurrentIndex         = -1;
	/**
	 * Records the page shown before the latest onPageSelected, so that page's recording can be
	 * saved before the switch.
	 */
	private int                       mPreIndex             = 0;
	private String                    mMakeStatus;
	private VoicePlayerUtil           mPlayerUtil;
	private VoiceRecordUtil           mRecordUtil;
	/**
	 * The limit in milliseconds for both recorder and player. Once an entry's recorded time
	 * reaches it, the record button stays disabled.
	 */
	private final int                 MAX_RECORD_PERIOD     = 60 * 1000;
	private boolean                   mIsRecording          = false;
	private boolean                   mIsAuditioning        = false;
	/**
	 * Sound file name of the selected entry, copied in by showSelectAudio. It locates the wav and
	 * pcm files used by the next-step, upload and navigate paths.
	 */
	private String                    mRecordFileName;
	private boolean                   mIsPlaySourceChanged  = true;
	private String                    mPlayState            = "INIT";
	private String                    mEnterFrom;
	private String                    mTopic;
	private String                    mTopicId;
	private int                       mPos;

	@Override
	protected UgcAudioMicroMakePresenter initPresenter() {
		return new UgcAudioMicroMakePresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ugc_audio_micro_make_activity);
		// The order matters. initVoiceComponents configures mPlayerUtil, which initData creates,
		// and the picker opened by loadData returns into adapters that initComponents builds.
		initData();
		initComponents();
		loadData();
	}

	private void initData() {
		mContext = this;
		Intent intent = getIntent();
		// Null when no make id was passed. The value is only forwarded to the publish screen or
		// used when editing.
		mMakeId = intent.getStringExtra("make_id");
		// 页面进入来源
		mEnterFrom = getIntent().getStringExtra("ENTER_FROM");
        mTopic = getIntent().getStringExtra("topic");
        mTopicId = getIntent().getStringExtra("topicId");
        // These launch extras are not used on this screen; navigateToPublishActivity passes them
        // on unchanged.
        mPos = getIntent().getIntExtra("pos", 0);
		mPlayerUtil = new VoicePlayerUtil();
		mAudioMicroRels = new ArrayList<>();
	}

	private void initComponents() {
		initFinishBtn(R.id.return_btn);
        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Ignores rapid repeat taps so the publish screen is not opened twice.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Stopping both first releases the recorder's files before their existence is
                // checked below.
                stopRecord();
                stopAudition();
                // With pictures present, the selected entry's files decide the path. A wav on disk
                // is attached and used at once. A pcm alone starts encoding, and
                // onNavigatePrepared later attaches the wav and navigates. With neither,
                // navigation is tried directly and isAllPicturesHaveAudio decides.
                if (ListUtil.isNotEmptyList(mAudioMicroRels)) {
                    String path = mRecordUtil.getWavFilePath(mRecordFileName, mContext);
                    String pcmPath = mRecordUtil.getPcmFilePath(mRecordFileName, mContext);
                    File pathFile = new File(path);
                    File pcmPathFile = new File(pcmPath);
                    if (pcmPathFile.exists()) {
                        // The duration is taken from the recorder only when a raw recording exists
                        // for the selected entry.
                        mAudioMicroRels.get(mCurrentIndex).setSoundDuration(mRecordUtil.getCurrentTime());
                    }
                    if (pathFile.exists()) {
                        mAudioMicroRels.get(mCurrentIndex).setSoundUrl(path);
                        navigateToPublishActivity();
                    }else if (pcmPathFile.exists()){
                        mRecordUtil.createAudioFileForNavigate();
                    } else {
                        navigateToPublishActivity();
                    }
                } else {
                    // Refreshes the empty state (index -1 and audio buttons disabled) before
                    // telling the user to choose pictures.
                    showAudioMicroInfo(mAudioMicroRels);
                    ActivityUtils.showMiddleShortToast(UgcAudioMicroMakeActivity.this,
                        R.string.ugc_select_pic_empty_hint);
                }
            }
        });
		initPictureComponents();
		initVoiceComponents();
	}

	/**
	 * 初始化viewPage和pictureGridview
	 */
	private void initPictureComponents() {
		mPagerAdapter = new UgcMakePicViewpagerAdapter(this);
		mViewpager.setAdapter(mPagerAdapter);
		mViewpager.addOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int i) {
						// Recording and audition are stopped, and the outgoing page saved, before
						// either index moves to i. This way saveAudio still reads the old entry,
						// whose duration the recorder currently holds. showSelectAudio then loads
						// the new entry into the recorder.
						stopRecord();
						stopAudition();
						saveAudio(mPreIndex);
						setPreIndex(i);
						setCurrentIndex(i);
						mPicGridview.scrollToPosition(i);
						mThumbnailAdapter.setSelect(i);
						showSelectAudio(i);
					}

					@Override
					public void onPageScrollStateChanged(int i) {
					}
				});
		// A horizontal, non-nested thumbnail strip that sits under the pager.
		mPicGridview.setFocusable(false);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mPicGridview.setLayoutManager(manager);
		mPicGridview.setNestedScrollingEnabled(false);
		mThumbnailAdapter = new UgcMakeThumbnailAdapter(MAX_SELECTION, this);
		mPicGridview.setAdapter(mThumbnailAdapter);
		mThumbnailAdapter
				.setOnPictureSelectListener(
						new UgcMakeThumbnailAdapter.OnPictureSelectListener() {
							@Override
							public void onPictureSelected(int position) {
								// Tapping the thumbnail that is already shown does nothing. Any
								// other tap moves the pager, and its onPageSelected does the rest.
								if (position != mViewpager.getCurrentItem()) {
									selectPage(position);
								}
							}

							@Override
							public void onAddPicBtnClicked() {
								stopRecord();
								stopAudition();
								// Attaches the current page's recording before leaving for the
								// picker.
								saveAudio(mCurrentIndex);
								// 200: add more pictures
								navigateToAlbumByAskPermission(UgcConstants.ADD_PICS_REQUESTCODE);
							}
						});
		mReplaceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				stopRecord();
				stopAudition();
				saveAudio(mCurrentIndex);
				// The check looks only at entry 0's image. A list whose first entry has no image
				// is treated like having no pictures.
				if (ListUtil.isEmptyList(mAudioMicroRels)
						|| StringUtils.isEmpty(mAudioMicroRels.get(0).getImgUrl())) {
					showAudioMicroInfo(mAudioMicroRels);
					ActivityUtils.showMiddleShortToast(UgcAudioMicroMakeActivity.this,
							R.string.ugc_select_pic_empty_hint);
				} else {
					// 300: replace the current picture
					navigateToAlbumByAskPermission(UgcConstants.REPLACE_PIC_REQUESTCODE);
				}
			}
		});
		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				stopRecord();
				stopAudition();
				saveAudio(mCurrentIndex);
				if (ListUtil.isEmptyList(mAudioMicroRels)
						|| StringUtils.isEmpty(mAudioMicroRels.get(0).getImgUrl())) {
					ActivityUtils.showMiddleShortToast(UgcAudioMicroMakeActivity.this,
							R.string.ugc_select_pic_empty_hint);
				} else {
					// The buttons are ordered cancel, then OK, so position 1 confirms the delete.
					new TbcDialog.Builder().context(UgcAudioMicroMakeActivity.this)
							.setContent(R.string.ugc_audio_micro_make_delete_picture_confirm)
							.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
							.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
								@Override
								public void itemSelected(String text, int pos,
										Dialog dialog) {
									if (pos == 1) {
										deletePicture(mCurrentIndex);
									}
									dialog.dismiss();
								}

							})
							.setShadow(true).build().show();
				}
				// Runs as soon as the dialog is shown, before a choice is made. A confirmed delete
				// refreshes again through deletePicture.
				showAudioMicroInfo(mAudioMicroRels);
			}
		});
	}

	/**
	 * Keeps the selection on a valid neighbour. Removing the last entry moves it back one (size 3,
	 * index 2 gives 1). Removing any other keeps the index, which then points at the entry that
	 * slid into that slot. Removing the only entry gives -1.
	 */
	private void deletePicture(int index) {
		if (mAudioMicroRels.size() - 1 == index) {
			mCurrentIndex = index - 1;
		} else {
			mCurrentIndex = index;
		}
		mAudioMicroRels.remove(index);
		showAudioMicroInfo(mAudioMicroRels);
	}

	/**
	 * 1. 如果未调整ViewPage位置，就会调整ViewPage位置；
	 * 2. 如果已调整，就只改变其它UI数据；
	 */
	private void selectPage(int position) {
		// If the pager is already on this position, setCurrentItem would not raise onPageSelected.
		// The else branch therefore does that listener's updates directly, without saving audio or
		// moving mPreIndex.
		if (mViewpager.getCurrentItem() != position) {
			mViewpager.setCurrentItem(position, true);
		} else {
			setCurrentIndex(position);
			mPicGridview.scrollToPosition(position);
			mThumbnailAdapter.setSelect(position);
			showSelectAudio(position);
		}
	}

	/**
	 * 更新当前选中的位置
	 */
	private void setCurrentIndex(int i) {
		mCurrentIndex = i;
	}

	private void setPreIndex(int index) {
		mPreIndex = index;
	}

	/**
	 * 加载界面内容
	 */
	private void loadData() {
		if (mIsNewMake) {
			// 100: initial picture selection
			navigateToAlbumByAskPermission(UgcConstants.FIRST_SELECT_PICS_REQUESTCODE);
		}
	}

	private void navigateToAlbum(int requestCode) {
		Intent intent = new Intent(UgcAudioMicroMakeActivity.this, UgcPicSelectActivity.class);
		// Initial and add requests use multi-select. Replace, and any other code, uses
		// single-select.
		int selectPicMode =
				requestCode == UgcConstants.FIRST_SELECT_PICS_REQUESTCODE ? UgcConstants.MULIT_SELECT_MODE : UgcConstants.SINGLE_SELECT_MODE;
		if (requestCode == UgcConstants.ADD_PICS_REQUESTCODE) {
			selectPicMode = UgcConstants.MULIT_SELECT_MODE;
		}
		intent.putExtra("select_pic_mode", selectPicMode);
		// For example, with 4 pictures the picker is told 5 remain; the first pick sees 9 because
		// the list is still empty.
		intent.putExtra("REMAIN_COUNT", MAX_SELECTION - mAudioMicroRels.size());
		startActivityForResult(intent, requestCode);
	}

	private void navigateToAlbumByAskPermission(int requestCode) {
		// onRequestPermissionsResult handles these same request codes and opens the picker once
		// every permission is granted.
		if (PermissionUtil.hasPermissionsGranted(requestCode, new String[]
				{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, this)) {
			navigateToAlbum(requestCode);
		}
	}

	private void initVoiceComponents() {
		setPlayer();
		mAudioRecordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 500: record audio permission request
				if (PermissionUtil.hasPermission(UgcConstants.RECORD_PERMISSION_REQUESTCODE,
						"android.permission.RECORD_AUDIO", UgcAudioMicroMakeActivity.this)) {
					onRecordBtnClick();
				}
			}
		});
		mAudioAuditionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switches the UI to the playback pair. A second tap during playback does not
				// restart it, because mIsAuditioning is already set.
				mAudioAuditionProgressbar.setVisibility(View.VISIBLE);
				mAudioPlayTimeTv.setVisibility(View.VISIBLE);
				mAudioRecordProgressbar.setVisibility(View.INVISIBLE);
				mAudioRecordTimeTv.setVisibility(View.INVISIBLE);
				mAudioRecordBtn.setBackgroundResource(
						R.drawable.ugc_audio_micro_make_record_stop_btn_normal);
				if (!mIsAuditioning) {
					startNewAudition();
				}
			}
		});
		// On completion, this listener calls stopAudition, which clears mIsAuditioning and returns
		// the UI to the recording pair.
		mPlayerUtil.setOnPlayListener(new VoicePlayerUtil.OnPlayListener() {
			@Override
			public void onStartPlay(int duration) {
			}

			@Override
			public void onPrepared() {
			}

			@Override
			public void onPlayCompleted() {
				stopAudition();
			}

			@Override
			public void onSourceError(int errorCode) {
			}
		});
		mAudioRetakeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new TbcDialog.Builder().context(UgcAudioMicroMakeActivity.this)
						.setTitle(R.string.ugc_audio_micro_make_audition_reconfirm)
						.setBtnList(
								new int[]{R.string.app_ok, R.string.app_cancel})
						.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
							@Override
							public void itemSelected(String text, int pos, Dialog dialog) {
								// The buttons are ordered OK, then cancel, so position 0 confirms
								// the retake.
								if (pos == 0) {
									mRecordUtil.reRecord();
									// Clearing the URL and duration makes the entry fail
									// isAllPicturesHaveAudio again. Audition and retake stay
									// disabled until something new is recorded.
									AudioMicroRel rel = mAudioMicroRels.get(mCurrentIndex);
									rel.setSoundUrl("");
									rel.setSoundDuration(0);
									mAudioRecordProgressbar.setVisibility(View.VISIBLE);
									mAudioRecordTimeTv.setVisibility(View.VISIBLE);
                                    mAudioRecordTimeTv.setText(R.string.ugc_audio_micro_make_start_record);
									mAudioAuditionProgressbar.setVisibility(View.INVISIBLE);
									mAudioPlayTimeTv.setVisibility(View.INVISIBLE);
									setAuditionBtnEnabled(false);
									setRetakeBtnEnabled(false);
								}
								dialog.dismiss();
							}
						}).setShadow(true).build().show();
			}
		});
		initRecordUtil();
	}

	/**
	 * recordUtils初始化
	 */
	private void initRecordUtil() {
		// The recorder is given the record progress bar, the time label and the limit, so it draws
		// its own progress.
		mRecordUtil = new VoiceRecordUtil(this);
		mRecordUtil.setProgressBar(mAudioRecordProgressbar);
		mRecordUtil.setCurrentPeriod(mAudioRecordTimeTv);
		mRecordUtil.setMaxRecordTime(MAX_RECORD_PERIOD);
		mRecordUtil.setOnRecordListener(
				new VoiceRecordUtil.OnRecordListener() {
					@Override
					public void onOverTime() {
						// At the time limit, recording stops and no room is left, so record is
						// disabled while audition and retake become available.
						mIsRecording = false;
						mAudioRecordBtn.setBackgroundResource(
								R.drawable.ugc_make_record_btn_selector);
						setRecordBtnEnabled(false);
						setAuditionBtnEnabled(true);
						setRetakeBtnEnabled(true);
						ActivityUtils.showMiddleShortToast(mContext,
								R.string.ugc_audio_micro_make_record_overtime_hint);
					}
				});
		mRecordUtil.setOnEncodeListener(
				new VoiceRecordUtil.OnEncodeListener() {
					@Override
					public void onPlayPrepared(String audiofileName) {
						// Encoding started by startNewAudition ends here, and the fresh file is
						// played.
						mPlayerUtil.play(audiofileName);
						mIsPlaySourceChanged = false;
					}

					@Override
					public void onSavePrepared(String audiofileName) {
						// Matched by file name rather than mCurrentIndex, so the wav lands on the
						// entry it was recorded for even if the selection has moved since encoding
						// began.
						for (int i = 0; i < mAudioMicroRels.size(); i++) {
							AudioMicroRel rel = mAudioMicroRels.get(i);
							if (rel.getSoundFileName().equals(audiofileName)) {
								rel.setSoundUrl(mRecordUtil.getWavFilePath(audiofileName, mContext));
							}
						}
					}

					@Override
					public void onUploadPrepared() {
						// Uses the selected entry and mRecordFileName, so the selection must not
						// change between starting this encode and its callback.
						mAudioMicroRels.get(mCurrentIndex).setSoundUrl(
								mRecordUtil.getWavFilePath(mRecordFileName, mContext));
						uploadUserMake();
					}

					@Override
					public void onNavigatePrepared() {
						mAudioMicroRels.get(mCurrentIndex).setSoundUrl(
								mRecordUtil.getWavFilePath(mRecordFileName, mContext));
						navigateToPublishActivity();
					}
				});

	}

	private void setRecordBtnEnabled(boolean enabled) {
		mAudioRecordBtn.setEnabled(enabled);
	}

	private void setAuditionBtnEnabled(boolean enabled) {
		mAudioAuditionBtn.setEnabled(enabled);
		mAudioAuditionTextTv.setEnabled(enabled);
	}

	private void setRetakeBtnEnabled(boolean enabled) {
		mAudioRetakeBtn.setEnabled(enabled);
		mAudioRetakeTextTv.setEnabled(enabled);
	}

	/**
	 * 录音按钮响应事件
	 */
	private void onRecordBtnClick() {
		// While audition is playing, the record button only stops playback.
		if (mIsAuditioning) {
			stopAudition();
			return;
		}
		// Each press flips the flag: the first starts recording and the next stops it through
		// stopRecord.
		mIsRecording = !mIsRecording;
		if (mIsRecording) {
			startRecord();
		} else {
			stopRecord();
		}
	}

	private void setPlayer() {
		mPlayerUtil.setProgressBar(mAudioAuditionProgressbar);
		// Playback progress uses the same sixty-second scale as recording, so both bars mean the
		// same fraction of the limit.
		mPlayerUtil.setMax(MAX_RECORD_PERIOD);
		mPlayerUtil.setVoiceCurrentProgressTv(mAudioPlayTimeTv);
		mPlayerUtil.setOnPlayListener(new VoicePlayerUtil.OnPlayListener() {
			@Override
			public void onStartPlay(int duration) {
				showProgress();
			}

			@Override
			public void onPrepared() {
				hideProgress();
			}

			@Override
			public void onPlayCompleted() {
				System.out.println(
						"==UgcAudioMicroMakeActivity.onPlayCompleted==" + mRecordUtil
								.getCurrentTime());
				// Recording stays possible only below the limit. For example, 45000 ms leaves
				// room, but 60000 does not.
				if (mRecordUtil.getCurrentTime() < MAX_RECORD_PERIOD) {
					setRecordBtnEnabled(true);
				} else {
					setRecordBtnEnabled(false);
				}
				setRetakeBtnEnabled(true);
				setPlayState("PAUSE");
			}

			@Override
			public void onSourceError(int errorCode) {
			}
		});
	}

	private void startRecord() {
		ActivityUtils.showMiddleLongToast(mContext, R.string.ugc_audio_micro_make_record_ongoing_hint);
		mAudioRecordBtn.setBackgroundResource(
				R.drawable.ugc_audio_micro_make_record_stop_btn_normal);
		setAuditionBtnEnabled(false);
		setRetakeBtnEnabled(false);
		mAudioRecordProgressbar.setVisibility(View.VISIBLE);
		mAudioRecordTimeTv.setVisibility(View.VISIBLE);
		mAudioAuditionProgressbar.setVisibility(View.INVISIBLE);
		mAudioPlayTimeTv.setVisibility(View.INVISIBLE);
		mIsPlaySourceChanged = true;
		// Needs a valid mCurrentIndex. The entry's old URL is cleared, so it no longer counts as
		// having audio until the new recording is encoded.
		mAudioMicroRels.get(mCurrentIndex).setSoundUrl("");
		mRecordUtil.start();
	}

	private void stopRecord() {
		// Also used as a general reset before page switches and navigation. Audition and retake
		// are re-enabled here, and showSelectAudio later corrects them for the entry shown.
		mAudioRecordBtn.setBackgroundResource(R.drawable.ugc_make_record_btn_selector);
		setAuditionBtnEnabled(true);
		setRetakeBtnEnabled(true);
		mRecordUtil.pause();
	}

	public void setPlayState(String playState) {
		mPlayState = playState;
	}

	private void stopAudition() {
		mIsAuditioning = false;
		// Playback is paused, and the record pair is shown again with the same limit rule as
		// onPlayCompleted.
		mPlayerUtil.pause();
		mAudioRecordBtn.setBackgroundResource(R.drawable.ugc_make_record_btn_selector);
		mAudioRecordProgressbar.setVisibility(View.VISIBLE);
		mAudioRecordTimeTv.setVisibility(View.VISIBLE);
		mAudioAuditionProgressbar.setVisibility(View.INVISIBLE);
		mAudioPlayTimeTv.setVisibility(View.INVISIBLE);
		System.out.println("==UgcAudioMicroMakeActivity.stopAudition==" + mRecordUtil.getCurrentTime());
		if (mRecordUtil.getCurrentTime() < MAX_RECORD_PERIOD) {
			setRecordBtnEnabled(true);
		} else {
			setRecordBtnEnabled(false);
		}
		setRetakeBtnEnabled(true);
		setAuditionBtnEnabled(true);
	}

	private void startNewAudition() {
		mIsAuditioning = true;
		// The play source is tried in order: the stored URL, then a wav on disk, then a pcm, which
		// is first encoded and played through onPlayPrepared. If none exists, nothing is started.
		String soundUrl = mAudioMicroRels.get(mCurrentIndex).getSoundUrl();
		String soundFileName = mAudioMicroRels.get(mCurrentIndex).getSoundFileName();
		String wavPath = mRecordUtil.getWavFilePath(soundFileName, mContext);
		String pcmPath = mRecordUtil.getPcmFilePath(soundFileName, mContext);
		if (StringUtils.isNotEmpty(soundUrl)) {
			mPlayerUtil.play(soundUrl);
			mIsPlaySourceChanged = false;
		} else if (new File(wavPath).exists()) {
			mPlayerUtil.play(wavPath);
			mIsPlaySourceChanged = false;
		} else if (new File(pcmPath).exists()) {
			mRecordUtil.createAudioFileForPlay();
			mIsPlaySourceChanged = false;
		}
		// Record stays enabled during playback so that pressing it reaches onRecordBtnClick, which
		// stops the audition.
		setRecordBtnEnabled(true);
		setRetakeBtnEnabled(false);
		setAuditionBtnEnabled(false);
	}

	private boolean isAllPicturesHaveAudio() {
		if (ListUtil.isEmptyList(mAudioMicroRels)) {
			ActivityUtils.showMiddleShortToast(mContext, R.string.ugc_select_pic_empty_hint);
		} else {
			for (int i = 0; i < mAudioMicroRels.size(); i++) {
				// Returns false at the first entry without a sound URL, with a hint telling the
				// user audio is missing.
				if (StringUtils.isEmpty(mAudioMicroRels.get(i).getSoundUrl())) {
					ActivityUtils.showMiddleShortToast(mContext,
							R.string.ugc_audio_micro_make_audio_empty_hint);
					return false;
				}
			}
		}
		return true;
	}

	private void saveAudio(int index) {
		// Out-of-range indexes, such as -1 before any picture exists, are ignored.
		if (index >= 0 && index < mAudioMicroRels.size()) {
			AudioMicroRel rel = mAudioMicroRels.get(index);
			String soundFileName = rel.getSoundFileName();
			String pcmFileName = mRecordUtil.getPcmFilePath(soundFileName, this);
			if (new File(pcmFileName).exists()) {
				// The recorder's current time belongs to the entry last loaded by showSelectAudio,
				// so this must run before the selection moves.
				rel.setSoundDuration(mRecordUtil.getCurrentTime());
				String wavFileName = mRecordUtil.getWavFilePath(soundFileName, this);
				if (new File(wavFileName).exists()) {
					rel.setSoundUrl(wavFileName);
				} else {
					// Without a wav, encoding starts here and onSavePrepared attaches the wav path
					// later by file name.
					mRecordUtil.createAudioFileForSave(soundFileName);
				}
			}
		}
	}

	/**
	 * 上传数据
	 */
	private void uploadUserMake() {
		if (isAllPicturesHaveAudio()) {
			// Reached from onUploadPrepared. New makes are saved, and existing ones are edited
			// under mMakeId and mMakeStatus.
			if (mIsNewMake) {
				mPresenter.saveHarvestMake(mAudioMicroRels);
			} else {
				mPresenter.editHarvestMake(mAudioMicroRels, mMakeId, mMakeStatus);
			}
		}
	}

	private void navigateToPublishActivity() {
		if (isAllPicturesHaveAudio()) {
			Intent intent = new Intent(this, UgcAudioMicroPublishActivity.class);
			intent.putExtra("make_id", mMakeId);
			// The first picture serves as the cover. The whole list is sent as Gson JSON under
			// graphic_list, along with the forwarded launch extras.
			intent.putExtra("ugc_cover_path", mAudioMicroRels.get(0).getImgUrl());
			intent.putExtra("graphic_list", new Gson().toJson(mAudioMicroRels));
			intent.putExtra("ENTER_FROM", mEnterFrom);
			intent.putExtra("topic", mTopic);
			intent.putExtra("topicId", mTopicId);
			intent.putExtra("pos", mPos);
			this.startActivity(intent);
		}
	}

	private void showSelectAudio(int index) {
		AudioMicroRel rel = mAudioMicroRels.get(index);
		mRecordFileName = rel.getSoundFileName();
		// Points the recorder at this entry's file name and stored duration, so recording and
		// audition continue on the entry now shown.
		mRecordUtil.setCurrentAudioFileName(rel.getSoundFileName());
		mRecordUtil.setCurrentTime(rel.getSoundDuration());
		mRecordUtil.setProgress();
		mAudioRecordProgressbar.setVisibility(View.VISIBLE);
		mAudioRecordTimeTv.setVisibility(View.VISIBLE);
		mAudioAuditionProgressbar.setVisibility(View.INVISIBLE);
		mAudioPlayTimeTv.setVisibility(View.INVISIBLE);
		mIsPlaySourceChanged = true;
		System.out.println("==UgcAudioMicroMakeActivity.showSelectAudio==" + mRecordUtil.getCurrentTime());
		if (mRecordUtil.getCurrentTime() < MAX_RECORD_PERIOD) {
			setRecordBtnEnabled(true);
		} else {
			setRecordBtnEnabled(false);
		}
		String pcmFile = mRecordUtil.getPcmFilePath(rel.getSoundFileName(), this);
		String soundUrl = mAudioMicroRels.get(index).getSoundUrl();
		// Audition and retake are offered when either a raw recording exists or a sound URL is
		// already stored.
		if (new File(pcmFile).exists() || StringUtils.isNotEmpty(soundUrl)) {
			setAuditionBtnEnabled(true);
			setRetakeBtnEnabled(true);
		} else {
			setAuditionBtnEnabled(false);
			setRetakeBtnEnabled(false);
		}
		// Zero shows the start-record prompt; any other duration is formatted by UgcUtil.
		mAudioRecordTimeTv.setText((mRecordUtil.getCurrentTime() == 0) ?
				ResourcesUtils.getString(R.string.ugc_audio_micro_make_start_record)
				: UgcUtil.formatTime(mRecordUtil.getCurrentTime()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 400: returned from the publish page
			if (requestCode == UgcConstants.PUBLISH_REQUESTCODE) {
				// Finishing here closes this screen when the publish screen reports success.
				finish();
			} else if (requestCode == UgcConstants.FIRST_SELECT_PICS_REQUESTCODE &&
					data != null) {
				// The first pick fills the list from position 0, and showAudioMicroInfo then
				// selects entry 0.
				addNewAudioMicroRelList(
						data.getStringArrayListExtra(
								"picure_list"),
						0);
				showAudioMicroInfo(mAudioMicroRels);
			} else if (requestCode == UgcConstants.ADD_PICS_REQUESTCODE &&
					data != null) {
				List<String> list =
						data.getStringArrayListExtra(
								"picure_list");
				if (ListUtil.isNotEmptyList(list)) {
					saveAudio(mCurrentIndex);
					// New pictures go right after the current one. With index 2, they are inserted
					// from 3, and the selection moves to the first new picture.
					mCurrentIndex = mCurrentIndex + 1;
					//add new picture paths
					addNewAudioMicroRelList(list, mCurrentIndex);
					showAudioMicroInfo(mAudioMicroRels);
				}
			} else if (requestCode == UgcConstants.REPLACE_PIC_REQUESTCODE &&
					data != null) {
				// Only the first returned path is used. The entry keeps its recording and only its
				// image changes.
				String path = data.getStringArrayListExtra(
						"picure_list").get(0);
				if (StringUtils.isNotEmpty(path)) {
					mAudioMicroRels.get(mCurrentIndex).setImgUrl(path);
					showAudioMicroInfo(mAudioMicroRels);
				}
			}
		} else if (requestCode == UgcConstants.FIRST_SELECT_PICS_REQUESTCODE) {
			// Cancelling the first pick leaves nothing to make, so the screen closes. Other
			// cancelled requests change nothing.
			finish();
		}

	}

	private void addNewAudioMicroRelList(List<String> list, int index) {
		List<AudioMicroRel> audioMicroRels = new ArrayList<>();
		// A null list adds nothing. index must lie between 0 and the current size for addAll.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				audioMicroRels
						.add(new AudioMicroRel(list.get(i), DateUtil.getTimestamp() + i));
			}
			mAudioMicroRels.addAll(index, audioMicroRels);
		}
	}

	@Override
	public void getUserMake(UserMake userMake) {
	}

	@Override
	public void showAudioMicroInfo(List<AudioMicroRel> audioMicroRels) {
		// Adopts the caller's list as the working list. Null or empty input becomes a fresh empty
		// list.
		mAudioMicroRels = audioMicroRels;
		if (ListUtil.isEmptyList(mAudioMicroRels)) {
			mAudioMicroRels = new ArrayList<AudioMicroRel>();
		}
		if (mAudioMicroRels.size() > 0) {
			mPagerAdapter.updateData(mAudioMicroRels);
		} else {
			// An empty list gets a new pager adapter instead of updateData, which clears the
			// pager.
			mPagerAdapter = new UgcMakePicViewpagerAdapter(this);
			mViewpager.setAdapter(mPagerAdapter);
		}
		mThumbnailAdapter.updateData(mAudioMicroRels);
		if (ListUtil.isEmptyList(mAudioMicroRels)) {
			mCurrentIndex = -1;
			mAudioRecordBtn.setBackgroundResource(R.drawable.ugc_make_record_btn_selector);
			setRecordBtnEnabled(false);
			setAuditionBtnEnabled(false);
			setRetakeBtnEnabled(false);
		} else {
			if (mCurrentIndex == -1) {
				mCurrentIndex = 0;
			}
			// Going through selectPage loads the selected entry's audio state, whether or not the
			// pager moves.
			selectPage(mCurrentIndex);
		}

	}

	@Override
	public void onSaveSuccess(String makeId) {
	}

	@Override
	public void onEditSuccess(String makeId) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permission, @NonNull int[] granted) {
		super.onRequestPermissionsResult(requestCode, permission, granted);
		// Nothing happens unless every requested permission was granted.
		if (!PermissionUtil.isUserAllGranted(granted)) {
			return;
		}
		switch (requestCode) {
		//录音授权回调
		case UgcConstants.RECORD_PERMISSION_REQUESTCODE:
			// The recorder is rebuilt after the record permission is granted, and the current
			// entry is reloaded into it when the index is valid.
			mRecordUtil.release();
			initRecordUtil();
			if (mCurrentIndex >= 0 && mCurrentIndex < mAudioMicroRels.size()) {
				showSelectAudio(mCurrentIndex);
			}
			break;
			//图片授权回调
		case UgcConstants.FIRST_SELECT_PICS_REQUESTCODE:
		case UgcConstants.ADD_PICS_REQUESTCODE:
		case UgcConstants.REPLACE_PIC_REQUESTCODE:
			// Picture request codes reopen the picker with the same code, so the mode and result
			// handling match the original action.
			navigateToAlbum(requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both audio helpers are released when the screen is destroyed.
		mPlayerUtil.release();
		mRecordUtil.release();
	}

}
