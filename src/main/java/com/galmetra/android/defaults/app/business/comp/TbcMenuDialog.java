/*
 * Shows a bottom-anchored, full-width menu dialog that lists string items, with an optional title
 * and a cancel button. The private constructor, reached only through Builder.build, inflates the
 * layout and wires the title, list and cancel button before the dialog is shown. onCreate then
 * attaches that view, pins the window to the bottom at screen width and sets the slide-in
 * animation. Picking an item reports its text and index to ItemSelectedListener and closes the
 * dialog; cancel only closes it.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * 底部菜单Dialog
 * <p>
 * 目前未支持Html文本菜单，如需要，具体修改参考 {@link TbcMenuDialog#initItemList(String[], ItemSelectedListener)}
 *
 */
public class TbcMenuDialog extends Dialog {

	private View dialogView;
	private Context mContext;
	private String mTitle;
	private String[] mItems;
	

	private ItemSelectedListener mItemSelectedListener;

	private TbcMenuDialog(Context context,
			String title,
			String[] items,
			ItemSelectedListener itemSelectedListener) {
		super(context);
		// 初始化变量
		mContext = context;
		mTitle = title;
		mItems = items;
		mItemSelectedListener = itemSelectedListener;

		// 把布局文件、布局属性转换成View
		dialogView = LayoutInflater.from(context).inflate(R.layout.app_menu_dialog, null);
		
		// 初始化上部内容的View
		initComponents();
	}

	private void initComponents() {
		// 设置Title
		setTilte(mTitle);
		// 初始化Items
		initItemList(mItems,mItemSelectedListener);
		// 设置取消
		setOnCancelClick();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The content view is set after requestWindowFeature, because Android requires the window
		// feature to be requested first.
		setContentView(dialogView);
		

		Window dialogWindow = getWindow();
		// 设置对齐方式
		dialogWindow.setGravity(Gravity.BOTTOM); 
		// 手动定义一些Dialog相关的属性
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 设置窗体宽度为屏幕宽度
		p.width = DensityUtils.getScreenWidth(mContext);
		// Only the width changes; it is set to the full screen width so the menu spans edge to
		// edge.
		dialogWindow.setAttributes(p);
		
		// 设置底部弹出动画
		dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
	}

	/**
	 * The title is shown only when StringUtils.isNotEmpty accepts it; otherwise GONE takes its
	 * view out of the layout.
	 */
	private void setTilte(String title) {
		TextView titleV = (TextView) dialogView.findViewById(R.id.app_menu_title);
		if(StringUtils.isNotEmpty(title)){
			titleV.setVisibility(View.VISIBLE);
			titleV.setText(title);
		}else{
			titleV.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Cancel closes the dialog without calling the item listener, so the caller sees no selection.
	 */
	private void setOnCancelClick() {
		Button cancel = (Button) dialogView.findViewById(R.id.app_menu_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void initItemList(final String[] items, final ItemSelectedListener itemSelectedListener) {
		ListView listView = (ListView) dialogView.findViewById(R.id.app_menu_item_listview);
		// Each string is placed in the TextView with the given id inside its row, in array order,
		// so a row's position indexes straight into items.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				mContext,
				// R.layout.tbc_menu_dialog_list_item 用来定制ListView Item 的样式
				R.layout.tbc_menu_dialog_list_item,
			    // R.id.tbc_menu_dialog_list_item_title 类似findViewById
				R.id.tbc_menu_dialog_list_item_title, 
				items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The text is taken from the original array by position, and the dialog is
				// dismissed after the listener returns.
				itemSelectedListener.itemSelected(items[position],position);
				dismiss();
			}
		});
		
	}
	
	public static interface ItemSelectedListener {
		/**
		 *
		 * @param itemText - 点击的位置的内容
		 * @param position - 点击的位置
		 */
		void itemSelected(String itemText,int position);
	}
	
	/**
	 * 构建TbcMenuDialog工具
	 */
	public final static class Builder {
		private Context context;
		private String title;
		private String[] items;
		private ItemSelectedListener itemSelectedListener;
		
		public Builder() {

		}
		
		public Builder context(Context context){
			this.context = context;
			return this;
		}
		public Builder title(String title){
			this.title = title;
			return this;
		}
		/**
		 * Several strings or one array both end up as the items array, shown in list order.
		 */
		public Builder items(String... items){
			this.items = items;
			return this;
		}
		public Builder itemSelectedListener(ItemSelectedListener itemSelectedListener){
			this.itemSelectedListener = itemSelectedListener;
			return this;
		}
		
		public TbcMenuDialog build(){
			return new TbcMenuDialog(context, title, items, itemSelectedListener);
		}
		
	}

}
