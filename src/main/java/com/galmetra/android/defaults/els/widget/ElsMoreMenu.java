/*
 * A bottom sheet dialog with share entries plus collect, like, download and remove actions. Each
 * tap reports one of the int constants below to an ItemSelectedListener. Views are looked up in
 * onCreate, which runs on the first show(), so the public fields and the icon setters work only
 * after that. The collect and like states live in two flags that only their setters change.
 */
package com.galmetra.android.defaults.els.widget;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.R;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

public class ElsMoreMenu extends Dialog {


	private Context mContext;
	public LinearLayout els_share_dialog_ts_circle;
	public LinearLayout els_share_dialog_wx_friend;
	public LinearLayout els_share_dialog_wx_circle;
	public Button els_share_dialog_cancel;
	public LinearLayout els_more_menu_collect_btn;
	public LinearLayout els_more_menu_like_btn;
	public LinearLayout els_more_menu_download_btn;
	public LinearLayout els_more_menu_delete_btn;
	private ImageView downloadIcon;
	private ImageView likeIcon;
	private ImageView collectIcon;
	/**
	 * These flags mirror the icons and change only through setCollectBtnSelected and
	 * setLikeBtnSelected. Tapping the buttons does not flip them.
	 */
	private boolean collectIsSelected = false;
	private boolean likeIsSelected = false;
	/**
	 * Codes passed to itemSelected, one per action, from 0 to 6. The cancel button has no code.
	 */
	public static final int WXFRIEND =0;
	public static final int WXCIRCLE =1;
	public static final int TSCIRCLE =2;
	public static final int COLLECT =3;
	public static final int LIKE =4;
	public static final int DOWNLOAD =5;
	public static final int REMOVE =6;

	private ItemSelectedListener mItemSelectedListener;


	public interface ItemSelectedListener {
		public void itemSelected(int item);
	}

	/**
	 * With this constructor there is no listener until setItemSelectedListener is called. Every
	 * click checks for null, so until then taps report nothing.
	 */
	public ElsMoreMenu(Context context) {
		super(context, R.style.comment_dialog);
		mContext = context;
	}

	public ElsMoreMenu(Context context, ItemSelectedListener itemSelectedListener) {
		super(context, R.style.comment_dialog);
		mContext = context;
		mItemSelectedListener = itemSelectedListener;
	}

	public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
		this.mItemSelectedListener = itemSelectedListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_detail_more_menu);
		initWindowParams();
		initView();
	}

	/**
	 * show() runs first so that onCreate has found the views. Hiding them afterwards overrides the
	 * visibility initView set from the release check, leaving the ts_circle, collect, like and
	 * cancel entries.
	 */
	public void showByEndless(){
		this.show();
		els_share_dialog_wx_friend.setVisibility(View.GONE);
		els_share_dialog_wx_circle.setVisibility(View.GONE);
		els_more_menu_download_btn.setVisibility(View.GONE);
		els_more_menu_delete_btn.setVisibility(View.GONE);
	}

	/**
	 * Stretches the window to the display width, docks it at the bottom and sets the bottom-menu
	 * animation.
	 */
	private void initWindowParams() {
		Window dialogWindow = this.getWindow();
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Service.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = display.getWidth();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
	}

	private void initView() {
		els_share_dialog_ts_circle = (LinearLayout)this.findViewById(R.id.els_share_dialog_ts_circle);
		els_share_dialog_wx_friend = (LinearLayout)this.findViewById(R.id.els_share_dialog_wx_friend);
		els_share_dialog_wx_circle = (LinearLayout)this.findViewById(R.id.els_share_dialog_wx_circle);
		els_more_menu_collect_btn = (LinearLayout)this.findViewById(R.id.els_more_menu_collect_btn);
		// The wx_friend and wx_circle entries are visible only when FunctionReleaseUtils reports
		// WECHAT_SHARE as released.
		if (FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE)) {
			els_share_dialog_wx_circle.setVisibility(View.VISIBLE);
			els_share_dialog_wx_friend.setVisibility(View.VISIBLE);
		} else {
			els_share_dialog_wx_circle.setVisibility(View.GONE);
			els_share_dialog_wx_friend.setVisibility(View.GONE);
		}
		els_more_menu_like_btn = (LinearLayout)this.findViewById(R.id.els_more_menu_like_btn);
		els_more_menu_download_btn = (LinearLayout)this.findViewById(R.id.els_more_menu_download_btn);
		els_more_menu_delete_btn = (LinearLayout)this.findViewById(R.id.els_more_menu_delete_btn);
		els_share_dialog_cancel = (Button)this.findViewById(R.id.els_share_dialog_cancel);
		collectIcon = (ImageView)this.findViewById(R.id.els_more_menu_collect_icon);
		likeIcon = (ImageView)this.findViewById(R.id.els_more_menu_like_icon);
		downloadIcon = (ImageView)this.findViewById(R.id.els_more_menu_download_icon);

		// The ts_circle entry is not gated by the release check and stays visible unless a caller
		// hides it.
		els_share_dialog_ts_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(TSCIRCLE);
				}
				dismiss();
			}
		});
		els_share_dialog_wx_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(WXFRIEND);
				}
				dismiss();
			}
		});
		els_share_dialog_wx_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(WXCIRCLE);
				}
				dismiss();
			}
		});
		// Unlike the other actions, collect and like do not dismiss the dialog. The caller can
		// update their icons through the setters while the menu stays open.
		els_more_menu_collect_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(COLLECT);
				}
			}
		});
		els_more_menu_like_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(LIKE);
				}
			}
		});
		els_more_menu_download_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(DOWNLOAD);
				}
				dismiss();
			}
		});
		els_more_menu_delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemSelectedListener != null) {
					mItemSelectedListener.itemSelected(REMOVE);
				}
				dismiss();
			}
		});
		// Cancel only dismisses and never calls the listener.
		els_share_dialog_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


	}

	public boolean getCollectIsSelected(){
		return collectIsSelected;
	}
	/**
	 * Swaps the collect icon and records the state. collectIcon is null before onCreate, so this
	 * must be called after show().
	 */
	public void setCollectBtnSelected(boolean b){
		if(b){
			collectIcon.setImageResource(R.drawable.els_menu_collect_btn_selected);
		}else{
			collectIcon.setImageResource(R.drawable.els_menu_collect_btn_normal);
		}
		collectIsSelected = b;
	}

	public boolean getLikeIsSelected(){
		return likeIsSelected;
	}
	/**
	 * Same pattern as the collect setter, for the like icon and flag, with the same rule that
	 * show() must come first.
	 */
	public void setLikeBtnSelected(boolean b){
		if(b){
			likeIcon.setImageResource(R.drawable.els_menu_like_btn_selected);
		}else{
			likeIcon.setImageResource(R.drawable.els_menu_like_btn_normal);
		}
		likeIsSelected = b;
	}

	/**
	 * GONE removes the remove entry from the layout entirely, rather than leaving a gap.
	 */
	public void setRemoveBtnVisible(boolean b) {
		els_more_menu_delete_btn.setVisibility(b? View.VISIBLE : View.GONE);
	}

	/**
	 * Only the icon changes. The download button still reports DOWNLOAD and dismisses when tapped.
	 */
	public void setDownloadStatus(boolean b) {
		if (b) {
			downloadIcon.setImageResource(R.drawable.els_menu_download_btn);
		} else {
			downloadIcon.setImageResource(R.drawable.els_menu_download_disabled_btn);
		}
	}


}
