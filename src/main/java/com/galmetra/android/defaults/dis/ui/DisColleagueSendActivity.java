/*
 * Runs the screen for writing a colleague-circle post: up to 300 characters of text with #topic#
 * markup, plus images from the launch intent, the camera or the album. onCreate calls initData,
 * which reads intent extras and seeds the image lists, and then initView, which wires the text
 * watcher, the image grid and any passed topic, and restores a saved draft only when nothing was
 * passed in. Tapping send checks the input, shows a progress bar and goes through initContentInfo
 * and upLoadImage, which uploads local files, joins their stored ids and publishes through
 * DiscoverService, and then through jumpIntent, which navigates away. onActivityResult merges
 * camera, album and topic results and rebuilds the grid adapter, and back can save the draft to
 * shared preferences.
 */
package com.galmetra.android.defaults.dis.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.SendColleagueAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.util.TopicUtils;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.dis.view.DisSendDialog;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.bean.EventIndex2Community;
import com.galmetra.lib.base.bean.EventToggleTab;
import com.galmetra.lib.base.bean.TabInfoBean;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.MaterialDialogUtils;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.StringFormatUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class DisColleagueSendActivity extends BaseAppCompatActivity {
	
    /**
     * Request code passed by addTopic and matched in onActivityResult, where topic and topicId are
     * read back from the result.
     */
    public static final int TOPIC_REQUEST_CODE = 1011;
	/**
	 * Intent extra key; when it is true, jumpIntent only finishes this screen after a successful
	 * post.
	 */
	public static final String FROM_SHARE = "from_share";
	@BindView(R.id.gvCommunityReleaseImg)
	GridView gvCommunityReleaseImg;
	@BindView(R.id.tvCommunityReleaseWordCount)
	TextView  tvCommunityReleaseWordCount;
	@BindView(R.id.tvCommunityReleaseSend)
	TextView  tvCommunityReleaseSend;
	@BindView(R.id.flCommunityReleaseImg)
	FrameLayout flCommunityReleaseImg;
	@BindView(R.id.etCommunityReleaseContent)
	EditText etCommunityReleaseContent;
	/**
	 * 请求获取读写内存卡权限结果标志
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
	private TbcProgressBar         mTbcProgressBar;
	/**
	 * Every image in the grid, local paths and http URLs alike, in display order; the grid cell at
	 * index size() is the add button.
	 */
	private ArrayList<String> gridImgPathList         = new ArrayList<>();
	/**
	 * Camera paths from the launch intent; a camera result rebuilds cameraImgPathList from these
	 * plus the newest shot.
	 */
	private List<String>          cameraPicListDefault = new ArrayList<>();
	/**
	 * Path returned by TamUtil.disOpenCamera, added to the lists when the camera result arrives.
	 */
	private String cameraPicListForm;
	private ArrayList<String> cameraImgPathList = new ArrayList<>();
	private ArrayList<String> photoImgPathList  = new ArrayList<>();
	private PhotoWall         photoWall;
	private final int           WORD_COUNT_MAX_LENGTH = 300;
	private       String          topicContent;
	private       String          topicId;
	private       int             pos;
	private       String          from;
	private       boolean         fromShare;
	private final int CAMERA_REQUESTPERMISSIONCODE = 1;
	/**
	 * True when the topic comes from the topic button, so updateTopicText adds a leading '#';
	 * false when the user typed '#', which is already in the text.
	 */
	private       boolean isClickAddTopic          = true;
	// 当前发表内容是否来自商学院
	private String bizCommunity;
	/**
	 * Comma-separated stored file ids passed in for sharing; null becomes "" because upLoadImage
	 * builds a StringBuffer from it, and that constructor throws on null.
	 */
	private String storefileId;
	/**
	 * Used only by the BIZ_COMMUNITY branch of upLoadImage to name the message to update.
	 */
	private String messageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dis_colleague_send);
		initData();
		initView();
	}

	/**
	 * Album paths go into the grid before camera paths, so that is their display order.
	 */
	private void initData() {
		// 获取跳转intent传值
		Intent intent = getIntent();
		ArrayList<String> stringArrayListExtra = intent
				.getStringArrayListExtra("camera_img_path_list");
		photoImgPathList = intent.getStringArrayListExtra("PHOTO_IMG_PATH_LIST");
		topicContent = intent.getStringExtra("topic");
		topicId = intent.getStringExtra("topicId");
		pos = intent.getIntExtra("pos", 0);
		from = intent.getStringExtra("FROM");
		// 是否是分享跳转
		fromShare = intent.getBooleanExtra(FROM_SHARE, false);
		bizCommunity = intent.getStringExtra("IS_FROM_BIZ_COMMUNITY");
		// 获取到定制分享信息
		storefileId = intent.getStringExtra("COMMUNITY_SEND_STORE_FILE_ID") == null ? "" : intent.getStringExtra("COMMUNITY_SEND_STORE_FILE_ID");
		messageId = intent.getStringExtra("COMMUNITY_SEND_MESSAGE_ID");
		if (ObjectUtils.isNotEmpty(photoImgPathList)) {
			gridImgPathList.addAll(photoImgPathList);
		} else {
			// A missing album extra is replaced with an empty list, so the adapter gets a list
			// rather than null.
			photoImgPathList = new ArrayList<>();
		}
		if (ObjectUtils.isNotEmpty(stringArrayListExtra)) {
			gridImgPathList.addAll(stringArrayListExtra);
			cameraImgPathList.addAll(stringArrayListExtra);
			// Holds the same list object as the extra, not a copy.
			cameraPicListDefault = stringArrayListExtra;
		}
	}

	private void initView() {
		gvCommunityReleaseImg.setVisibility(View.VISIBLE);
		flCommunityReleaseImg.setVisibility(View.VISIBLE);
		etCommunityReleaseContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The newly inserted text; before == 0 means nothing was replaced, so typing a
				// lone '#' opens topic search with isClickAddTopic false, while pasting longer
				// text that contains '#' does not.
				String content = s.subSequence(start, start + count).toString();
				if (before == 0 && "#".equals(content)) {
					addTopic(false);
				}
			}

			@Override
			public void afterTextChanged(Editable content) {
				// setText below would fire afterTextChanged again, so the watcher is detached here
				// and reattached at the end.
				etCommunityReleaseContent.removeTextChangedListener(this);
				int selection = etCommunityReleaseContent.getSelectionStart();
				int length = content.length();
				if (length == 0) {
					tvCommunityReleaseSend.setAlpha(0.6f);
					tvCommunityReleaseWordCount.setVisibility(View.GONE);
				} else if (length > 300) {
					tvCommunityReleaseSend.setAlpha(1.0f);
					tvCommunityReleaseWordCount.setVisibility(View.VISIBLE);
					tvCommunityReleaseWordCount.setText(String.valueOf(WORD_COUNT_MAX_LENGTH - length));
					tvCommunityReleaseWordCount.setTextColor(getResources().getColor(R.color.color_FD3259));
				} else {
					tvCommunityReleaseSend.setAlpha(1.0f);
					tvCommunityReleaseWordCount.setVisibility(View.VISIBLE);
					tvCommunityReleaseWordCount.setText(ResUtils.INSTANCE.getString(R.string.els_comment_remain_input_count, length, WORD_COUNT_MAX_LENGTH));
					tvCommunityReleaseWordCount.setTextColor(getResources().getColor(R.color.praise_item));
				}
				String string = content.toString();
				// Any '#' makes the whole text be rebuilt with topic colouring; the cursor goes
				// back to its old place, or to the end if it was at 0.
				if (string.contains("#")) {
					CharSequence addTopicText = TopicUtils.formatTopicText(string, ResUtils.INSTANCE.getColor(R.color.blue_link), ResUtils.INSTANCE.getColor(R.color.black));
					etCommunityReleaseContent.setText(addTopicText);
					etCommunityReleaseContent.setSelection(selection == 0 ? addTopicText.length() : selection); // 输入「形成话题之前的光标位置
				}
				etCommunityReleaseContent.addTextChangedListener(this);
			}
		});
		initImgGridView();
		updateTopicText();
		// The draft is restored only when no topic and no images came in; clearContentAndImg then
		// deletes it in every case, so it lives only until the screen reopens.
		if (StringUtils.isEmpty(topicContent) && ObjectUtils.isEmpty(gridImgPathList)) {
			String sendContent = TbcSPUtils.getSP().getString("community_release_content", "");
			if (!StringUtils.isTrimEmpty(sendContent)) {
				etCommunityReleaseContent.setText(TopicUtils.formatTopicText(sendContent,
						ResUtils.INSTANCE.getColor(R.color.blue_link), ResUtils.INSTANCE.getColor(R.color.black)));
			}
			String tempJson = TbcSPUtils.getSP().getString("community_release_img_json", "");
			if (!StringUtils.isTrimEmpty(tempJson)) {
				Type type = new TypeToken<List<String>>() {
				}.getType();
				List<String> temImgPathList = GsonUtils.fromJson(tempJson, type);
				if (ObjectUtils.isNotEmpty(temImgPathList)) {
					gridImgPathList.addAll(temImgPathList);
				}
			}
		}
		// 清除草稿
		clearContentAndImg();
	}

	/**
	 * Inserts the topic at the cursor and moves the cursor past it. Example: cursor 3, topic
	 * "abc", button path inserts "#abc#" and puts the cursor at 3+3+2=8; the typed path inserts
	 * "abc#" after the '#' already typed and puts it at 3+3+1=7.
	 */
	private void updateTopicText() {
		if (!StringUtils.isEmpty(topicContent)) {
			int selectionStart = etCommunityReleaseContent.getSelectionStart();
			Editable text = etCommunityReleaseContent.getText();
			String topic = isClickAddTopic ? "#" : "";
			text.insert(selectionStart, topic + topicContent + "#");
			etCommunityReleaseContent.setText(text);
			int selection = selectionStart + topicContent.length() + (isClickAddTopic ? 2 : 1);
			// Math.min keeps the selection within the text length.
			etCommunityReleaseContent.setSelection(Math.min(selection, etCommunityReleaseContent.length())); // 输入「形成话题之前的光标位置
		}
		// Resets the flag so the next insert assumes the button path unless addTopic(false) says
		// otherwise.
		isClickAddTopic = true; // 恢复默认值
	}

	/**
	 * Called again after every activity result because gridImgPathList may be a new list object,
	 * and a fresh adapter is built around the current lists.
	 */
	private void initImgGridView() {
		setSendBtnAlpha();
		SendColleagueAdapter sendColleagueAdapter = new SendColleagueAdapter(this, gridImgPathList, photoImgPathList,
				cameraImgPathList);
		sendColleagueAdapter.setTextChangedListenerView(etCommunityReleaseContent, tvCommunityReleaseSend);
		// 商学院进行设置
		sendColleagueAdapter.bizCommunity = this.bizCommunity;
		gvCommunityReleaseImg.setAdapter(sendColleagueAdapter);
		gvCommunityReleaseImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long i) {
				if (position == gridImgPathList.size()) {
					// 商学院不显示添加图片
					if (!"BIZ_COMMUNITY".equals(bizCommunity)) {
						initAddImageBtn();
					}
				} else {
					// 显示大图
					ArrayList<String> bigPathList = new ArrayList<>();
					for (String path : gridImgPathList) {
						if (path.contains("http")) {
							bigPathList.add(path);
						} else {
							bigPathList.add("file://" + path);
						}
					}
					Intent intent = new Intent(DisColleagueSendActivity.this, CommonShowImageActivity.class);
					intent.putStringArrayListExtra("url", bigPathList);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			}
		});
		// 商学院调整
		if (!"BIZ_COMMUNITY".equals(bizCommunity)) {
			flCommunityReleaseImg.setVisibility(View.VISIBLE);
		} else {
			flCommunityReleaseImg.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Dims send to 0.6 alpha when there is neither text nor an image.
	 */
	private void setSendBtnAlpha() {
		if (StringUtils.isEmpty(etCommunityReleaseContent.getText()) && ObjectUtils.isEmpty(gridImgPathList)) {
			tvCommunityReleaseSend.setAlpha(0.6f);
		} else {
			tvCommunityReleaseSend.setAlpha(1.0f);
		}
	}

	/**
	 * 弹出拍照-图库选项框
	 */
	private void initAddImageBtn() {
		// 先隐藏键盘
		KeyboardUtils.hideSoftInput(etCommunityReleaseContent);
		final DisSendDialog disMenuDialog = new DisSendDialog(DisColleagueSendActivity.this);
		disMenuDialog.show();
		// 打开相机
		disMenuDialog.dis_camera_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each option checks its permission first; if it is missing, it only requests it
				// and closes the dialog, so the user must tap again after granting.
				if (ActivityCompat.checkSelfPermission(DisColleagueSendActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(DisColleagueSendActivity.this,
							new String[]{Manifest.permission.CAMERA},
							CAMERA_REQUESTPERMISSIONCODE);
				} else {
					// Keeps the path the photo will be written to, so onActivityResult can add it.
					cameraPicListForm = TamUtil.disOpenCamera(DisColleagueSendActivity.this);
				}
				disMenuDialog.dismiss();
			}
		});
		// 打开相册
		disMenuDialog.dia_alum_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ActivityCompat.checkSelfPermission(DisColleagueSendActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(DisColleagueSendActivity.this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
				} else {
					// Passes the current grid list; the album result comes back under
					// IMAGE_REQUEST_CODE as a full replacement list.
					TamUtil.disOpenSystemAlbum(DisColleagueSendActivity.this, gridImgPathList);
				}
				disMenuDialog.dismiss();
			}
		});
		// 关闭
		disMenuDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				disMenuDialog.dismiss();
			}
		});
	}

	/**
	 * Fills photoWall with the text, the current time and the user id, then starts the upload.
	 */
	private void initContentInfo() {
		String s = etCommunityReleaseContent.getText().toString();
		photoWall.setContent(s);
		photoWall.setCreateTime(new Date().getTime());
		photoWall.setCreateBy(MainApplication.getUserId_2());
		upLoadImage();
	}


	/**
	 * 上传图片
	 */
	public void upLoadImage() {
		// Uploaded ids are appended after any prefilled storefileId.
		final StringBuffer ids = new StringBuffer(storefileId);
		List<String> filePaths = new ArrayList<>();
		// 过滤动态内容中的图片路径
		for (String allPhotos : gridImgPathList) {
			// Only local paths are uploaded; entries starting with "http" are skipped.
			if (!allPhotos.startsWith("http")) {
				filePaths.add(allPhotos);
			}
		}
		// 调用 微服务 上传图片列表
		FileUploadUtil.uploadFileListAndGetResults(filePaths, true)
				.flatMap(new Func1<List<FileUploadResult>, Observable<ResponseModel<Boolean>>>() {
					@Override
					public Observable<ResponseModel<Boolean>> call(List<FileUploadResult> fileUploadResults) {
						// Example: storefileId "" and uploads A and B give ",A,B", and the leading
						// comma is then removed to give "A,B"; storefileId "X" gives "X,A,B" and
						// nothing is removed; with no uploads, ids stays storefileId.
						for (int i = 0; i < fileUploadResults.size(); i++) {
							ids.append(",").append(fileUploadResults.get(i).getStoredFileId());
						}
						if (fileUploadResults.size() != 0 && Character.valueOf(ids.charAt(0)).equals(',')) {
							ids.delete(0, 1);
						}
						DiscoverService service = ServiceManager.getService(DiscoverService.class);
						WorkmateCircleItem item = new WorkmateCircleItem();
						// The normal post sends the trimmed text encoded by DecodeUtils.
						item.setContent(DecodeUtils.encodeMessage(etCommunityReleaseContent.getText().toString().trim()));
						item.setStorefileId(ids.toString());
						// 是否从商学院跳转而来
						if (!"BIZ_COMMUNITY".equals(bizCommunity)) {
							return service.publishColleagueMsgWithShare(item); // 发布动态
						} else {
							// The BIZ_COMMUNITY flow updates the message named by messageId, using
							// the raw trimmed text and the original storefileId rather than the
							// joined ids.
							Map<String, OpenColleagueMessage> hashMap = new HashMap<>();
							hashMap.put("openColleagueMessage", new OpenColleagueMessage(etCommunityReleaseContent.getText().toString().trim(), messageId, "COLLEAGUE", null, storefileId, null));
							return service.updateColleagueAndStatus(hashMap);
						}
					}
				})
				.compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// mTbcProgressBar is null-checked because the bar is created only when
						// send is tapped.
						if (mTbcProgressBar != null) {
							mTbcProgressBar.dismiss();
						}
						AppErrorInfo info = ThrowableUtil.throwableToAppErrorInfo(e);
						showErrorMessage(info);
					}

					@Override
					public void onNext(Boolean isSuccess) {
						// On success, the toast says the post was submitted for review when
						// AUTHORIZE_FUNCTION is released and that it was sent otherwise, then
						// jumpIntent leaves; on false, the bar closes and the screen stays for a
						// retry.
						if (isSuccess) {
							if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTHORIZE_FUNCTION)) {
                                ToastUtils.showShort(R.string.discover_colleague_verify_submit_success);
                            } else {
                                ToastUtils.showShort(R.string.discover_colleague_send_success);
                            }
							jumpIntent();
						} else {
							if (mTbcProgressBar != null) {
								mTbcProgressBar.dismiss();
							}
							ToastUtils.showShort(R.string.discover_colleague_send_failed);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera branch checks only that the result was not cancelled, then rebuilds the
		// camera list as the launch defaults plus the newest shot and adds the shot to the grid.
		if (requestCode == DisConstants.CAMERA_REQUEST_CODE && resultCode != RESULT_CANCELED) { // 相机图片
			if (ObjectUtils.isNotEmpty(cameraImgPathList)) {
				cameraImgPathList.clear();
			} else {
				cameraImgPathList = new ArrayList<>();
			}
			cameraImgPathList.addAll(cameraPicListDefault);
			cameraImgPathList.add(cameraPicListForm);
			gridImgPathList.add(cameraPicListForm);
		} else if (requestCode == DisConstants.IMAGE_REQUEST_CODE && data != null) { // 从添加图片界面跳过来的图片
			ArrayList<String> temImgPathList = data.getStringArrayListExtra("grid_img_path_list");
			// The album result replaces the grid contents entirely; a missing extra empties the
			// grid.
			if (ObjectUtils.isEmpty(temImgPathList)) {
				temImgPathList = new ArrayList<>();
			}
			if (ObjectUtils.isEmpty(gridImgPathList)) {
				gridImgPathList = new ArrayList<>();
			} else {
				gridImgPathList.clear();
			}
			gridImgPathList.addAll(temImgPathList);
		} else if (requestCode == TOPIC_REQUEST_CODE && data != null) { // 话题页返回
			// The returned topic is inserted at the cursor using the isClickAddTopic set by
			// addTopic.
			topicContent = data.getStringExtra("topic");
			topicId = data.getStringExtra("topicId");
			updateTopicText();
		}
		// Runs after every result, even cancelled or unmatched ones, so the adapter and send
		// button alpha match the lists.
		initImgGridView();
	}

	@Override
	public void onBackPressedSupport() {
		KeyboardUtils.hideSoftInput(this);
		// 商学院信息不进行判断
		if (bizCommunity == null && (!StringUtils.isEmpty(etCommunityReleaseContent.getText()) || !ObjectUtils.isEmpty(gridImgPathList))) {
			// Save stores the draft, Don't save deletes it, and both then leave; the neutral
			// button only closes the dialog.
			new MaterialDialogUtils(mContext).message("是否保存草稿？").positiveButton(
					StringFormatUtils.formatColorCharSequence(R.string.app_save, R.color.gray_3),
					new MaterialDialogUtils.DialogCallback4Java() {
						@Override
						public void invoke(@NotNull MaterialDialog materialDialog) {
							saveContentAndImg();
							DisColleagueSendActivity.super.onBackPressedSupport();
						}
					}.createDialogCallback()).negativeButton(
					StringFormatUtils.formatColorCharSequence(R.string.app_no_save, R.color.red_remind),
					new MaterialDialogUtils.DialogCallback4Java() {
						@Override
						public void invoke(@NotNull MaterialDialog materialDialog) {
							clearContentAndImg();
							DisColleagueSendActivity.super.onBackPressedSupport();
						}
					}.createDialogCallback()).neutralButton(
					StringFormatUtils.formatColorCharSequence(R.string.app_cancel, R.color.gray_3))
					.show();
		} else {
			super.onBackPressedSupport();
		}
	}

	/**
	 * Writes the text and the grid paths as JSON under the keys that initView reads.
	 */
	private void saveContentAndImg() {
		TbcSPUtils.getSP().put("community_release_content", etCommunityReleaseContent.getText().toString());
		TbcSPUtils.getSP().put("community_release_img_json", GsonUtils.toJson(gridImgPathList));
	}

	private void clearContentAndImg() {
		TbcSPUtils.getSP().remove("community_release_content");
		TbcSPUtils.getSP().remove("community_release_img_json");
	}

	/**
	 * Called after a successful send: it closes the progress bar and deletes the draft, then picks
	 * where to go.
	 */
	private void jumpIntent() {
		if (mTbcProgressBar != null) {
			mTbcProgressBar.dismiss();
		}
		// 清除草稿
		clearContentAndImg();
		if (fromShare) { // 从分享回来的直接结束
			finish();
			return;
		}
		// If a topic detail or work circle screen is already in the stack, it is brought back with
		// CLEAR_TOP; an empty from goes to the work circle, and anything else goes to topic detail
		// with topicId, hasNew and pos.
		if (ActivityUtils.isActivityExistsInStack(DisTopicDetailActivity.class)
				|| ActivityUtils.isActivityExistsInStack(DisWorkCircleActivity.class)) {
			Intent intent;
			if (StringUtils.isEmpty(from)) {
				intent = new Intent(this, DisWorkCircleActivity.class);
			} else {
				intent = new Intent(this, DisTopicDetailActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("hasNew", true);
				intent.putExtra("pos", pos);
			}
			intent.putExtra("TASK_SEND_COLLEAGUE_CIRCLE", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			// Otherwise, the index tab activity class comes from a CC component call, and events
			// switch it to the discover tab and community; this branch does not call finish.
			Class indexTabActivity = (Class) CC.obtainBuilder("biz_index")
					.setActionName("index_intent_index_tab_activity").build().call()
					.getDataItemWithNoKey();
			startActivity(new Intent(mContext, indexTabActivity));
			EventBus.getDefault().post(new EventToggleTab(TabInfoBean.TabType.DISCOVER));
			EventBus.getDefault().post(new EventIndex2Community());
		}
	}


	@OnClick ({R.id.ivCommunityReleaseBack, R.id.tvCommunityReleaseSend, R.id.flCommunityReleaseImg, R.id.flCommunityReleaseTopic})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivCommunityReleaseBack:
			onBackPressedSupport();
			break;
		case R.id.tvCommunityReleaseSend:
			// Rapid repeat taps are ignored so the same post is not published twice.
			if(TbcFastClickUtil.isFastDoubleClick()) {
				return;
			}
			KeyboardUtils.hideSoftInput(etCommunityReleaseContent);
			photoWall = new PhotoWall();
			String s = this.etCommunityReleaseContent.getText().toString();
			// The length limit is enforced here; the counter only warns.
			if (s.length() > WORD_COUNT_MAX_LENGTH) {
				new DisDeleteDialog(this, "", null, "字数应该在" + WORD_COUNT_MAX_LENGTH + "字以内",
						ResourcesUtils.getString(R.string.ok)).show();
				return;
			}
			// A post needs non-blank text or at least one image.
			if (!ObjectUtils.isNotEmpty(gridImgPathList) && StringUtils.isTrimEmpty(s)) {
				ToastUtils.showShort(R.string.discover_colleague_send_null_content);
				break;
			}
			// The bar stays up until onError, a false result or jumpIntent closes it.
			mTbcProgressBar = new TbcProgressBar.Builder().createOn(mContext).build();
			mTbcProgressBar.show();
			initContentInfo();
			break;
		case R.id.flCommunityReleaseImg:
			initAddImageBtn();
			break;
		case R.id.flCommunityReleaseTopic:
			addTopic(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Records whether a '#' must be added for the chosen topic, then opens topic search for a
	 * result under TOPIC_REQUEST_CODE.
	 */
	private void addTopic(boolean isClickAddTopic) {
		DisColleagueSendActivity.this.isClickAddTopic = isClickAddTopic;
		Intent intent = new Intent(DisColleagueSendActivity.this, DisSearchTopicActivity.class);
		startActivityForResult(intent, TOPIC_REQUEST_CODE);
	}

}
