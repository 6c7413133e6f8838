/*
 * Pages through quiz questions one per page and records the user's choices in answerItems, a list
 * shared by all pages whose entries carry a question id and an option identifier. setDatas
 * supplies the questions, and instantiateItem inflates a page, labels its type, number and text,
 * fills the AnswerListView with the options and attaches a click handler. For multiple-choice
 * questions a click toggles that option's entry; for other types it replaces the question's
 * earlier entry. After each click the whole list goes to the presenter's changeAnswers.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestionItem;
import com.galmetra.android.defaults.els.presenter.ElsBeforeCoursePresenter;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.widget.AnswerListView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ElsPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<OpenCourseQuestion> datas;
	/**
	 * Spans every page for the adapter's lifetime; only the click handlers add or remove entries.
	 */
	private List<OpenCourseAnswerItem> answerItems = new ArrayList<>();
	private ElsBeforeCoursePresenter presenter;

	public ElsPagerAdapter(Context mContext, ElsBeforeCoursePresenter presenter) {
		this.mContext = mContext;
		this.presenter = presenter;
	}

	/**
	 * Only the list is stored; the user id, course id and type are ignored, and passing null keeps
	 * the previous list. notifyDataSetChanged is not called here.
	 */
	public void setDatas(List<OpenCourseQuestion> datas, String userId, String courseId, String type) {
		if (datas != null) {
			this.datas = datas;
		}
	}

	@Override
	public int getCount() {
		// Returns 0 while no list has been set, so the pager asks for no pages before setDatas.
		return ObjectUtils.isEmpty(datas) ? 0 : datas.size();
	}

	@NotNull
	@Override
	public Object instantiateItem(@NotNull ViewGroup container, final int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.els_pager_item, container, false);
		ViewHolder viewHolder = new ViewHolder(view);

        // position indexes the list given to setDatas, which must be in place before pages are
        // built.
        final OpenCourseQuestion question = datas.get(position);
		final int type = getItemType(question);
		// Codes 1 (question-and-answer) and 0 (unknown type) set no label, leaving the layout's
		// own text.
		if (type == 2) {
			viewHolder.tvCourseQuestionType.setText(ResourcesUtils.getString(R.string.single_exam));
		} else if (type == 3) {
			viewHolder.tvCourseQuestionType.setText(ResourcesUtils.getString(R.string.multi_exam));
		} else if (type == 4) {
			viewHolder.tvCourseQuestionType.setText(ResourcesUtils.getString(R.string.true_false_exam));
		}
		// Numbering starts at 1, so page 0 shows as question 1.
		viewHolder.tvCourseQuestionNumber.setText(ResUtils.INSTANCE.getString(R.string.question_number, position + 1));
		viewHolder.tvCourseQuestionContent.setText(question.getContent());
		viewHolder.lvCourseQuestionAnswer.setDatas(question.getQuestionItems());
		viewHolder.lvCourseQuestionAnswer.setOnItemClickListener(new AnswerListView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int childPosition, String childTagIndentify) {
				List<OpenCourseQuestionItem> questionItems = question.getQuestionItems();
				TextView mTextView = view.findViewById(R.id.els_evaluate_choice_item_index_tv);
				OpenCourseAnswerItem answerItem = new OpenCourseAnswerItem();
				answerItem.setQuestionId(question.getQuestionId());
				// For multiple choice the clicked option is drawn selected first. If an entry for
				// the same question and identifier already exists, the option is redrawn
				// unselected and the entry removed, so a second click undoes the first.
				if (type == 3) {
					boolean isFind = false;
					// 多选
					ElsNativeUtil.checkElsEvaluateChoiceBg(view, mTextView, true);
					mTextView.setBackgroundResource(R.drawable.bg_red_circle);
					if (ListUtil.isNotEmptyList(answerItems)) {
						for (int index = 0; index < answerItems.size(); index++) {
							if (answerItems.get(index).getQuestionId().equals(question.getQuestionId())
									&& answerItems.get(index).getIndentify().equals(childTagIndentify)) {
								ElsNativeUtil.checkElsEvaluateChoiceBg(view, mTextView, false);
								answerItems.remove(index);
								isFind = true;
								break;
							}
						}
					}
					// A new entry records whether the option is right, its item id and its
					// identifier, and marks the item selected; an undone pick sets the item's
					// selected flag to null.
					if (!isFind) {
						answerItem.setIstrue(questionItems.get(childPosition).getRightAnswer());
						answerItem.setAnswer(questionItems.get(childPosition).getItemId());
						answerItem.setIndentify(childTagIndentify);
						questionItems.get(childPosition).setSelected(true);
						answerItems.add(answerItem);
					} else {
						questionItems.get(childPosition).setSelected(null);
					}
					presenter.changeAnswers(answerItems, question, position);
				} else {
					// 单选 非多选
					if (ListUtil.isNotEmptyList(answerItems)) {
						for (int index = 0; index < answerItems.size(); index++) {
							if (answerItems.get(index).getQuestionId().equals(question.getQuestionId())) {
								// The row is found from the identifier's first letter: 'a' maps to
								// child 0 and 'c' to child 2, so identifiers must be lowercase
								// letters in option order.
								int childIndex = answerItems.get(index).getIndentify().charAt(0) - 'a';
								View mCurrentView = viewHolder.lvCourseQuestionAnswer.getChildAt(childIndex);

								TextView itemIndexTV = mCurrentView.findViewById(R.id.els_evaluate_choice_item_index_tv);
								ElsNativeUtil.checkElsEvaluateChoiceBg(mCurrentView, itemIndexTV, false);
								answerItems.remove(index);
								break;
							}
						}
					}
					// The clicked option is then drawn selected, even when it was already the
					// chosen one.
					ElsNativeUtil.checkElsEvaluateChoiceBg(view, mTextView, true);
					mTextView.setBackgroundResource(R.drawable.bg_red_circle);
					answerItem.setIstrue(questionItems.get(childPosition).getRightAnswer());
					answerItem.setAnswer(questionItems.get(childPosition).getItemId());
					answerItem.setIndentify(childTagIndentify);
					// All options are cleared before the clicked one is marked, so a question
					// keeps a single selected item.
					for (OpenCourseQuestionItem item : questionItems) {
						item.setSelected(null);
					}
					questionItems.get(childPosition).setSelected(true);
					answerItems.add(answerItem);
					presenter.changeAnswers(answerItems, question, position);
				}
			}
		});
		// destroyItem removes the page from the container again when the pager drops it.
		container.addView(view, 0);
		return view;
	}

	/**
	 * Maps QUESTION_ANSWER, SINGLE, MULTIPLE and TRUE_FALSE to codes 1 to 4 in that order; any
	 * other value gives 0.
	 */
	private int getItemType(OpenCourseQuestion question) {
		String itemType = question.getItemType();
		int result = 0;
		switch (itemType) {
			case "QUESTION_ANSWER":
				result = 1;
				break;
			case "SINGLE":
				result = 2;
				break;
			case "MULTIPLE":
				result = 3;
				break;
			case "TRUE_FALSE":
				result = 4;
				break;
			default:
				break;
		}

		return result;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	/**
	 * Each page object is its own view, so an identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
		return view == object;
	}

	/**
	 * Made anew for each page and never reused; ButterKnife fills its fields from the page view.
	 */
	static class ViewHolder {
		@BindView(R.id.tvCourseQuestionType)
		TextView tvCourseQuestionType;
		@BindView(R.id.tvCourseQuestionNumber)
		TextView tvCourseQuestionNumber;
		@BindView(R.id.tvCourseQuestionContent)
		TextView tvCourseQuestionContent;
		@BindView(R.id.lvCourseQuestionAnswer)
		AnswerListView lvCourseQuestionAnswer;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
