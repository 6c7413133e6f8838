/*
 * Shows one contact's profile and lets the viewer reach that contact. onCreate reads the user id,
 * name, stored avatar url and conversation type from the launching intent, then asks the presenter
 * to load the user; the presenter answers through showUserInfo, which fills the page, and through
 * updateUserInfoToLocal. The mobile, QQ, WeChat and email rows get their click listeners at
 * creation, but the text views they read are assigned only in showUserInfo, so taps before data
 * arrives do nothing. Every contact action is off when the profile belongs to the logged-in user.
 * Tapping mobile dials after permission and a confirm dialog, QQ and WeChat copy to the clipboard,
 * email opens a mail chooser, and the chat button opens a private chat and closes the page.
 */
package com.galmetra.android.defaults.eim.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.presenter.EimContactsInfoDetailPresenter;
import com.galmetra.android.defaults.eim.view.EimContactsInfoDetailView;
import com.galmetra.android.mc.character.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 用户详情 页面
 */
public class EimContactsInfoDetailActivity extends BaseMVPActivity<EimContactsInfoDetailPresenter> implements EimContactsInfoDetailView {

    private String mUserId;
    private String mUserName;
    /**
     * Compared in updateUserInfoToLocal against the avatar url the presenter loads, to decide
     * whether the local contact record needs saving.
     */
    private String mFaceUrl; //在存在本地的头像url
    private Context mContext;
    /**
     * These contact text views stay null until showUserInfo assigns them, which is why every click
     * handler and isShowIcon checks for null.
     */
    private TextView mMobileTv;
    private TextView mQqTv;
    private TextView mWeixinTv;
    private TextView mEmailTv;
    private TextView mRemarkTv;
    private boolean isCurrentUser; //是否是当前用户
    private boolean isFromPrivateChat = false;  //来自私聊页面
    private boolean isFromGroupChat = false; //来自群聊页面
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the CALL_PHONE answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_contacts_info_detail);
        // initData must run before initComponents, which reads isCurrentUser and isFromPrivateChat
        // for the chat button, and before loadData, which needs mUserId.
        initData();
        initComponents();
        mPresenter.loadData(mUserId);
    }


    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        mUserName = intent.getStringExtra("userName");
        mFaceUrl = intent.getStringExtra("faceUrl");
        isCurrentUser = mUserId.equals(MainApplication.getUserId_2());
        String conversationType = intent.getStringExtra("conversationType");
        // A value equal to PRIVATE's name sets isFromPrivateChat; any other non-empty value sets
        // isFromGroupChat; a missing or empty extra leaves both false.
        if (StringUtils.isNotEmpty(conversationType)) {
            if (conversationType.equals(Conversation.ConversationType.PRIVATE.getName())) {
                isFromPrivateChat = true;
            } else {
                isFromGroupChat = true;
            }
        }
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        TextView title = (TextView) findViewById(R.id.eim_contact_info_detail_title_tv);
        if(title != null){
            title.setText(mUserName);
        }
        Button chatBtn = (Button) findViewById(R.id.contact_info_to_chat_btn);
        if(chatBtn != null){
            // Hidden on one's own profile and when the page was opened from a private chat.
            chatBtn.setVisibility(isShowChatBtn()?View.VISIBLE:View.GONE);
            chatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToPrivateChat(mUserId, mUserName);
                }
            });
        }

        // Each listener reads the fields at click time, so it sees the text views that
        // showUserInfo assigns later.
        onMobileLayoutClick();
        onQQLayoutClick();
        onWeChatLayoutClick();
        onEmailLayoutClick();

    }

    /**
     * Decides a row's action icon: shown only for another user with non-empty text, so an empty
     * mobile number hides the dial icon.
     */
    private boolean isShowIcon(TextView view){
        return !isCurrentUser && view != null && !StringUtils.isEmpty(view.getText().toString());
    }

    private boolean isShowChatBtn(){
        return !isCurrentUser && !isFromPrivateChat;
    }

    private void onMobileLayoutClick() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contacts_info_mobile_layout);
        if(layout != null){
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isCurrentUser){
                        if(mMobileTv != null){
                            callPhone(mMobileTv.getText().toString());
                        }
                    }
                }
            });
        }
    }
    /**
     * Without CALL_PHONE this only requests the permission and returns; if it is granted,
     * onRequestPermissionsResult dials through callPhoneNumber without the confirm dialog.
     */
    private void callPhone(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            // An empty number does nothing: no dialog and no call.
            if (StringUtils.isNotEmpty(phoneNumber)) {
                new TbcDialog.Builder().context(mContext).setTitle(R.string.app_dialog_title)
                        .setContent(ResourcesUtils.getString(R.string.contacts_info_call_phone_num, phoneNumber))
                        .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                        .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                            @Override
                            public void itemSelected(String itemLabel, int position,
                                                     Dialog dialog) {
                                // Position indexes the button list, so 0 is cancel and 1 is ok;
                                // only ok places the call and dismisses here.
                                if (position == 1) {
                                    // The action string equals Intent.ACTION_CALL, which places
                                    // the call directly instead of opening the dialer.
                                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setShadow(true)
                        .build()
                        .show();
            }
        }
    }
    /**
     * 拨打电话
     */
    private void callPhoneNumber() {
        // Reached only from the permission callback; it takes the number from the mobile text view
        // as it stands at that moment.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mMobileTv.getText().toString()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneNumber();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes other than the call permission go to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onQQLayoutClick() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contacts_info_qq_layout);
        if(layout != null){
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isCurrentUser){
                        if(mQqTv != null){
                            // The second argument is the field label that the copy-success toast
                            // shows.
                            copyInfo(mQqTv.getText().toString(), ResourcesUtils.getString(R.string.contacts_info_qq));
                        }
                    }
                }
            });
        }
    }

    private void onWeChatLayoutClick() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contacts_info_weixin_layout);
        if(layout != null){
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isCurrentUser){
                        if(mWeixinTv != null){
                            copyInfo(mWeixinTv.getText().toString(),
                                    ResourcesUtils.getString(R.string.contacts_info_weixin));
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty content copies nothing and shows no toast; otherwise the text replaces the clipboard
     * and a toast names the copied field.
     */
    private void copyInfo(String content, String name){
        if(StringUtils.isNotEmpty(content)){
            ClipboardManager mClipboardManager = (ClipboardManager)(getSystemService(CLIPBOARD_SERVICE));
            mClipboardManager.setText(content);
            ActivityUtils.showMiddleShortToast(mContext, ResourcesUtils.getString(R.string.contacts_info_copy_success, name));
        }
    }

    private void onEmailLayoutClick() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contacts_info_email_layout);
        if(layout != null){
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isCurrentUser){
                        if(mEmailTv != null){
                            String email = mEmailTv.getText().toString();
                            sendEmail(email);
                        }
                    }
                }
            });
        }
    }

    private void sendEmail(String email) {
        if(StringUtils.isNotEmpty(email)){
            // ACTION_SENDTO with a mailto uri limits the chooser to apps that handle email
            // addresses.
            Uri uri = Uri.parse("mailto:" + email);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        }
    }

    @Override
    protected EimContactsInfoDetailPresenter initPresenter() {
        // Hook the base class calls to create mPresenter, with this activity as its view.
        return new EimContactsInfoDetailPresenter(this);
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Fills the header and each row; each icon's visibility is set right after its text,
        // because isShowIcon reads the text just set.
        ImageLoader.setHeadRoundImageView((ImageView) findViewById(R.id.contacts_info_head), info.getFaceUrl(), mContext);
        TextView bigUserName = (TextView) findViewById(R.id.contacts_info_big_username);
        if(bigUserName != null){
            bigUserName.setText(info.getUserName());
        }
        TextView organize = (TextView) findViewById(R.id.contacts_info_organize);
        if(organize != null){
            organize.setText(info.getOrganizeName());
        }

        TextView position = (TextView) findViewById(R.id.contacts_info_position);
        if(position != null){
            position.setText(info.getPositionName());
        }
        TextView name = (TextView) findViewById(R.id.contacts_info_user_name);
        if(name != null){
            name.setText(info.getUserName());
        }
        // Kept in a field so the mobile click handler and the permission callback can read the
        // loaded number.
        mMobileTv = (TextView) findViewById(R.id.contacts_info_mobile);
        if(mMobileTv != null){
            mMobileTv.setText(info.getMobile());
        }
        ImageView mobileIcon = (ImageView) findViewById(R.id.contacts_info_mobile_icon);
        if(mobileIcon != null){
            mobileIcon.setVisibility(isShowIcon(mMobileTv)?View.VISIBLE:View.GONE);
        }
        mQqTv = (TextView) findViewById(R.id.contacts_info_qq);
        if(mQqTv != null){
            mQqTv.setText(info.getQq());
        }
        ImageView qqIcon = (ImageView) findViewById(R.id.contacts_info_qq_icon);
        if(qqIcon != null){
            qqIcon.setVisibility(isShowIcon(mQqTv)?View.VISIBLE:View.GONE);
        }
        mWeixinTv = (TextView) findViewById(R.id.contacts_info_weixin);
        if(mWeixinTv != null){
            mWeixinTv.setText(info.getWechat());
        }
        ImageView wechatIcon = (ImageView) findViewById(R.id.contacts_info_weixin_icon);
        if(wechatIcon != null){
            wechatIcon.setVisibility(isShowIcon(mWeixinTv)?View.VISIBLE:View.GONE);
        }
        mEmailTv = (TextView) findViewById(R.id.contacts_info_email);
        if(mEmailTv != null){
            mEmailTv.setText(info.getEmail());
        }
        ImageView emailIcon = (ImageView) findViewById(R.id.contacts_info_email_icon);
        if(emailIcon != null){
            emailIcon.setVisibility(isShowIcon(mEmailTv)?View.VISIBLE:View.GONE);
        }
        mRemarkTv = (TextView) findViewById(R.id.contacts_info_remarks);
        if(mRemarkTv != null){
            mRemarkTv.setText(info.getRemark());
        }
    }

    @Override
    public void updateUserInfoToLocal(UserInfo info) {
        // Saves only when the loaded url is non-null and differs; for example, a missing faceUrl
        // extra with any loaded url saves, while an identical url skips the save.
        if (info.getFaceUrl() != null && !info.getFaceUrl().equals(mFaceUrl)) {
            mPresenter.saveUserInfoToLocalContacts(info);
        }
    }

    @Override
    public void navigateToPrivateChat(String userId, String userName) {
        // Opens the chat through the Rong IM kit and finishes, so this page is not left under the
        // chat.
        RongIM.getInstance().startPrivateChat(mContext, userId, userName);
        finish();
    }
}
