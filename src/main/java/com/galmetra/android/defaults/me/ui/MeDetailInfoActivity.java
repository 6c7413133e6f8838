/*
 * Shows the signed-in user's profile (name, avatar, phone, email and remark) and lets the user
 * edit it, with rows for the address screen, password change and face info. onCreate restores a
 * pending camera photo path, then builds a presenter, asks it for the profile and registers a
 * local receiver for bind results. The presenter answers through the MeDetailInfoView callbacks
 * such as showInfo, updateHeadImgInfo, unRelatedWx and isRelatedWx. Edits made on child screens
 * come back in onActivityResult and are written into tmpUserInfo with hasModified set, and onBack
 * uploads tmpUserInfo only when that flag is true. An avatar change runs camera or album, then
 * crop, then a local preview, then a request for the server path, in that order.
 */
package com.galmetra.android.defaults.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.constants.MeConstants;
import com.galmetra.android.defaults.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MeDetailInfoView;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.defaults.wxapi.util.WxLoginUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.constant.LoginBizConstant;
import com.galmetra.lib.base.glide.ImageLoaderUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.MaterialDialogUtils;
import com.galmetra.lib.base.utils.StringFormatUtils;

import java.io.File;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Two presenters exist: initPresenter gives one to the base class as mPresenter, and initData
 * makes mMeDetailInfoPresenter, which nearly every call here uses.
 */
public class MeDetailInfoActivity extends BaseMVPActivity<MeDetailInfoPresenter> implements MeDetailInfoView {


    /**
     * LocalBroadcastReceiver filters on this exact action and reads the openid, nickname,
     * headimgurl and unionid extras from the intent.
     */
    public static final String RELATEDWXACTION = "related_wx_action";//微信绑定是否成功
    /**
     * Request codes passed to ActivityCompat.requestPermissions, one per permission, so each
     * prompt's result can be told apart by its code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;

    /**
     * File path of the current camera capture. It is kept in the saved state because the activity
     * can be recreated while the camera app is in front, and the OPEN_CAMERA result needs this
     * path to start cropping.
     */
    private String mPhotoFilePath;
    private ImageView headIv;
    private ImageView headBg;
    private TextView phoneTv;
    private TextView remarkTv;
    private TextView emailTv;
    private TextView qqTv;
    private TextView wechatTv;
    /**
     * True when the profile has a non-null WeChat nickname. It picks the unbind or the bind dialog
     * in showWXdialog and is updated by the bind and unbind callbacks.
     */
    private boolean isBindWX = false;
    private MeDetailInfoPresenter mMeDetailInfoPresenter;
    /**
     * Working copy that edits are written into. showInfo sets it, and if an edit or avatar result
     * arrives first an empty UserInfo is created so the change still has a place to go.
     */
    private UserInfo tmpUserInfo;
    /**
     * Set by any returned edit or avatar upload result; onBack uploads tmpUserInfo only when this
     * is true.
     */
    private boolean hasModified = false;

    private Context mContext;

    private Activity mActivity;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, where the null check covers
     * a destroy that happens before registration.
     */
    private LocalBroadcastReceiver localReceiver;//微信广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo path is restored before anything else, so an OPEN_CAMERA result that arrives
        // after recreation can still find the captured file.
        if (savedInstanceState != null) {
            mPhotoFilePath = savedInstanceState.getString("photo_file_path");
        }
        setContentView(R.layout.me_detail_info_activity);

