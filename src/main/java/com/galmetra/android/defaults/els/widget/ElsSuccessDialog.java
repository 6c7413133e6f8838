/*
 * Shows a result dialog whose message lists a score and, when positive, a trans amount and a coin
 * amount, each highlighted in red. The constructor rounds any value with more than two decimal
 * digits to two, and onCreate builds the styled text from the stored values. The delete TextView
 * shows the disCancel text, and the dialog cannot be closed by tapping outside it.
 */
package com.galmetra.android.defaults.els.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ElsSuccessDialog extends Dialog {


	private Context mContext;
	public TextView deleteTv;
	public TextView disContentI;
	public ImageView canDialog;
	/**
	 * These fields hold the rounded values. A null trans or coin amount leaves its field at 0.0,
	 * which keeps that segment out of the message.
	 */
	private double score,transAmount,coinAmount;
	private String disCancel;

	/**
	 * Each value is rounded only when it is positive and its String form has more than two digits
	 * after the point. Zero and negative values are stored unchanged.
	 */
	public ElsSuccessDialog(Context context,double score,Double transAmount,Double coinAmount,String disCancel) {
		super(context, R.style.comment_dialog); 
		mContext = context;
        this.disCancel=disCancel;
		if(transAmount!=null){
			if(transAmount>0){
				// Counts the digits after the point in the String form. For example, 3.14159 gives
				// 7 - 1 - 1 = 5, which is more than 2, so it is rounded; 2.5 gives 1 and is kept.
				if((""+transAmount).length()-(""+transAmount).indexOf(".")-1>2){
					// US symbols make the separator a point, so parseDouble can read the result
					// back. The pattern's trailing space is trimmed by parseDouble; for example,
					// 3.14159 formats as "3.14 " and parses to 3.14.
					DecimalFormat df=new DecimalFormat("0.00 ", DecimalFormatSymbols.getInstance(Locale.US));
					this.transAmount=Double.parseDouble(df.format(transAmount));
				}else{
					this.transAmount=transAmount;
				}
			}else{
				this.transAmount=transAmount;
			}
		}
		if(coinAmount!=null){
			if(coinAmount>0){
				if((""+coinAmount).length()-(""+coinAmount).indexOf(".")-1>2){
					DecimalFormat df=new DecimalFormat("0.00 ", DecimalFormatSymbols.getInstance(Locale.US));
					this.coinAmount=Double.parseDouble(df.format(coinAmount));
				}else{
					this.coinAmount=coinAmount;
				}
			}else{
				this.coinAmount=coinAmount;
			}
		}
		// The same rounding rule applies to the score. A score of 0 or below is kept as passed.
		if(score>0){
			if((""+score).length()-(""+score).indexOf(".")-1>2){
				DecimalFormat df=new DecimalFormat("0.00 ", DecimalFormatSymbols.getInstance(Locale.US));
				this.score=Double.parseDouble(df.format(score));
			}else{
				this.score=score;
			}
		}else{
			this.score=score;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.els_success_dialog);
		initView();
		setCanceledOnTouchOutside(false);//点击外部不消失
	}


	/**
	 * Builds the message in order: the get_score sentence, then for each positive amount a "、"
	 * separator, the amount in red and its label.
	 */
	private void initView(){
		disContentI=(TextView)this.findViewById(R.id.dis_content_content);
		deleteTv=(TextView)this.findViewById(R.id.dis_content_del);
		deleteTv.setText(disCancel);
		SpannableStringBuilder builder=new SpannableStringBuilder();
		SpannableString ss=new SpannableString((ResourcesUtils.getString(R.string.get_score,ElsNativeUtil.getScore(String.valueOf(score)))));
		// Only the first occurrence of the score text inside the formatted sentence is coloured
		// red.
		ss.setSpan(new ForegroundColorSpan(Color.RED), ss.toString().indexOf(ElsNativeUtil.getScore(String.valueOf(score))), ss.toString().indexOf(ElsNativeUtil.getScore(String.valueOf(score)))+ElsNativeUtil.getScore(String.valueOf(score)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.append(ss);
		// Amounts that are 0, negative or were passed as null add nothing to the message, so no
		// separator is added for them.
		if(transAmount>0){
			builder.append("、");
			SpannableString ss1=new SpannableString(ElsNativeUtil.getScore(String.valueOf(transAmount)));
			ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ElsNativeUtil.getScore(String.valueOf(transAmount)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(ss1);
			builder.append(ResourcesUtils.getString(R.string.me_my_card_integrate));
		}
		if(coinAmount>0){
			builder.append("、");
			SpannableString ss1=new SpannableString(ElsNativeUtil.getScore(String.valueOf(coinAmount)));
			ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ElsNativeUtil.getScore(String.valueOf(coinAmount)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(ss1);
			builder.append(ResourcesUtils.getString(R.string.dis_reward_dialog_coin));
		}
		// The builder keeps its spans, so the TextView shows the red parts.
		disContentI.setText(builder);
	}
}
