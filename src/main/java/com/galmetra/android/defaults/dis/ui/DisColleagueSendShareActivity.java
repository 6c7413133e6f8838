/*
 * Lets the user write a colleague-circle post that shares a resource passed in the intent's
 * "shareKmDetail" extra. onCreate reads the extras, prefills the text, builds a preview that
 * depends on the resource type, and wires the post button. A post within 300 characters goes
 * either to UgcService.updateColleagueAndStatusForShare, when ENTER_FROM is "verifyActivity", or
 * to DiscoverService.publishColleagueMsgWithShare otherwise. Both success paths end in jumpIntent,
 * which sets AppWebViewActivity.shareConfirm to true; leaving through the exit dialog sets it to
 * false.
 */
package com.galmetra.android.defaults.dis.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ColleagueShare;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.defaults.ugc.api.UgcService;
import com.galmetra.android.defaults.ugc.domain.ImColleagueShare;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscription;

public class DisColleagueSendShareActivity extends BaseAppCompatActivity {
    /**
     * Minimum gap in milliseconds between accepted post clicks: a second tap 400 ms after an
     * accepted one is ignored.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * ENTER_FROM value that selects the update request and the navigation to DisWorkCircleActivity
     * after success.
     */
    private static final String VERIFY_ACTIVITY_STRING = "verifyActivity";
    private EditText shareEditText;
    private ImageView shareImageCover;
    private TextView shareTitleText;
    private TextView shareDescriptionTextView;
    /**
     * Resource being shared. initContentInfo reads it directly, so the "shareKmDetail" extra must
     * be present.
     */
    private ColleagueShare colleagueShare;
    private WorkmateCircleItem workmateCircleItem;
    private String editContent;
    private String shareType;
    /**
     * Time of the last accepted post click. Starting at 0 means the first click always passes the
     * 1000 ms check.
     */
    private long lastClickTime = 0;
    private TbcProgressBar mTbcProgressBar;
    private String messageId;
    private String publishType;
    private String messageContent;
    /**
     * Never null after onCreate, because an absent ENTER_FROM becomes "", so the later from.equals
     * calls cannot throw.
     */
    private String from;
    /**
     * Holds the subscription of the publish request only; the update request's subscription is not
     * stored.
     */
    protected Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        messageId = intent.getStringExtra("messageId");
        publishType = intent.getStringExtra("publishType");
        messageContent = intent.getStringExtra("messageContent");
        String enterFrom = intent.getStringExtra("ENTER_FROM");
        from = enterFrom == null ? "" : intent.getStringExtra("ENTER_FROM");
        colleagueShare = (ColleagueShare) intent.getSerializableExtra("shareKmDetail");
        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.activity_dis_colleague_send_share_km);
        initReturnBtn();
        shareEditText = (EditText) findViewById(R.id.dis_share_et_content);
        // The prefill runs before initContentInfo attaches the TextWatcher, so it does not update
        // the word-count label; it is still captured by the editContent snapshot.
        if (!StringUtils.isBlank(messageContent)) {
            shareEditText.setText(messageContent);
        }
        initContentInfo();
        initPostBtn();
    }

    private void initReturnBtn() {
        ((TextView) findViewById(R.id.return_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReturnDiolog();
            }
        });
    }

    private void initContentInfo() {
        shareEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining characters out of 300. With 305 characters the label shows -5 in
                // color_FD3259, with exactly 300 it shows 0 in praise_item, and with fewer it is
                // blank.
                int leftWordCount = 300 - s.length();
                TextView wordCountTextView = (TextView) findViewById(R.id.dis_share_tv_word_count);
                if (leftWordCount < 0) {
                    wordCountTextView.setText(String.valueOf(leftWordCount));
                    wordCountTextView.setTextColor(getResources().getColor(R.color.color_FD3259));
                } else if (leftWordCount == 0) {
                    wordCountTextView.setText(String.valueOf(leftWordCount));
                    wordCountTextView.setTextColor(getResources().getColor(R.color.praise_item));
                } else {
                    wordCountTextView.setText("");
                }
            }
        });

        shareImageCover = (ImageView) findViewById(R.id.km_share_img);
        shareTitleText = (TextView) findViewById(R.id.km_share_title);
        shareDescriptionTextView = (TextView) findViewById(R.id.km_share_description);
        editContent = shareEditText.getText().toString();
        // The preview uses the passed-in title and description; which cover image is shown depends
        // on shareType.
        String shareDescription = colleagueShare.getShareDescription();
        String shareTitle = colleagueShare.getShareTitle();
        shareType = colleagueShare.getResourceType();
        shareTitleText.setText(shareTitle);
        // The description is hidden by default; only the QTK_TRACK and live_mobile branches show
        // it.
        shareDescriptionTextView.setVisibility(View.GONE);

        // KM falls back to dis_share_no_title_default when the title is empty. els and QA get
        // fixed cover images, and any type without its own branch loads imageUrl with
        // dis_work_share_default_img on error.
        if ("KM".equals(shareType)) {
            if (StringUtils.isNotEmpty(shareTitle)) {
                shareTitleText.setText(shareTitle);
            } else {
                shareTitleText.setText(R.string.dis_share_no_title_default);
            }
            shareImageCover.setImageResource(R.drawable.dis_message_default_km_img);
        } else if ("els".equals(shareType)) {
            shareImageCover.setImageResource(R.drawable.dis_message_default_course_img);
        } else if ("QA".equals(shareType)) {
            shareImageCover.setImageResource(R.drawable.dis_message_default_qa_img);
        } else if ("QTK_TRACK".equals(shareType)) {
            Glide.with(this).load(colleagueShare.getImageUrl()).into(shareImageCover);
            shareDescriptionTextView.setVisibility(View.VISIBLE);
            shareDescriptionTextView.setText(shareDescription);
        } else if ("live_mobile".equals(shareType)) {
            Glide.with(this).load(colleagueShare.getImageUrl()).apply(new RequestOptions().error(R.drawable.live_list_item_default_cover))
                    .into(shareImageCover);
            shareDescriptionTextView.setVisibility(View.VISIBLE);
            shareDescriptionTextView.setText(shareDescription);
        } else if ("SVM_VIDEO_COURSE".equals(shareType) || "MICRO_VIDEO".equals(shareType)) {
            ViewGroup.LayoutParams layoutParams = shareImageCover.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            shareImageCover.setLayoutParams(layoutParams);
            shareImageCover.setAdjustViewBounds(true);
            shareImageCover.setImageResource(R.drawable.ic_endless_circle_preview);
        } else {
            Glide.with(this).load(colleagueShare.getImageUrl())
                    .apply(new RequestOptions().error(R.drawable.dis_work_share_default_img))
                    .into(shareImageCover);
        }
        colleagueShare.setShareDescription(shareDescription);
    }

    private void initPostBtn() {
        TextView postBtnTextView = (TextView) findViewById(R.id.right_btn);
        // One WorkmateCircleItem is created here and reused by every click; its content and share
        // are overwritten on each attempt.
        workmateCircleItem = new WorkmateCircleItem();
        mTbcProgressBar = new TbcProgressBar.Builder().createOn(DisColleagueSendShareActivity.this).build();
        postBtnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: clicks within MIN_CLICK_DELAY_TIME of the last accepted click are
                // dropped without updating lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The item's content is trimmed, but the 300 limit below is checked on the
                // untrimmed text. For example, 298 characters plus 5 trailing spaces gives 303 and
                // is rejected.
                workmateCircleItem.setContent(shareEditText.getText().toString().trim());
                workmateCircleItem.setImColleagueShare(colleagueShare);
                mTbcProgressBar.show();
                if (shareEditText.getText().length() <= 300) {
                    mTbcProgressBar.show();
                    initContentInfo();

                    // A verify-flow entry updates an existing message by messageId instead of
                    // publishing a new one.
                    if (from.equals(VERIFY_ACTIVITY_STRING)) {
                        // The payload is keyed "openColleagueMessage". It carries the trimmed
                        // content, messageId, publishType, and an ImColleagueShare built from only
                        // the resource id and type.
                        Map<String, OpenColleagueMessage> mParams = new HashMap<>();
                        String content = shareEditText.getText().toString().trim();
                        String messId = messageId;
                        String msgType = publishType;
                        String resourceId = colleagueShare.getResourceId();
                        String resourceType = colleagueShare.getResourceType();
                        ImColleagueShare imColleagueShare = new ImColleagueShare(resourceId, resourceType);
                        mParams.put("openColleagueMessage", new OpenColleagueMessage(content, messId, msgType, imColleagueShare));

                        ServiceManager.getService(UgcService.class).updateColleagueAndStatusForShare(mParams)
                                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    // On failure the progress bar is closed and the error is
                                    // shown; the user stays on the screen and can post again.
                                    @Override
                                    public void onError(Throwable e) {
                                        if (mTbcProgressBar != null) {
                                            mTbcProgressBar.dismiss();
                                        }
                                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                                        LogUtil.debug("errorThrowable", errorInfo.getCause() + errorInfo.getErrorCode());
                                        showErrorMessage(errorInfo);
                                    }

                                    @Override
                                    public void onNext(Boolean result) {
                                        LanguageUtil.getInstance().setConfiguration();
                                        // A false result counts as a send failure and keeps the
                                        // screen open; true leads to jumpIntent.
                                        if (result) {
                                            //成功
                                            if (!workmateCircleItem.getImColleagueShare().getResourceType()
                                                    .equals("STUDY_BILL")) {
                                                // The toast depends on the AUTHORIZE_FUNCTION
                                                // release flag: a verify-submitted message when it
                                                // is released, otherwise the share-success message.
                                                if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTHORIZE_FUNCTION)) {
                                                    ActivityUtils.showShortToast(DisColleagueSendShareActivity.this,
                                                            ResourcesUtils.getString(R.string.discover_colleague_verify_submit_success));
                                                } else {
                                                    ActivityUtils
                                                            .showShortToast(DisColleagueSendShareActivity.this,
                                                                    ResourcesUtils.getString(R.string.live_share_success));
                                                }
                                            }
                                            jumpIntent();
                                        } else {
                                            if (mTbcProgressBar != null) {
                                                mTbcProgressBar.dismiss();
                                            }
                                            ActivityUtils.showShortToast(DisColleagueSendShareActivity.this,
                                                    R.string.discover_colleague_send_failed);
                                        }
                                    }
                                });
                    } else {
                        publishColleagueMsgWithShare(workmateCircleItem);
                    }
                } else {
                    // Over the limit no request is sent: an error dialog opens and the progress
                    // bar shown at the start of the click is closed.
                    DisDeleteDialog errorMsgDialog = new DisDeleteDialog(DisColleagueSendShareActivity.this, "", null,
                            "字数应该在300字以内", ResourcesUtils.getString(R.string.ok));
                    errorMsgDialog.show();
                    mTbcProgressBar.dismiss();
                }
            }
        });
    }

    private void updateColleagueAndStatus() {

    }

    /**
     * 发布带分享类型的同事圈信息
     */
    private void publishColleagueMsgWithShare(WorkmateCircleItem colleagueMsg) {
        // Titles longer than 300 characters are cut to their first 299, so a 320-character title
        // is sent as 299 characters. Blank titles are left untouched.
        String shareTitle = colleagueMsg.getImColleagueShare().getShareTitle();
        String shareDescription = colleagueMsg.getImColleagueShare().getShareDescription();
        if (StringUtils.isNotBlank(shareTitle)) {
            if (shareTitle.length() > 300) {
                shareTitle = shareTitle.substring(0, 299);
            }
            colleagueMsg.getImColleagueShare().setShareTitle(shareTitle);
        }
        if (StringUtils.isNotBlank(shareDescription)) {
            // Descriptions longer than 1500 characters keep their first 1499; blank ones are left
            // as they are.
            if (shareDescription.length() > 1500) {
                shareDescription = shareDescription.substring(0, 1499);
            }
            colleagueMsg.getImColleagueShare().setShareDescription(shareDescription);
        }
        // Response handling matches the update path: an error or a false result closes the
        // progress bar and shows a message, and true goes through jumpIntent.
        mSubscription = ServiceManager.getService(DiscoverService.class)
                .publishColleagueMsgWithShare(colleagueMsg).compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mTbcProgressBar != null) {
                            mTbcProgressBar.dismiss();
                        }
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        LogUtil.debug("errorThrowable", errorInfo.getCause() + errorInfo.getErrorCode());
                        showErrorMessage(errorInfo);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        LanguageUtil.getInstance().setConfiguration();
                        if (result) {
                            //成功
                            if (!colleagueMsg.getImColleagueShare().getResourceType().equals("STUDY_BILL")) {
                                if (FunctionReleaseUtils.isReleaseFunction(FunctionName.AUTHORIZE_FUNCTION)) {
                                    ActivityUtils.showShortToast(DisColleagueSendShareActivity.this,
                                            ResourcesUtils.getString(R.string.discover_colleague_verify_submit_success));
                                } else {
                                    ActivityUtils
                                            .showShortToast(DisColleagueSendShareActivity.this,
                                                    ResourcesUtils.getString(R.string.live_share_success));
                                }
                            }
                            jumpIntent();
                        } else {
                            if (mTbcProgressBar != null) {
                                mTbcProgressBar.dismiss();
                            }
                            ActivityUtils.showShortToast(DisColleagueSendShareActivity.this,
                                    R.string.discover_colleague_send_failed);
                        }
                    }
                });
    }

    /**
     * Confirmation before leaving the editor. Button index 0 cancels; index 1 closes the dialog,
     * marks the share as not confirmed and finishes without setting a result.
     */
    private void showReturnDiolog() {
        com.galmetra.android.defaults.app.business.comp.TbcDialog build = new com.galmetra.android.defaults.app.business.comp.TbcDialog.Builder()
                .context(DisColleagueSendShareActivity.this).setContent("退出此次编辑？").setBtnList(new String[]{"取消", "退出"})
                .setBtnSelectListener(new com.galmetra.android.defaults.app.business.comp.TbcDialog.BtnSelectListener() {

                    @Override
                    public void itemSelected(String clickBtnStr, int index, Dialog dialog) {
                        if (index == 0) {
                            dialog.dismiss();
                        } else if (index == 1) {
                            dialog.dismiss();
                            AppWebViewActivity.shareConfirm = false;
                            finish();
                        }
                    }
                }).build();

        build.show();
    }

    /**
     * Shared success handler for both request paths. It closes the progress bar, records the share
     * as confirmed in the static AppWebViewActivity.shareConfirm, and finishes or navigates.
     */
    private void jumpIntent() {
        if (mTbcProgressBar != null) {
            mTbcProgressBar.dismiss();
        }
        AppWebViewActivity.shareConfirm = true;
        // RESULT_OK is set only for KM and the two video types; every other type finishes without
        // setting a result here.
        if ("KM".equals(shareType)) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        if ("SVM_VIDEO_COURSE".equals(shareType) || "MICRO_VIDEO".equals(shareType)) {
            setResult(Activity.RESULT_OK, new Intent());
        }

        // After a verify-flow update, DisWorkCircleActivity is started with CLEAR_TOP and the
        // TASK_SEND_COLLEAGUE_CIRCLE flag, and mContext is then finished as an Activity.
        if (from.equals(VERIFY_ACTIVITY_STRING)) {
            Intent intent = new Intent(mContext, DisWorkCircleActivity.class);
            intent.putExtra("TASK_SEND_COLLEAGUE_CIRCLE", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The confirm dialog is shown and BACK is consumed here, so the activity waits for the
            // choice.
            showReturnDiolog();
            return true;
        }
        // Keys other than BACK keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
