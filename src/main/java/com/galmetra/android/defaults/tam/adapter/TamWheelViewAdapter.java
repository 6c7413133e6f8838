/*
 * Supplies the rows of a wheel picker in one of two modes chosen by the type string: "int" shows
 * minute intervals and "String" shows score reasons. The constructor stores the optional caller
 * array in parameter, then addExtensionTime fills the interval or reason array and fixes
 * countLength. getView draws each row as a centered TextView of fixed height and styles it by
 * comparing its position with the wheel's current selection, which is the only thing read from the
 * wheel.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosGallery;
import com.galmetra.android.defaults.tam.util.wheel.Utils;

public class TamWheelViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Row count, set once by addExtensionTime; it stays 0 for a type other than int or String,
	 * leaving the wheel empty.
	 */
	private int countLength;
	private int[] chooseTime = new int[60]; // 选项：时间间隔
	/**
	 * Running offset used while filling chooseTime; it starts at 0 for each new adapter.
	 */
	private int num = 0; // 初始时间间隔
	private String[] chooseReason = new String[] { "回答问题优秀", "积极提问", "小组表现优秀", "课堂游戏获胜","作业优秀","课堂演示优秀" }; // 选项：积分原因
	private String type; // 区分加分跟签到，int表示签到的累计时间
	private TextWheelView mWheel1;
	private int mHeight = 40; // 文本框高度，根据移动设备的分辨率，然后转换成dp
	/**
	 * An int[] in int mode or a String[] in String mode; any other array type makes the cast in
	 * addExtensionTime throw ClassCastException.
	 */
	private Object parameter = null;

	private interface ChooseWheelType { // 自定义选项
		String INT = "int";
		String STRING = "String";
	}

	public TamWheelViewAdapter(Context context,
			TextWheelView wheelView, Object obj, String str) {

		// 添加附加时间
		this.context = context;
		this.mWheel1 = wheelView;
		this.type = str;
		// parameter must be set before addExtensionTime runs, because that method reads it to
		// choose the source array.
		this.parameter = obj;
		addExtensionTime(str);
		mHeight = (int) Utils.dpToPixel(context, mHeight); // 文本框高度，根据移动设备的分辨率，然后转换成dp
	}

	public TamWheelViewAdapter(Context context, TextWheelView wheelView,
			String str) {

		// 添加附加时间
		this.context = context;
		this.mWheel1 = wheelView;
		this.type = str;
		// parameter is still null here, so the 60 default slots or the six default reasons are
		// used.
		addExtensionTime(str);
		mHeight = (int) Utils.dpToPixel(context, mHeight); // 文本框高度，根据移动设备的分辨率，然后转换成dp
	}

	private void addExtensionTime(String str) {
		if (ChooseWheelType.INT.equals(str)) {
			if (parameter != null) {
				chooseTime = (int[]) parameter;
			}
			// Adds 1, 2, 3 and so on to the entries in order: the default all-zero array of 60
			// becomes 1 to 60 minutes, and a supplied {0, 5} becomes {1, 7}. A supplied array is
			// changed in place, since only its reference is kept.
			for (int i = 0; i < chooseTime.length; i++) {
				num++;
				chooseTime[i] = chooseTime[i] + num;
			}
			setChooseTime(chooseTime);
			countLength = (getChooseTime() != null) ? getChooseTime().length
					: 0;
		} else if (ChooseWheelType.STRING.equals(str)) {

			if (parameter != null) {
				chooseReason = (String[]) parameter;
			}
			setChooseReason(chooseReason);
			countLength = (getChooseReason() != null) ? getChooseReason().length
					: 0;
		}
	}

	@Override
	public int getCount() {
		return countLength;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = null;
		// Layout, gravity and default style are set only on a new row; a recycled row keeps them,
		// and only color, size and text are reset below.
		if (convertView == null) {
			text = new TextView(context);
			text.setLayoutParams(new TosGallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
			text.setTextSize(16);
			text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER);
			convertView = text;
		}

		if (text == null) {
			text = (TextView) convertView;
		}

		// Only the selected item is enlarged and turned red; other items are set back to the
		// default style.
		if (mWheel1.getSelectedItemPosition() == position) {
			text.setTextColor(Color.RED);
			text.setTextSize(20);
		} else {
			text.setTextColor(Color.BLACK);
			text.setTextSize(16);
		}

		// Any type other than int is drawn as a reason row; for a type that is neither,
		// countLength is 0, so no row is requested.
		if (ChooseWheelType.INT.equals(type)) {
			// Each interval gets the minutes suffix, so 5 shows as 5分钟.
			text.setText(String.valueOf(chooseTime[position]) + "分钟");
		} else {
			text.setText(String.valueOf(chooseReason[position]));
		}

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed; the values are reachable only through getChooseTime
		// and getChooseReason.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int[] getChooseTime() {
		return chooseTime;
	}

	public void setChooseTime(int[] chooseTime) {
		this.chooseTime = chooseTime;
	}

	public String[] getChooseReason() {
		return chooseReason;
	}

	public void setChooseReason(String[] chooseReason) {
		this.chooseReason = chooseReason;
	}

}