        // Order matters: initData creates mMeDetailInfoPresenter, which loadData then uses, and
        // the receiver is registered last.
        initData();
        initComponents();
        loadData();
        initBroadCast();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("photo_file_path", mPhotoFilePath);
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        // This instance handles the profile, avatar, upload and unbind calls made from this class.
        mMeDetailInfoPresenter = new MeDetailInfoPresenter(this);
        // The check uses the application-wide user info available at create time, not the profile
        // that loadData fetches afterwards.
        isFillInformation();
    }


    /**
     * 控件初始化
     */
    private void initComponents() {

        //返回按钮点击
        ImageView backBtn = (ImageView) findViewById(R.id.return_btn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    /**
     * 初始化广播
     */
    private void initBroadCast() {
        //注册广播  绑定是否成功
        localReceiver = new LocalBroadcastReceiver();
        // Only RELATEDWXACTION passes this filter, and LocalBroadcastManager delivers only
        // broadcasts sent inside this app's process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RELATEDWXACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,intentFilter);
    }

    private void loadData() {

        // The rows are filled and their click listeners attached only when the presenter calls
        // showInfo with the result.
        mMeDetailInfoPresenter.getUserInfo();

    }

    /**
     * 点击头像按钮事件
     */
    private void onHeadClick() {
        // The camera permission guards the whole menu: without it only the permission prompt
        // appears, so even the album choice cannot be reached.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            TbcMenuDialog menuDialog =
                    new TbcMenuDialog.Builder().context(mActivity).title(ResourcesUtils.getString(R.string.me_menu_change_head_img))
                            .items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
                                    ResourcesUtils.getString(R.string.app_menu_select_from_alum))
                    .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                @Override
                public void itemSelected(String content, int index) {
                    // Index 0 is the first menu item (camera) and index 1 is the album, matching
                    // the order given to items().
                    if(index == 0){
                        // A random UUID is 36 characters with 4 hyphens, so removing the hyphens
                        // and adding ".png" gives a 32-character name plus extension, and each
                        // capture gets its own file in the image cache directory.
                        String name = UUID.randomUUID().toString().replace("-","")+".png";
                        File temp = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), name);
                        // The path is stored before the camera launches so onActivityResult can
                        // pass it to the crop screen.
                        mPhotoFilePath = temp.getPath();
                        new MeUtil().openCamera(mActivity,mPhotoFilePath);
                    }else if(index == 1){
                        // The album needs read-storage permission; if it is not granted, only the
                        // prompt is shown and the album does not open.
                        if (ContextCompat.checkSelfPermission(MeDetailInfoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MeDetailInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        } else {
                            new MeUtil().openSystemAlbum(mActivity);
                        }
                    }
                }
            }).build();
            menuDialog.show();
        }
    }

    /**
     * Reopens the camera when the crop screen returns RETURN_TYPE "CAMERA", using the same naming
     * and path steps as the menu's camera branch.
     */
    private void openCamara(){
        //设定的是PNG 格式
        String name = UUID.randomUUID().toString().replace("-","")+".png";
        File temp = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), name);
        mPhotoFilePath = temp.getPath();
        new MeUtil().openCamera(mActivity,mPhotoFilePath);
    }

    @Override
    public void showInfo(UserInfo userInfo) {
        // Any non-null nickname counts as bound, including an empty string.
        isBindWX = userInfo.getWxNickName() != null;

        //显示用户名
        TextView nameTv = (TextView) findViewById(R.id.me_detail_name_tv);
        if (nameTv != null) {
            nameTv.setText(userInfo.getUserName());
        }
        //头像点击
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.me_detail_head_layout);
        // The avatar click is attached only here, so the avatar cannot be changed before the
        // profile has loaded.
        if (headLayout != null) {
            headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadClick();
                }
            });
        }
        //显示头像
        showHeadImg(userInfo);

        //手机号码
        RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.me_detail_phone_layout);
        // A disabled view does not perform clicks, so the listener attached below does not fire
        // while this row stays disabled.
        phoneLayout.setEnabled(false);
        phoneTv = (TextView) findViewById(R.id.me_detail_phone_tv);
        //显示电话号码
        showPhone(userInfo);

        if (phoneLayout != null) {
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The current text travels through the view's tag, and navigateToEditActivity
                    // reads it back together with the row's content description, which gives the
                    // field type.
                    v.setTag(phoneTv.getText());
                    navigateToEditActivity(v);


                }
            });
        }

        //邮箱
        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.me_detail_email_layout);
        // Disabled in the same way as the phone row, so its listener does not fire either.
        emailLayout.setEnabled(false);
        emailTv = (TextView) findViewById(R.id.me_detail_email_tv);
        showEmail(userInfo);

        if (emailLayout != null) {
            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(emailTv.getText());
                    navigateToEditActivity(v);

                }
            });
        }

        //微信
        RelativeLayout wechatLayout = (RelativeLayout) findViewById(R.id.me_detail_wechat_layout);
        wechatTv = (TextView) findViewById(R.id.me_detail_wechat_tv);
        // The row is hidden, but wechatTv is still looked up so showWechat and the bind and unbind
        // callbacks have a view to write to.
        wechatLayout.setVisibility(View.GONE);

        //我的地址
        RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.me_detail_address_layout);
        if (addressLayout != null) {
            // The address row is shown and clickable only while the TBC_COIN_WELFARE function is
            // released; otherwise it is removed from the layout.
            if (FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_WELFARE)) {
                addressLayout.setVisibility(View.VISIBLE);
                addressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToAddressActivity(v);
                    }
                });
            } else {
                addressLayout.setVisibility(View.GONE);
            }
        }

        //密码
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.me_detail_password_layout);
        if (passwordLayout != null) {
            passwordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToModifyPwActivity(v);

                }
            });
        }

        //人脸
        RelativeLayout faceDetectorLayout = (RelativeLayout) findViewById(R.id.rlMeDetailFaceDetectorInfo);
        // The face row is always GONE, so its listener is attached but cannot be tapped.
        faceDetectorLayout.setVisibility(View.GONE);
        if (faceDetectorLayout != null) {
            faceDetectorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CC.obtainBuilder("biz_face")
                            .setActionName("face_intent_to_face_info")
                            .setContext(mContext)
                            .build().call();
                }
            });
        }

        //备注名
        RelativeLayout remarkLayout = (RelativeLayout) findViewById(R.id.me_detail_remark_layout);
        remarkTv = (TextView) findViewById(R.id.me_detail_remark_tv);
        //显示备注名
        showRemark(userInfo);

        if (remarkLayout != null) {
            remarkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.setTag(remarkTv.getText());
                    navigateToEditActivity(v);
                }
            });
        }

        // Stored last, so edits and the password change work from the profile that was just
        // loaded.
        tmpUserInfo = userInfo;
    }

    //跳转到信息编辑页面
    private void navigateToEditActivity(View v) {
        // The field type comes from the row's content description and the value from the tag. The
        // tag must be set before this call, as each caller does, because toString is called on it.
        // The edit screen returns USER_INFO_TYPE and USER_INFO_VALUE under meEditRequestCode.
        Intent intent = new Intent(mContext, MeEditActicity.class);
        intent.putExtra("USER_INFO_TYPE",v.getContentDescription());
        intent.putExtra("USER_INFO_VALUE",v.getTag().toString());
        startActivityForResult(intent,MeConstants.meEditRequestCode);
    }

    private void navigateToAddressActivity(View v) {
        startActivity(new Intent(mContext, MeAddressActivity.class));
    }



    private void navigateToModifyPwActivity(View v) {
        // Skipped while tmpUserInfo is null, because the corp code and login name sent with the
        // request come from it.
        if (tmpUserInfo != null) {
            Bundle pwBundle = new Bundle();
            //设置修改密码类型
            pwBundle.putInt("data_name_modify_pwd_type", LoginBizConstant.ModifyPwdType.MODIFY_PWD_TYPE_CHANGE.getValue());
            pwBundle.putString("data_name_modify_pwd_corp_code", tmpUserInfo.getCorpCode());
            pwBundle.putString("data_name_modify_pwd_login_name", tmpUserInfo.getLoginName());
            //跳转到修改密码页面
            CC.obtainBuilder("biz_login")
                    .setActionName("login_intent_modify_password")
                    .setContext(mContext)
                    .addParam("login_intent_pwd_data", pwBundle)
                    .build()
                    .call();
        }
    }

    /**
     * 显示头像
     */
    @Override
    public void showHeadImg(final UserInfo userInfo) {
        headIv = (ImageView) findViewById(R.id.me_detail_head_iv);
        headBg = (ImageView) findViewById(R.id.me_detail_head_bg);

        // A frame is loaded only when its URL is not blank; otherwise any earlier background is
        // cleared.
        if(StringUtils.isNotBlank(userInfo.getFrameUrl())){
            ImageLoaderUtils.INSTANCE.loadImage(this,headBg,userInfo.getFrameUrl(),null,null);
        }else {
            headBg.setBackground(null);
        }

        //修改头像后 先拿本地图片判断
        if(userInfo.getFaceUrl() == null && userInfo.getLocalHeadImgPath() != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(new File(userInfo.getLocalHeadImgPath()))
                    .apply(new RequestOptions().centerCrop())
                    .into(new BitmapImageViewTarget(headIv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The bitmap is center-cropped, then drawn as a circle in place of
                            // Glide's default square image.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headIv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }else if(userInfo.getFaceUrl() != null) {
            // When both the face URL and the local path are null, headIv keeps whatever it showed
            // before.
            Glide.with(this)
                    .asBitmap()
                    .load(userInfo.getFaceUrl())
                    .apply(new RequestOptions().centerCrop())
                    .into(new BitmapImageViewTarget(headIv){
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            headIv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * 显示微信dialog
     */
    private void showWXdialog() {
        // If bound, confirming calls unbind on the presenter and the result arrives in
        // unRelatedWx. If not bound, confirming starts a login with state "related_wx_state", and
        // the bind data is handled when a RELATEDWXACTION broadcast reaches
        // LocalBroadcastReceiver.
        if (isBindWX) {
            new MaterialDialogUtils(mContext).message(R.string.wechat_bind_account_remove)
                    .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.app_ok, R.color.red_remind), new MaterialDialogUtils.DialogCallback4Java() {
                        @Override
                        public void invoke(@NotNull MaterialDialog dialog) {
                            mMeDetailInfoPresenter.unRelatedWx();

                        }
                    }.createDialogCallback())
                    .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.app_cancel,R.color.gray_9))
                    .show();
        } else {
            new MaterialDialogUtils(mContext).message(R.string.wechat_open_wechat)
                    .positiveButton(StringFormatUtils.formatColorCharSequence(R.string.open,R.color.red_remind), new MaterialDialogUtils.DialogCallback4Java() {
                        @Override
                        public void invoke(@NotNull MaterialDialog dialog) {
                            WxLoginUtil wxLoginUtil = new WxLoginUtil(MeDetailInfoActivity.this);
                            wxLoginUtil.wxLogin("related_wx_state");
                        }
                    }.createDialogCallback())
                    .negativeButton(StringFormatUtils.formatColorCharSequence(R.string.app_cancel,R.color.gray_9))
                    .show();
        }
    }

    /**
     * 获取头像服务器路径
     */
    private void getHeadImgServerPath(String headImgPath) {
        // The presenter reports the uploaded avatar's server path through updateHeadImgInfo.
        mMeDetailInfoPresenter.getHeadImgServerPath(headImgPath);
    }

    private void isFirstImprovePersonalData() {
        mMeDetailInfoPresenter.isFirstImprovePersonalData();
    }

    /**
     * Relies on phoneTv, which showInfo looks up before its first call; onActivityResult calls
     * this again after a phone edit.
     */
    @Override
    public void showPhone(UserInfo userInfo) {
        //显示手机号码
        phoneTv.setText(userInfo.getMobile());
    }

    @Override
    public void showEmail(UserInfo userInfo) {
        //显示邮箱
        emailTv.setText(userInfo.getEmail());
    }

    @Override
    public void showQQ(UserInfo userInfo) {
        //显示QQ号
        qqTv.setText(userInfo.getQq());
    }

    /**
     * Uses the same color rule as the bind callbacks: a nickname is shown in content color, and
     * the not-bound text is shown in the theme color.
     */
    @Override
    public void showWechat(UserInfo userInfo) {
        //显示微信帐号
        if(userInfo.getWxNickName() != null){
            wechatTv.setText(userInfo.getWxNickName());
            wechatTv.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
        }else {
            wechatTv.setText(ResourcesUtils.getString(R.string.wechat_bind_account_not_bind));
            wechatTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        }
    }

    @Override
    public void showRemark(UserInfo userInfo) {
        //显示备注名
        remarkTv.setText(userInfo.getRemark());
    }


    @Override
    public void updateHeadImgInfo(String serverHeadImgs) {
        // The new avatar counts as a modification, so onBack uploads tmpUserInfo carrying the new
        // face URL.
        hasModified = true;
        // If the profile has not loaded yet, an empty UserInfo is created, so the user id passed
        // to the contacts store may be unset.
        if(tmpUserInfo == null){
            tmpUserInfo = new UserInfo();
        }
        //更新用户头像缓存地址
        tmpUserInfo.setFaceUrl(serverHeadImgs);
        //同步本地联系人头像
         ContactsLocalDataSource.updateFaceUrl(tmpUserInfo.getUserId(),serverHeadImgs);
    }

    @Override
    public void showErrorMessage(AppErrorInfo error) {
        ActivityUtils.showLongToast(mContext, error.getCause());
    }


    @Override
    public void returnBackAfterModify() {
        // RESULT_OK tells the calling screen that the profile changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void unRelatedWx(boolean success) {
        // Success means the account is now unbound, so isBindWX becomes false; on failure it is
        // set to true.
        isBindWX = !success;
        if (success) {
            showToast(ResourcesUtils.getString(R.string.wechat_remove_bind_account_success));
            wechatTv.setText(ResourcesUtils.getString(R.string.wechat_bind_account_not_bind));
            wechatTv.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        } else {
            showToast(ResourcesUtils.getString(R.string.wechat_remove_bind_account_fail));
        }
    }

    @Override
    public void isRelatedWx(boolean flag, String nickName, String headImgUrl) {
        // On success the nickname replaces the not-bound text and the avatar is reloaded from
        // headImgUrl.
        isBindWX = flag;
        if (flag) {
            wechatTv.setText(nickName);
            wechatTv.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            ImageLoader.setHeadRoundImageView(headIv, headImgUrl, this);
            showToast(ResourcesUtils.getString(R.string.wechat_bind_account_success));
        } else {
            showToast(ResourcesUtils.getString(R.string.wechat_bind_account_fail));
        }
    }

    /**
     * 头像、手机、邮箱都已填写时检查是否首次完善个人资料
     */
    private void isFillInformation() {
        // All three fields must be non-null in the application-wide user info, and empty strings
        // still pass this check.
        if (MainApplication.getUserInfo().getFaceUrl() != null && MainApplication.getUserInfo().getMobile() != null
                && MainApplication.getUserInfo().getEmail() != null) {
            isFirstImprovePersonalData();
        }
    }

    @Override
    protected MeDetailInfoPresenter initPresenter() {
        // This instance becomes the base class's mPresenter, which LocalBroadcastReceiver uses.
        return new MeDetailInfoPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any code other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            //拍照获取
            if(requestCode == MeConstants.OPEN_CAMERA){
                // Crops the photo at the path saved before the camera launched, which may have
                // been restored after recreation.
                new MeUtil().openCropActivity(mActivity,mPhotoFilePath);
            }else if (requestCode == MeConstants.OPEN_SYSTEM_ALBUM) {
                if (data != null) {
                    // The album result Intent is handed on to the crop screen; a null Intent does
                    // nothing.
                    new MeUtil().systemAlbumJumpToCropActivity(mActivity,data);
                }
            }else if(requestCode == MeConstants.CROP_IMG){
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // With no RETURN_TYPE the crop has finished and MODIFY_PORTRAIT holds the
                    // cropped file. "SYSTEM_ALBUM" or "CAMERA" reopens that source so the user can
                    // pick again, and any other type is ignored.
                    String bundleResult = bundle.getString("MODIFY_PORTRAIT");
                    String type = bundle.getString("RETURN_TYPE");
                    if(type == null){
                        if (bundleResult != null) {
                            // Because the face URL is null here, showHeadImg takes its local-file
                            // branch and previews the cropped file.
                            UserInfo userInfo = new UserInfo();
                            userInfo.setLocalHeadImgPath(bundleResult);
                            showHeadImg(userInfo);
                            //获取服务器头像
                            getHeadImgServerPath(bundleResult);
                        }
                    }else if(type.equals("SYSTEM_ALBUM")){
                        new MeUtil().openSystemAlbum(mActivity);
                    }else if(type.equals("CAMERA")){
                        openCamara();
                    }
                }
            } else if (requestCode == MeConstants.meEditRequestCode) {
                if (data != null) {
                    // Any returned edit marks the profile as modified, even when the value did not
                    // change.
                    hasModified = true;

                    if (tmpUserInfo == null) {
                        tmpUserInfo = new UserInfo();
                    }
                    // 更新界面显示
                    Bundle bundle = data.getExtras();
                    String infoType = bundle.getString("USER_INFO_TYPE");
                    String infoValue = bundle.getString("USER_INFO_VALUE");

                    // infoType is compared with localized resource strings in turn. A type that
                    // matches none is ignored but still counts as a modification.
                    if (ResourcesUtils.getString(R.string.me_info_phone).equals(infoType)) {
                        tmpUserInfo.setMobile(infoValue);
                        showPhone(tmpUserInfo);
                    } else if (ResourcesUtils.getString(R.string.me_info_email).equals(infoType)) {
                        tmpUserInfo.setEmail(infoValue);
                        showEmail(tmpUserInfo);
                    } else if (ResourcesUtils.getString(R.string.me_info_qq).equals(infoType)) {
                        tmpUserInfo.setQq(infoValue);
                        showQQ(tmpUserInfo);
                    } else if (ResourcesUtils.getString(R.string.me_info_wechat).equals(infoType)) {
                        tmpUserInfo.setWechat(infoValue);
                        showWechat(tmpUserInfo);
                    } else if (ResourcesUtils.getString(R.string.me_info_password).equals(infoType)) {
                        // The password is kept only in tmpUserInfo; no label on this screen shows
                        // it.
                        tmpUserInfo.setPassword(infoValue);
                    }else if(ResourcesUtils.getString(R.string.me_info_remark).equals(infoType)){
                        tmpUserInfo.setRemark(infoValue);
                        showRemark(tmpUserInfo);
                    }
                }
            }
        }
    }

    // 拦截系统返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed, so each press runs onBack once instead of
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void onBack(){
        // 有修改时把tmpUserInfo 上传到服务端
        if (hasModified) {
            // Upload is called only for a modified profile, and finish follows right after this
            // call in both cases.
            mMeDetailInfoPresenter.upLoadUserInfo(tmpUserInfo);
        }
        finish();
    }
    /**
     * 注销广播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(localReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }

    }

    /**
     * 广播接收器
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras missing from the intent arrive as null and are passed on as they are.
            String action = intent.getAction();
            if (RELATEDWXACTION.equals(action)) {
                String openId = intent.getStringExtra("openid");
                String nickName = intent.getStringExtra("nickname");
                String headImgUrl = intent.getStringExtra("headimgurl");
                String unionId = intent.getStringExtra("unionid");
                // The arguments go in the order openId, unionId, nickName, headImgUrl, which
                // differs from the order they are read in; the presenter answers through
                // isRelatedWx.
                mPresenter.relatedWx(openId, unionId, nickName, headImgUrl);
            }
        }
    }
}
