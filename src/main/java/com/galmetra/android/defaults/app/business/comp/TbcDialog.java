/*
 * Builds an alert-style dialog with an optional title, optional body text and a row of equal-width
 * buttons, each given either as a string or as a resource id. Builder collects the settings, picks
 * a shadow or no-shadow theme and calls the constructor. The constructor inflates the layout and
 * fills it at once through initComponents, so every view exists before the dialog is shown.
 * onCreate later drops the window title, attaches that prebuilt view and narrows the window.
 * Button taps are reported through BtnSelectListener.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.util.DensityUtils;

public class TbcDialog extends Dialog {

	private Context mContext;
	private View dialogView;
	private String mTitle;
	private int mTitleResId;
	private String mContent;
	private int mContentResId;
	/**
	 * Either array, both or neither may be null; each non-null array produces its own group of
	 * buttons.
	 */
	private String[] mBtnTextList;
	private int[] mBtnTextResIdList;
	private BtnSelectListener mBtnSelectListener;

	/**
	 * @param context
	 * @param theme 对话框样式
	 */
	public TbcDialog(Context context, int theme,
			String title, int titleResId, 
			String content, int contentResId, 
			String[] btnTextList, 
			int[] btnTextResIdList,
			BtnSelectListener btnSelectListener) {
		super(context, theme);
		this.mContext = context;
		this.mTitle = title;
		this.mTitleResId = titleResId;
		this.mContent = content;
		this.mContentResId = contentResId;
		this.mBtnTextList = btnTextList;
		this.mBtnTextResIdList = btnTextResIdList;
		this.mBtnSelectListener  = btnSelectListener;

		// Inflated here rather than in onCreate so initComponents can find and fill the children
		// inside the constructor.
		dialogView = LayoutInflater.from(context).inflate(R.layout.app_dialog, null);
		
		initComponents();
		
	}

	private void initComponents() {
		// 设置标题
		setTitle(mTitle, mTitleResId);
		// 设置内容
		setContent(mContent, mContentResId);
		// 设置按钮
		setButtons(mBtnTextList,mBtnTextResIdList,mBtnSelectListener);
	}

	/**
	 * The title layout is hidden only when there is neither a string nor a resource id. When both
	 * are given, the resource id is applied second and wins.
	 */
	private void setTitle(String title, int titleResId) {
		RelativeLayout titleLayout = (RelativeLayout) dialogView.findViewById(R.id.app_dialog_title_layout);
		TextView titleText = (TextView) dialogView.findViewById(R.id.app_dialog_title_tv);
		// 都没有设置标题时，隐藏标题view
		if(title == null && titleResId == 0){
			titleLayout.setVisibility(View.GONE);
		}else{
			titleLayout.setVisibility(View.VISIBLE);
			if(title != null){
				titleText.setText(title);
			}
			if(titleResId != 0){
				titleText.setText(titleResId);
			}
		}
		
		
	}
	
	/**
	 * Follows the same rule as the title: hidden when content is null and contentResId is 0, and a
	 * non-zero resource id overrides a string set just before it.
	 */
	private void setContent(String content, int contentResId) {
		TextView contentText = (TextView) dialogView.findViewById(R.id.app_dialog_content_tv);
		// 都没有设置内容时，隐藏内容view
		if(content == null && contentResId == 0){
			contentText.setVisibility(View.GONE);
		}else{
			contentText.setVisibility(View.VISIBLE);
			if(content != null){
				contentText.setText(content);
			}
			if(contentResId != 0){
				contentText.setText(contentResId);
			}
		}
	}
	
	/**
	 * Text-array buttons are added first, then resource-id buttons, with no divider between the
	 * two groups. Each group counts positions from 0, so a listener sees index 0 twice when both
	 * arrays are given.
	 */
	private void setButtons(final String[] btnTextList, final int[] btnTextResIdList,
			final BtnSelectListener btnSelectListener) {
		LinearLayout btnLayout = (LinearLayout) dialogView.findViewById(R.id.app_dialog_btn_layout);
		// 都没有设置按钮时，隐藏按钮view
		if(btnTextList == null && btnTextResIdList == null){
			btnLayout.setVisibility(View.GONE);
		}else{
			btnLayout.setVisibility(View.VISIBLE);
			
			// 设置text的按钮集合
			if(btnTextList != null){
				for (int i = 0; i < btnTextList.length; i++) {
					final String btnText = btnTextList[i];
					Button btn = new Button(mContext);
					// Width 0 with weight 1 splits the leftover width evenly. Three buttons and
					// two 2 px dividers in a 900 px row leave 896 px, about 298 px per button.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
					params.weight = 1;
					btn.setLayoutParams(params);
					btn.setGravity(Gravity.CENTER);
					btn.setTextColor(ResourcesUtils.getColor(R.color.app_dialog_btn_text_color));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimen(R.dimen.mc_sp_16));
					btn.setBackgroundColor(ResourcesUtils.getColor(R.color.trans));
					btn.setText(btnText);
					btn.setClickable(true);
					
						// Copied into a final local so the anonymous listener keeps this button's
						// own index.
						final int position = i;
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A text-button click reports to the listener but does not dismiss the
							// dialog; the listener receives the dialog so it can close it.
							if(btnSelectListener != null){
								btnSelectListener.itemSelected(btnText,position, TbcDialog.this);
							}
						}
					});
					btnLayout.addView(btn);
					
					// A divider follows every button except the last, so n buttons get n-1
					// dividers.
					if(i != btnTextList.length - 1){
						View divider = new View(mContext);
						divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
						divider.setBackgroundColor(ResourcesUtils.getColor(R.color.app_dialog_divider_color));
						btnLayout.addView(divider);
					}
					
				}
				
			}
			
			// 设置 resId 的按钮集合
			if(btnTextResIdList != null){
				for (int i = 0; i < btnTextResIdList.length; i++) {
					final int resId = btnTextResIdList[i];
					Button btn = new Button(mContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
					params.weight = 1;
					btn.setLayoutParams(params);
					btn.setGravity(Gravity.CENTER);
					btn.setTextColor(ResourcesUtils.getColor(R.color.app_dialog_btn_text_color));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimen(R.dimen.mc_sp_16));
					btn.setBackgroundColor(ResourcesUtils.getColor(R.color.trans));
					btn.setText(resId);
					btnLayout.addView(btn);
					
					final int position = i;
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(btnSelectListener != null){
								// The label is read again from the resource id at click time. The
								// dialog is dismissed after the listener returns, and also when no
								// listener is set.
								btnSelectListener.itemSelected(ResourcesUtils.getString(resId), position, TbcDialog.this);
							}
							dismiss();
						}
					});
					
					if(i != btnTextResIdList.length - 1){
						View divider = new View(mContext);
						divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
						divider.setBackgroundColor(ResourcesUtils.getColor(R.color.app_dialog_divider_color));
						btnLayout.addView(divider);
					}
					
				}
			}
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// requestWindowFeature has to run before this call, since Android rejects window features
		// requested after the content is set.
		setContentView(dialogView);
		
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Width becomes the screen width divided by 1.25: a 1080 px screen gives an 864 px dialog.
		// The other window attributes are left as read.
		p.width = (int)(DensityUtils.getScreenWidth(mContext) / 1.25);
		dialogWindow.setAttributes(p);
	}
	
	public static interface BtnSelectListener {
		void itemSelected(String itemText, int position, Dialog dialog);
	}
	
	/**
	 * 构建TbcDialog工具
	 */
	public final static class Builder {
		private Context context;
		private boolean isShadowEnable = true;
		private String title;
		private int titleResId;
		private String content;
		private int contentResId;
		private String[] btnTextList;
		private int[] btnTextResIdList;
		private  BtnSelectListener btnSelectListener;
		
		public Builder() {

		}
		
		public Builder context(Context context){
			this.context = context;
			return this;
		}
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		public Builder setTitle(int titleResId){
			this.titleResId = titleResId;
			return this;
		}
		public Builder setContent(String content){
			this.content = content;
			return this;
		}
		public Builder setContent(int contentResId){
			this.contentResId = contentResId;
			return this;
		}
		/**
		 * Each call replaces the earlier array. A call with no arguments passes an empty array,
		 * which leaves the button row visible but with no buttons.
		 */
		public Builder setBtnList(String... btnTextList){
			this.btnTextList = btnTextList;
			return this;
		}
		public Builder setBtnList(int... btnTextResIdList){
			this.btnTextResIdList = btnTextResIdList;
			return this;
		}
		public Builder setBtnSelectListener(BtnSelectListener btnSelectListener){
			this.btnSelectListener = btnSelectListener;
			return this;
		}
		public Builder setShadow(boolean isShadowEnable){
			this.isShadowEnable = isShadowEnable;
			return this;
		}
		
		public TbcDialog build(){
			int theme = 0;
			// Shadow stays on unless setShadow(false) is called, so a default Builder yields the
			// with-shadow theme.
			if(isShadowEnable){
				theme = R.style.app_dialog_with_shadow_theme;
			}else{
				theme = R.style.app_dialog_no_shadow_theme;
			}
			return new TbcDialog(context, theme, title, titleResId, content, contentResId, btnTextList, btnTextResIdList, btnSelectListener);
		}
	}
	
}
