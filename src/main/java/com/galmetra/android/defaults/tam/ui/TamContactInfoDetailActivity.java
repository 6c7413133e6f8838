/*
 * Shows one group member's profile, with contact actions and, for managers, a button to gag or
 * lift a gag on that member. onCreate reads the target user, group and manager ids from the
 * launching Intent and binds the views. It then asks the presenter for the profile and, only when
 * gagging is allowed, for the member's current gag status. The presenter's callbacks fill the
 * screen: showUserInfo adds tap actions to a contact row only when the viewed user is someone else
 * and that value is non-empty. setGagBtn records the status that the next click of the gag button
 * sends back. Calling needs the CALL_PHONE permission, which is requested at tap time and finished
 * in onRequestPermissionsResult.
 */
package com.galmetra.android.defaults.tam.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.presenter.TamContactInfoDetailPresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamContactInfoDetailView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcButton;

import io.rong.imkit.RongIM;

/**
 * 学员信息详情页面
 */
public class TamContactInfoDetailActivity extends
		BaseMVPActivity<TamContactInfoDetailPresenter>
		implements TamContactInfoDetailView {
	private TextView            mTitleTextView;
	private Context             mContext;
	/**
	 * Id of the profile being shown; it is compared with the signed-in user's id to set isSelf,
	 * and is passed to the presenter, the gag toggle and the chat launch.
	 */
	private String              userId;
	private String              userName;
	private ImageView           mHeadImageView;
	private TextView            mUserNameTextView;
	private TextView            mOrganizeTextView;
	private TextView            mPositionTextView;
	private TextView            mNameTextView;
	private TextView            mMobileTextView;
	private TextView            mQqTextView;
	private TextView            mWeixinTextView;
	private TextView            mEmailTextView;
	private TextView            mRemarksTextView;
	private TbcButton           mToChatBtn;
	private TextView mRightGagBtn;//禁言与解除禁言按钮
	/**
	 * Group the gag state applies to, read from the activity_group_id extra and sent with every
	 * gag status request and toggle.
	 */
	private String groupId;
	private boolean isGagable;//是否可禁言（必须是负责人且被选人对象不是负责人）
	/** 当前用户禁言的状态 */
	private boolean mIsGaged;
	private boolean isSelf;//true:查看的是当前用户自己
	private boolean isManager;//true:自己是否为管理人员
	private boolean otherIsManager;//true:对方是否为管理人员
	private String managerIds;//activityId管理人id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_contact_info_detail);
		// initComponents must run after setContentView, because initWidgets looks its views up in
		// this layout.
		initComponents();
	}

	@Override
	protected TamContactInfoDetailPresenter initPresenter() {
		return new TamContactInfoDetailPresenter(this);
	}

	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		// initData comes first because loadData passes userId and groupId to the presenter and
		// branches on isGagable; initWidgets also precedes loadData so the views exist before any
		// presenter callback writes to them.
		initData();
		initWidgets();
		loadData();
	}

	/**
     * 初始化数据
     */
	private void initData() {
		mContext = this;
		Intent intent = this.getIntent();
		userId = intent.getStringExtra("userId");
		userName = intent.getStringExtra("userName");
		// The userId extra must be present, since equals is called on it; isSelf later hides the
		// chat button and the tap actions on the contact rows.
		isSelf = userId.equals(MainApplication.getUserId_2());
		groupId = intent.getStringExtra("activity_group_id");
		managerIds = intent.getStringExtra("activity_charge_preson_id");
		isManager = TamUtil.isCurrentUserManager(managerIds);
		otherIsManager = TamUtil.isManager(managerIds, userId);
		// Gagging is offered only to a manager viewing a non-manager; for example, a manager
		// viewing another manager gets false, so no gag status is requested.
		isGagable = isManager && !otherIsManager;
	}
	
	/**
	 * 初始化界面元素
	 */
	private void initWidgets(){
		this.mTitleTextView = (TextView) this.findViewById(R.id.tam_contact_info_detail_title_tv);
		this.mHeadImageView = (ImageView) this.findViewById(R.id.contacts_info_head);
		this.mUserNameTextView = (TextView) this.findViewById(R.id.contacts_info_big_username);
		this.mOrganizeTextView = (TextView) this.findViewById(R.id.contacts_info_organize);
		this.mPositionTextView = (TextView) this.findViewById(R.id.contacts_info_position);
		this.mNameTextView = (TextView) this.findViewById(R.id.contacts_info_user_name);
		this.mMobileTextView = (TextView) this.findViewById(R.id.contacts_info_mobile);
		this.mQqTextView = (TextView) this.findViewById(R.id.contacts_info_qq);
		this.mWeixinTextView = (TextView) this.findViewById(R.id.contacts_info_weixin);
		this.mEmailTextView = (TextView) this.findViewById(R.id.contacts_info_email);
		this.mRemarksTextView = (TextView)this.findViewById(R.id.contacts_info_remarks);
		this.mToChatBtn = (TbcButton) this.findViewById(R.id.contact_info_to_chat_btn);
		
		this.mRightGagBtn = (TextView) this.findViewById(R.id.right_btn);
		// The click sends the last status stored by setGagBtn, so the presenter knows whether to
		// gag or lift the gag; until a status arrives, mIsGaged is false.
		this.mRightGagBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPresenter.doGagOrCancel(userId, groupId, mIsGaged);
			}
		});

	}
	/**
	 * 获取数据
	 */
	private void loadData(){
		//获取用户信息
		mPresenter.loadUserInfo(userId);
		//获取用户当前的禁言状态
		if (this.isGagable) {
			mPresenter.loadUserGagStatus(userId, groupId);
		}
		
	}
	
	@Override
	public void showUserInfo(UserInfo userInfo) {
		//初始化当前界面信息
		mTitleTextView.setText(userInfo.getUserName());
		ImageLoader.setHeadRoundImageView(mHeadImageView, userInfo.getFaceUrl(),this);
		mUserNameTextView.setText(userInfo.getUserName());
		mOrganizeTextView.setText(userInfo.getOrganizeName());
		mPositionTextView.setText(userInfo.getPositionName());
		mNameTextView.setText(userInfo.getUserName());
		// Each contact helper sets the text first, then adds an icon and a tap action only when
		// the viewed user is someone else and the value is not empty.
		initMobileView(userInfo);
		initQQView(userInfo);
		initWeChatView(userInfo);
		initEmailView(userInfo);
		mRemarksTextView.setText(userInfo.getRemark());
		initLaunchChatBtn();
		// The number is stored in a field so callPhoneNumber can still read it after the
		// permission dialog returns.
		phoneNumber = userInfo.getMobile();
	}

	@Override
	public void setGagBtn(boolean status) {
		mRightGagBtn.setVisibility(View.VISIBLE);
		// true means the member is already gagged, so the button offers to lift the gag; false
		// offers to gag.
		mRightGagBtn.setText(status
				? ResourcesUtils.getString(R.string.tam_alumni_gag_cancel)
				: ResourcesUtils.getString(R.string.tam_alumni_gag));
		// Kept for the next click on the gag button, which passes it to doGagOrCancel.
		this.mIsGaged = status;
	}

	@Override
	public void hideGagBtn() {
		this.mRightGagBtn.setVisibility(View.GONE);
	}

	@Override
	public void showGagedTip() {
		ActivityUtils.showMiddleShortToast(mContext, R.string.tam_alumni_gag_tip);
	}

	@Override
	public void showCancelGagTip() {
		ActivityUtils.showMiddleShortToast(mContext, R.string.tam_alumni_cancel_gag_tip);
	}

	private void initMobileView(UserInfo userInfo) {
		mMobileTextView.setText(userInfo.getMobile());
		if (!isSelf && StringUtils.isNotEmpty(userInfo.getMobile())) {
			ImageView mobileImageView = (ImageView) findViewById(R.id.contacts_info_mobile_icon);
			mobileImageView.setVisibility(View.VISIBLE);
			RelativeLayout mobileImageLayout = (RelativeLayout) findViewById(R.id.contacts_info_mobile_layout);
			mobileImageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The permission is checked at tap time; when it is missing, the request code
					// routes the user's answer to onRequestPermissionsResult, which places the
					// call only on a grant.
					if (ContextCompat.checkSelfPermission(TamContactInfoDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
						ActivityCompat.requestPermissions(TamContactInfoDetailActivity.this,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
					} else {
						callPhoneNumber();
					}
				}
			});
		}
	}
	
	/**
	 * Places the call directly with ACTION_CALL on the stored number, which is why CALL_PHONE must
	 * already be granted when this runs.
	 */
	private void callPhoneNumber() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(intent);
	}
	/**
	 * Request code that ties the CALL_PHONE request to its answer in onRequestPermissionsResult.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
	/**
	 * Each instance of this screen holds the number of the profile it loaded.
	 */
	private String phoneNumber = "";	// 打电话号码
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_CALL_PHONE:
				// An empty grantResults array, which Android delivers when the request is
				// interrupted, is handled like a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhoneNumber();
				} else {
					Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Any other request code is passed to the base class unchanged.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void initQQView(final UserInfo userInfo) {
		mQqTextView.setText(userInfo.getQq());
		if (!isSelf && StringUtils.isNotEmpty(userInfo.getQq())) {
			ImageView qqImageView = (ImageView) findViewById(R.id.contacts_info_qq_icon);
			qqImageView.setVisibility(View.VISIBLE);
			RelativeLayout qqImageLayout = (RelativeLayout) findViewById(R.id.contacts_info_qq_layout);
			qqImageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the row copies the QQ id to the clipboard and shows a confirmation
					// toast.
					copyInfoToClipboard(userInfo.getQq());
				}
			});
		}
	}

	private void initWeChatView(final UserInfo userInfo) {
		mWeixinTextView.setText(userInfo.getWechat());
		if (!isSelf && StringUtils.isNotEmpty(userInfo.getWechat())) {
			ImageView wechatImageView = (ImageView) findViewById(R.id.contacts_info_weixin_icon);
			wechatImageView.setVisibility(View.VISIBLE);
			RelativeLayout wechatImageLayout = (RelativeLayout) findViewById(R.id.contacts_info_weixin_layout);
			wechatImageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					copyInfoToClipboard(userInfo.getWechat());
				}
			});
		}
	}
	
	private void initEmailView(final UserInfo userInfo) {
		mEmailTextView.setText(userInfo.getEmail());
		if (!isSelf && StringUtils.isNotEmpty(userInfo.getEmail())) {
			ImageView emailImageView = (ImageView) findViewById(R.id.contacts_info_email_icon);
			emailImageView.setVisibility(View.VISIBLE);
			RelativeLayout emailImageLayout = (RelativeLayout) findViewById(R.id.contacts_info_email_layout);
			emailImageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Email rows open a mail app chooser instead of copying the value.
					sendEmail(userInfo.getEmail());
				}
			});
		}
	}
	
	/**
	 * 初始化“开始聊天”按钮
	 */
	private void initLaunchChatBtn() {
		if (isSelf) {
			mToChatBtn.setVisibility(View.GONE);
		} else {
			mToChatBtn.setVisibility(View.VISIBLE);
			mToChatBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//与跳转学员聊天
					RongIM.getInstance().startPrivateChat(mContext, userId, userName);
					// The detail screen closes once the private chat starts, so it is not left on
					// the back stack behind the chat.
					finish();
				}
			});
		}
	}

	/**
	 * 呼出拨号界面
	 */
	private void callPhone(String phone) {
		if (!StringUtils.isBlank(phone)) {
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phone));
			startActivity(intent);
		}
	}
	
	/**
	 * 发邮件
	 */
	private void sendEmail(String email) {
		if (!StringUtils.isBlank(email)) {
			Uri uri = Uri.parse("mailto:"+email);
	        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
	        // createChooser shows the app picker on every tap; a blank address starts nothing.
	        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
		}
	}
	
	/**
	 * 复制信息到粘贴板
	 */
	private void copyInfoToClipboard(String info) {
		if (!StringUtils.isBlank(info)) {
			// 得到剪贴板管理器
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Copies the value as plain text; the toast appears only after a non-blank value was
			// copied.
			cmb.setText(info);
			ActivityUtils.showShortToast(mContext, R.string.success_to_copy);
		}
	}


	
}
