/*
 * Lets the user write a short comment beside the photo just taken, then submits the sign.
 * Submitting uploads the image file, builds a UserSignInfo from the upload's stored file id and
 * the text, and saves it through TamService in one RxJava chain. A spinner stays up until the
 * chain succeeds or fails. A returned rank above zero becomes a UserSignResult, which is passed to
 * the host through ShowResultListener. A not-a-member error opens the join screen, and other
 * errors show a toast and close the host. The subscription is kept so that onDestroy can cancel
 * it.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ImageCompressUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignResult;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Description : 签到感言页面
 */
public class TamActivitySignTalkAppFragment extends BaseAppFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TAG_IMGPATH = "imgPath";
    private static final String TAG_ACTIVITYID = "activityId";
    private static final String TAG_SIGNID = "signId";
    private static final String TAG_ACTIVITYNAME = "activityName";

    private String imgPath;
    private String activityId;
    /**
     * Set only when the submit button is tapped, and read inside the upload chain, which runs
     * after that point.
     */
    private String content;
    private String signId;
    private String activityName;

    /**
     * Created in onCreate on the host activity and dismissed on success, on error and in onPause.
     */
    TbcProgressBar mTbcProgressBar;
    ShowResultListener listener;
    /**
     * Held only so that onDestroy can cancel an upload or save that is still running.
     */
    private Subscription mSignSubscription;

    public static TamActivitySignTalkAppFragment newInstance(String imgPath,
                                                             String activityId,
                                                             String signId,
                                                             String activityName) {
        TamActivitySignTalkAppFragment fragment = new TamActivitySignTalkAppFragment();
        Bundle args = new Bundle();
        args.putString(TAG_IMGPATH, imgPath);
        args.putString(TAG_ACTIVITYID, activityId);
        args.putString(TAG_SIGNID, signId);
        args.putString(TAG_ACTIVITYNAME, activityName);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ShowResultListener {
        void showResult(UserSignResult lv_UserSignResult);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails the listener stays null, and a successful sign depends on it to
            // show the result.
            listener = (ShowResultListener)activity;
        } catch (Exception e) {
            LogUtil.error(activity.toString() + " must implement SubmitSignInfoListener",e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        imgPath = bundle.getString(TAG_IMGPATH);
        activityId = bundle.getString(TAG_ACTIVITYID);
        signId = bundle.getString(TAG_SIGNID);
        activityName = bundle.getString(TAG_ACTIVITYNAME);
        // Built in onCreate because it needs the host activity, which is available after onAttach.
        mTbcProgressBar = new TbcProgressBar.Builder().createOn(getActivity()).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.tam_activity_sign_talk_fragment, container, false);
        // 返回上一级页面
        TextView rightBtn = (TextView)view.findViewById(R.id.right_btn);
        view.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        ImageView pictureView =
                (ImageView) view.findViewById(R.id.tam_activity_sign_talk_fragment_imageview);

        final TextView wordCountTV =
                (TextView) view.findViewById(R.id.tam_activity_sign_talk_fragment_tv_word_count);

        final EditText talkContentEditText =
                (EditText) view.findViewById(R.id.tam_activity_sign_talk_fragment_et_content);

        talkContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts down from 500 characters. For example, 12 typed characters display 488.
                int lengthTipsFlag = 500;
                int editAbleLength = lengthTipsFlag - editable.length();
                wordCountTV.setText("您还可以输入" + editAbleLength + "字");
            }
        });

        // Set after the watcher is attached, so the counter reflects the default text as soon as
        // the page opens.
        talkContentEditText.setText(ResourcesUtils.getString(R.string.tam_sign_default_idea));
        // Shows a reduced-size bitmap decoded from the captured file rather than the full image.
        pictureView.setImageBitmap(ImageCompressUtil.getSmallBitmap(imgPath));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String editTextIdea = talkContentEditText.getText().toString();
                content = editTextIdea;

                // A blank or whitespace-only entry is replaced with the default comment, so the
                // server always receives some text.
                if (StringUtils.isBlank(content)) {
                    editTextIdea = ResourcesUtils.getString(R.string.tam_sign_default_idea);
                    content = editTextIdea;
                }

                // Shown before the chain starts and dismissed in onNext or onError.
                mTbcProgressBar.show();

                publishCotentForSign();
            }
        });
        return view;
    }

    private void publishCotentForSign() {
        // The upload runs first, and flatMap builds the sign record only after a stored file id
        // exists. The save call applies its own schedulers and error handling, and the outer
        // compose schedules the combined chain.
        mSignSubscription = FileUploadUtil.uploadFileAndGetResult(imgPath,false)
                .flatMap(new Func1<FileUploadResult, Observable<UserSignInfo>>() {
                    @Override
                    public Observable<UserSignInfo> call(FileUploadResult fileUploadResult) {
                        UserSignInfo userSignInfo = new UserSignInfo();
                        userSignInfo.setContent(content);
                        userSignInfo.setSignId(signId);
                        userSignInfo.setUserId(MainApplication.getUserId_2());
                        userSignInfo.setActivityId(activityId);
                        userSignInfo.setPicStorefileid(fileUploadResult.getStoredFileId());
                        return ServiceManager.getService(TamService.class).saveSignResultV2(userSignInfo)
                                .compose(RxJavaUtil.<UserSignInfo>applySchedulersAndHandleError());
                    }
                }).compose(RxJavaUtil.<UserSignInfo>applySchedulers())
                .subscribe(new Observer<UserSignInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mTbcProgressBar != null){
                            mTbcProgressBar.dismiss();
                        }

                        AppErrorInfo lv_AppErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        // The same exact-text check as in the host activity. On a match the join
                        // screen opens and the host stays open; other errors close it.
                        if ("您还不是该活动的成员，确认要申请参加吗？"
                                .equals(lv_AppErrorInfo.getCause().toString())){
                            Intent intent = new Intent(getActivity(),
                                    TamActivityNoJoinActivity.class);
                            intent.putExtra("signId", signId);
                            startActivity(intent);
                        } else {
                            ActivityUtils.showShortToast(getActivity(),lv_AppErrorInfo.getCause());
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(UserSignInfo lv_UserSignInfo) {
                        if (mTbcProgressBar != null){
                            mTbcProgressBar.dismiss();
                        }

                        // Counts as success only when the returned rank is present and positive.
                        // For example, a rank of 0 or null leads to the failure toast instead of
                        // the result page.
                        if (lv_UserSignInfo != null && lv_UserSignInfo.getUserSignRank() != null
                                && lv_UserSignInfo.getUserSignRank() > 0){

                            UserSignResult lv_UserSignResult = new UserSignResult();
                            lv_UserSignResult.setSignRanking(lv_UserSignInfo.getUserSignRank());
                            lv_UserSignResult.setActivityName(activityName);
                            lv_UserSignResult.setSignScore(lv_UserSignInfo.getScore());
                            lv_UserSignResult.setActivityId(activityId);
                            // The photo flag comes from whether the server echoed back a picture
                            // file id, not from the launch settings.
                            if (StringUtils.isNotBlank(lv_UserSignInfo.getPicStorefileid())){
                                lv_UserSignResult.setEnablePic(true);
                            }else {
                                lv_UserSignResult.setEnablePic(false);
                            }

                            //当前流程签到结束，应将hasValidSign重置为false
                            EimPopupActUtil.hasValidSign = false;
                            // The host then replaces this page with the result page.
                            listener.showResult(lv_UserSignResult);
                        } else {
                            ActivityUtils.showShortToast(getActivity(), "签到失败");
                        }
                    }
                });
            }

    @Override public void onPause() {
        super.onPause();
        // Dismissed on pause so the spinner does not remain tied to a screen that is leaving.
        if (mTbcProgressBar != null){
            mTbcProgressBar.dismiss();
        }
    }

    @Override public void onDestroy() {
        // Cancelling here keeps onNext and onError from running after the fragment is gone, when
        // getActivity() would no longer return the host.
        if (mSignSubscription != null && !mSignSubscription.isUnsubscribed()) {
            mSignSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
