/*
 * Rebuilds one inflated choice row per OpenCourseQuestionItem whenever data is set, labeling rows
 * with capital letters and showing each item's content. A selected item gets a red circle label,
 * or, in standard-answer mode, a right or wrong icon chosen by the single correct flag shared by
 * the whole list. While building rows it appends the capital letter of each item flagged as a
 * right answer to trueAnswers.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestionItem;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerAnswerListView extends LinearLayout {

	private List<OpenCourseQuestionItem> mDatas;

	private LayoutInflater inflater;

	private AnswerListView.OnItemClickListener onItemClickListener;

	private boolean correct;
	
	private boolean standardAnswer;

	public int viewType = 0;

	public int j = 0;

	/**
	 * Only appended to in this class, one letter per right-answer item on each rebuild.
	 */
	public List<String> trueAnswers = new ArrayList<String>();

	public interface OnItemClickListener {
		void onItemClick(View view, int position,String identifier);
	}

	public AnswerListView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(AnswerListView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public PagerAnswerListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PagerAnswerListView(Context context,@Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerAnswerListView(Context context) {
		super(context);
	}

	/**
	 * A null list becomes empty and a null correct flag becomes false before the rows are rebuilt.
	 */
	public void setDatas(List<OpenCourseQuestionItem> datas,Boolean correct,boolean standardAnswer) {
		if (datas == null)
			datas = new ArrayList<OpenCourseQuestionItem>();
		this.mDatas = datas;
		if(correct == null)
			correct = false;
		this.correct = correct;
		this.standardAnswer = standardAnswer;
		notifyDataSetChanged();
	}


	public void notifyDataSetChanged() {
		// All rows are removed first, so an empty list leaves the view empty rather than keeping
		// the old rows.
		removeAllViews();
		if (mDatas == null || mDatas.size() == 0)
			return;
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < mDatas.size(); i++) {
			final View view = getView(i);
			if (view == null) {
				throw new NullPointerException(
						"listview item layout is null, please check getView()...");
			}
			addView(view, i, params);
		}
	}

	private View getView(int position) {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		View view = inflater.inflate(R.layout.els_evaluation_choice_item, this,
                false);

		TextView identifierTv = view
				.findViewById(R.id.els_evaluate_choice_item_index_tv);
		TextView contentTv = view.findViewById(R.id.commentTv);
		OpenCourseQuestionItem item = mDatas.get(position);
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(item.getIdentifier())) {
			// Subtracting 32 turns a lowercase ASCII identifier into its capital, so 'b' (98)
			// shows as 'B' (66).
			sb.append(Character.toChars(item.getIdentifier().charAt(0) - 32));
		} else {
			// With no identifier the label comes from the position and the item is given the
			// matching lowercase identifier, so position 2 shows 'C' and stores 'c'; later
			// rebuilds then take the first branch.
			sb.append(Character.toChars(65 + position));
			item.setIdentifier(new String(Character.toChars(97 + position)));
		}
		identifierTv.setText(sb.toString());
		contentTv.setText(item.getContent());
		contentTv.setTextColor(getResources().getColor(R.color.gray_3));
		if (item.getSelected()!=null&&item.getSelected()){
			// In standard-answer mode the letter is cleared and an icon takes its place; otherwise
			// the letter stays, drawn in white on a red circle.
			if(standardAnswer){
				identifierTv.setText("");
				if (correct) {
					identifierTv
							.setBackgroundResource(R.drawable.ic_answer_right);
				} else {
					identifierTv
							.setBackgroundResource(R.drawable.ic_answer_error);
				}
			}else {
				identifierTv.setTextColor(ResUtils.INSTANCE.getColor(R.color.white));
				identifierTv.setBackgroundResource(R.drawable.bg_red_circle);
			}
		}
		if (item.getRightAnswer()!=null) {
			if (item.getRightAnswer()) {
				trueAnswers.add(new String(Character.toChars(item.getIdentifier()
						.charAt(0) - 32)));
			}
		}
		return view;
	}

}
