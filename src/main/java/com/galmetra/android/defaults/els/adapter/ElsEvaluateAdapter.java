/*
 * Shows each evaluation question of a course as a list row, collects the user's answers in memory
 * and hands them to the presenter on submit. onBindViewHolder wires either a text box, whose
 * per-question EditChangedListener keeps an entry in answerItems and the subCount tally, or an
 * option list whose click listener adds, swaps or removes entries there. checkAndsubmitEvaluate
 * then reads the rating, compares answerItems with counts taken from datas, and either shows a
 * dialog giving how many questions are unanswered or calls presenter.submit. When hasAnswers is
 * true, rows only show saved answers and nothing is collected.
 */
package com.galmetra.android.defaults.els.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.els.adapter.viewHolder.ElsEvaluateViewHolder;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestion;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestionItem;
import com.galmetra.android.defaults.els.presenter.ElsEvaluatePresenter;
import com.galmetra.android.defaults.els.ui.detail.index.ElsEvaluateActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.widget.AnswerListView;
import com.galmetra.android.defaults.els.widget.TbcShowDialog;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ElsEvaluateAdapter extends BaseRecycleViewAdapter<OpenCourseQuestion, RecyclerView.ViewHolder>{
    private ElsEvaluatePresenter presenter;
    private String courseId;
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Shared by the option click listeners, the text watchers and the submit check. It holds one
     * entry per chosen option of a multiple-choice question, one per answered single or true/false
     * question, and one per text question whose box is not empty.
     */
    private List<OpenCourseAnswerItem> answerItems = new ArrayList<>();
    private List<OpenCourseAnswerItem> answers = new ArrayList<>();
    /**
     * Keyed by question id and never cleared, so a question keeps the same watcher and answer item
     * across recycled rows, which lets typed text come back when the row is bound again.
     */
    private Map<String, EditChangedListener> textWatchers = new HashMap<>();
    /**
     * Filled by getMustSubCount on each submit attempt and only ever added to.
     */
    Set<String> mustAnswerQuestionIds =  new HashSet<>();
    private int mMustCount = 0;
    private float score = 0f;
    /**
     * Number of text questions whose box currently holds text, kept by
     * EditChangedListener.afterTextChanged.
     */
    private int subCount = 0;
    /**
     * Net count of single and true/false selections: a replaced pick subtracts one and the new
     * pick adds one, so it rises only once per question.
     */
    private int objectCount = 0;
    private int multiCountr = 0;
    private ElsEvaluateActivity activity;
    /**
     * When true, rows only display saved answers: text boxes are not focusable and no click or
     * text listeners are attached.
     */
    private boolean hasAnswers;

    /**
     * 构造方法
     *
     * @param presenter
     * @param courseId
     * @param activity
     * @param hasAnswers
     */
    public ElsEvaluateAdapter(ElsEvaluatePresenter presenter, String courseId, ElsEvaluateActivity activity ,Boolean hasAnswers) {
        this.presenter = presenter;
        this.courseId = courseId;
        this.activity = activity;
        // The Boolean argument is unboxed here, so passing null throws a NullPointerException.
        this.hasAnswers = hasAnswers;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Every row uses the same layout and holder, whatever the question type; the type only changes
     * what onBindViewHolder shows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.els_evaluation_item, viewGroup, false);
        return new ElsEvaluateViewHolder(viewItem);
    }

    /**
     * Binding both draws the row and installs the listeners that write into answerItems, so it
     * runs again for each recycled row and each scroll back into view.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ElsEvaluateViewHolder viewHolder = (ElsEvaluateViewHolder) holder;
        final OpenCourseQuestion question = datas.get(position);
        final List<OpenCourseQuestionItem> questionItems = question.getQuestionItems();
        // Unknown item types give 0, which sets no type label and falls into the option-list
        // branch below.
        int type = getItemType(question);
        final boolean required = question.isRequired();
        String questionType = "";
        //题型根据item_type获取
        if(type == 1){
            viewHolder.els_evaluate_question_type.setText(ResourcesUtils.getString(R.string.els_evaluate_answer));
            questionType = "["+ResourcesUtils.getString(R.string.els_evaluate_answer)+"]  ";
        }else if(type == 2){
            viewHolder.els_evaluate_question_type.setText(ResourcesUtils.getString(R.string.single_exam));
            questionType = "["+ResourcesUtils.getString(R.string.single_exam)+"]  ";
        }else if(type == 3){
            viewHolder.els_evaluate_question_type.setText(ResourcesUtils.getString(R.string.multi_exam));
            questionType = "["+ResourcesUtils.getString(R.string.multi_exam)+"]  ";
            multiCountr++;
        }else if(type == 4){
            questionType = "["+ResourcesUtils.getString(R.string.true_false_exam)+"]  ";
            viewHolder.els_evaluate_question_type.setText(ResourcesUtils.getString(R.string.true_false_exam));
        }

        if (required) {
            questionType += "* ";
        }
        // The type label view is hidden; the type is shown instead as the red bracketed prefix
        // built here, e.g. "[single]  * 3.content" for a required third question.
        viewHolder.els_evaluate_question_type.setVisibility(View.GONE);

        SpannableStringBuilder spannableString= new SpannableStringBuilder();

        // questionType标记问题类型
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED); //设置字体颜色
        SpannableString registerStar = new SpannableString(questionType);
        // The red span covers only the prefix and the star, so the numbered question text after it
        // keeps the default colour.
        registerStar.setSpan(foregroundColorSpan, 0, registerStar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置题型及“*”颜色变红
        spannableString.append(registerStar);

        //真实问题
        spannableString.append((position+1) + "." +question.getContent());

        viewHolder.els_evaluate_question.setText(spannableString);

        // The answer item belongs to the watcher, so the same OpenCourseAnswerItem object is
        // reused for the question on every bind.
        EditChangedListener watcher = textWatchers.get(question.getQuestionId());
        if (watcher == null) {
            watcher = new EditChangedListener(new OpenCourseAnswerItem());
            textWatchers.put(question.getQuestionId(), watcher);
        }
        final OpenCourseAnswerItem openCourseSubject = watcher.openCourseAnswerItem;

        // One watcher is kept per question. The watcher attached in an earlier bind of a recycled
        // holder is kept in the text box's tag and taken off here.
        if (viewHolder.els_evaluate_edit_text.getTag() instanceof TextWatcher) {
            // Without this, a recycled text box would keep feeding text into the watcher of the
            // question it showed before.
            viewHolder.els_evaluate_edit_text.removeTextChangedListener((TextWatcher) viewHolder.els_evaluate_edit_text.getTag());
            viewHolder.els_evaluate_edit_text.setTag(null);
        }

            // Text question: the answer item is tied to this question id before any text is typed
            // so the watcher can find its own entry in answerItems.
            if(type==1){
                openCourseSubject.setQuestionId(question.getQuestionId());
                viewHolder.els_evaluate_answer.setVisibility(View.GONE);
                viewHolder.els_evaluate_edit_text.setVisibility(View.VISIBLE);
                if(hasAnswers){
                    // Read-only mode shows the stored user answer from the question itself, not
                    // the watcher's text.
                    viewHolder.els_evaluate_edit_text.setText(question.getUserAnswer());
                    viewHolder.els_evaluate_edit_text.setFocusable(false);
                }else {
                    viewHolder.els_evaluate_edit_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.els_evaluate_edit_text.requestFocus();
                        }
                    });

                    // The saved text is restored before the watcher is attached, so restoring it
                    // does not fire afterTextChanged and change subCount.
                    viewHolder.els_evaluate_edit_text.setText(watcher.text);
                    viewHolder.els_evaluate_edit_text.addTextChangedListener(watcher);
                    // The tag records the attached watcher so the next bind of this holder can
                    // detach it.
                    viewHolder.els_evaluate_edit_text.setTag(watcher);
                }

            }else {
                //选项列表显示题目选项
                viewHolder.els_evaluate_answer.setDatas(question.getQuestionItems());
                viewHolder.els_evaluate_answer.setVisibility(View.VISIBLE);
                viewHolder.els_evaluate_edit_text.setVisibility(View.GONE);

                // Option clicks are only collected when not showing saved answers.
                if(!hasAnswers){
                    //监听问题答案item
                viewHolder.els_evaluate_answer.setOnItemClickListener(new AnswerListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int itemPosition, String indentify) {
                        TextView tvIndentify = view.findViewById(R.id.els_evaluate_choice_item_index_tv); //A,B,C,D
                        // Stays true unless a multiple-choice click turns out to be removing an
                        // existing pick.
                        boolean select = true;

                        OpenCourseAnswerItem openCourseSubject2 = new OpenCourseAnswerItem();
                        openCourseSubject2.setQuestionId(question.getQuestionId());

                        //多选
                        if(type == 3){

                            // Multiple choice toggles: the clicked option is first marked chosen,
                            // then, if answerItems already holds this question and identifier,
                            // that entry is removed and the option unmarked instead.
                            ElsNativeUtil.checkElsEvaluateChoiceBg(view,tvIndentify,true);
                            if(ListUtil.isNotEmptyList(answerItems)){
                                for(int i = 0;i < answerItems.size();i++){
                                    if(answerItems.get(i).getQuestionId().equals(question.getQuestionId()) && answerItems.get(i).getIndentify().equals(indentify)){
                                        answerItems.remove(i);
                                        select = false;
                                        ElsNativeUtil.checkElsEvaluateChoiceBg(view,tvIndentify,false);
                                        break;
                                    }
                                }

                            }
                        }else{
                            // Single and true/false questions allow one pick: any earlier entry
                            // for this question is found, its option view unmarked and the entry
                            // dropped before the new pick is marked.
                            if(ListUtil.isNotEmptyList(answerItems)){
                                for(int i = 0;i < answerItems.size();i++){
                                    if(answerItems.get(i).getQuestionId().equals(question.getQuestionId())){
                                        // The option index comes from the first letter of the
                                        // stored identifier, e.g. "b" gives 98 - 97 = 1, the
                                        // second child of the option list.
                                        int childIndex = Integer.valueOf(answerItems.get(i).getIndentify().charAt(0)) - 'a'; //由选项字母得到下标
                                        LogUtil.debug("index----------->",answerItems.get(i).getIndentify() + childIndex);
                                        View viewById = viewHolder.els_evaluate_answer.getChildAt(childIndex);
                                        TextView tvIndentify2 = viewById.findViewById(R.id.els_evaluate_choice_item_index_tv);

                                        ElsNativeUtil.checkElsEvaluateChoiceBg(viewById,tvIndentify2,false);

                                        answerItems.remove(i);
                                        objectCount --;
                                        break;
                                    }
                                }
                            }
                            objectCount ++;
                            ElsNativeUtil.checkElsEvaluateChoiceBg(view,tvIndentify,true);

                        }
                        // A new entry stores the item id of the clicked option as the answer and
                        // the identifier for later lookups, and flags that option as selected in
                        // the data.
                        if(select){
                            openCourseSubject2.setAnswer(questionItems.get(itemPosition).getItemId());
                            openCourseSubject2.setIndentify(indentify);
                            datas.get(position).getQuestionItems().get(itemPosition).setSelected(true);
                            answerItems.add(openCourseSubject2);
                        }
                    }
                });
                }

        }

    }



   /**
    * Called from the activity to submit. The checks run in a fixed order, required questions, then
    * objective questions, then text questions, and only the last can lead to a submit.
    */
   public void checkAndsubmitEvaluate(){
        // Ignores a second tap that comes too quickly so one submit is not sent twice.
        if(TbcFastClickUtil.isFastDoubleClick()){
            return;
        }
        score = activity.getEls_rating_bar();

        // A rating of zero means the user gave none; a toast asks for one and nothing else is
        // checked.
        if(score == 0){ //用户未打分
            ActivityUtils.showMiddleLongToast(activity,activity.getString(R.string.reward_rating));
        }else {
            // Objective means every question not of text type, so unknown types count too.
            int totalObjectCount = getTotalObjectCount();

            // Also fills mustAnswerQuestionIds, which the intersection below needs.
            mMustCount = getMustSubCount();

            Set<String> shijievaluate = new HashSet<>(); //存放所有单选多选的id
            Set<String> allAnswers = new HashSet<>(); //存放所有有答案的

            if(ListUtil.isNotEmptyList(answerItems)){
                for(int i =0;i < answerItems.size();i++){
                    // Only option answers set an identifier, so this set counts objective
                    // questions with a pick, while allAnswers counts every question with any
                    // entry.
                    if(answerItems.get(i).getIndentify() != null){
                        shijievaluate.add(answerItems.get(i).getQuestionId());
                    }
                    allAnswers.add(answerItems.get(i).getQuestionId());
                }
            }


            int realMustCount =0;
            // Answered required questions are the intersection of required ids and answered ids;
            // e.g. required {q1,q3} and answered {q1,q2} leave {q1}, so realMustCount is 1.
            if(!mustAnswerQuestionIds.isEmpty()){
                Set set = new HashSet();
                set.addAll(mustAnswerQuestionIds);

                set.retainAll(allAnswers); //交集
                if(!set.isEmpty()){

                    realMustCount = set.size(); //交集的数量
                }
            }

            // With 2 required questions and 1 answered, 1 is reported as missing and no submit
            // happens.
            if(mMustCount - realMustCount > 0){ //必填题目没有全部作答
                int i = mMustCount - realMustCount;
                SpannableStringBuilder spannableString= new SpannableStringBuilder();
                ForegroundColorSpan color = new ForegroundColorSpan(Color.RED); //设置字体颜色
                SpannableString count = new SpannableString(activity.getString(R.string.els_have_must_answer,String.valueOf(i)));
                // The red span covers the first place the count's digits appear in the formatted
                // message.
                count.setSpan(color, count.toString().indexOf(String.valueOf(i)), count.toString().indexOf(String.valueOf(i)) + String.valueOf(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(count);
                TbcShowDialog tbcShowDialog = new TbcShowDialog(activity, spannableString.toString(),activity.getString(R.string.ok));
                tbcShowDialog.show();
                // The dialog is built from the plain string, then its content view is given the
                // spanned text so the count shows in red.
                tbcShowDialog.disContentI.setText(spannableString);
                tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tbcShowDialog.dismiss();
                    }
                });
                tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tbcShowDialog.dismiss();
                    }
                });
            }else {
                // E.g. 4 objective questions with picks in 3 of them report 1 unanswered, and no
                // submit happens.
                if(totalObjectCount - shijievaluate.size() > 0){ //客观题没有全部作答

                    int i = totalObjectCount - shijievaluate.size();
                    SpannableStringBuilder spannableString= new SpannableStringBuilder();
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.RED); //设置字体颜色
                    SpannableString count = new SpannableString(activity.getString(R.string.els_no_answer_objective,String.valueOf(i)));
                    count.setSpan(color, count.toString().indexOf(String.valueOf(i)), count.toString().indexOf(String.valueOf(i)) + String.valueOf(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.append(count);
                    TbcShowDialog tbcShowDialog = new TbcShowDialog(activity, spannableString.toString(),activity.getString(R.string.ok));
                    tbcShowDialog.show();
                    tbcShowDialog.disContentI.setText(spannableString);
                    tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tbcShowDialog.dismiss();
                        }
                    });
                    tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tbcShowDialog.dismiss();
                        }
                    });
                }else {
                    // Unanswered text questions only warn: the dialog's confirm button still
                    // submits, while the other button just closes it.
                    int i = getTotalSubCount();

                    if(i - subCount > 0){ //评价提示
                        SpannableStringBuilder spannableString= new SpannableStringBuilder();
                        ForegroundColorSpan color = new ForegroundColorSpan(Color.RED); //设置字体颜色
                        SpannableString count = new SpannableString(activity.getString(R.string.els_no_answer_subjective,String.valueOf(i - subCount)));
                        count.setSpan(color, count.toString().indexOf(String.valueOf(i - subCount)), count.toString().indexOf(String.valueOf(i - subCount)) + String.valueOf(i - subCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.append(count);

                        TbcShowDialog tbcShowDialog = new TbcShowDialog(activity, spannableString.toString(),activity.getString(R.string.ok));
                        tbcShowDialog.show();
                        tbcShowDialog.disContentI.setText(spannableString);

                        tbcShowDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tbcShowDialog.dismiss();
                                List<OpenCourseAnswerItem> submitItems = new ArrayList<>(answerItems);
                                // When no answers were given at all, one blank answer per question
                                // is sent instead of an empty list.
                                if(ListUtil.isEmptyList(submitItems)){
                                    for(OpenCourseQuestion question : datas){
                                        OpenCourseAnswerItem item = new OpenCourseAnswerItem();
                                        item.setAnswer("");
                                        item.setQuestionId(question.getQuestionId());
                                        submitItems.add(item);
                                    }
                                }
                                presenter.submit(courseId,score,submitItems); //提交评价

                            }
                        });
                        tbcShowDialog.canDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tbcShowDialog.dismiss();

                            }
                        });
                    }else {
                        // Everything checked is answered, so the collected answers go straight to
                        // the presenter.
                        presenter.submit(courseId,score,answerItems); //提交评价
                    }

                }
            }
        }
    }

    /**
     * 去掉arraylist的重复元素
     * @param list
     */
    public static List removeDuplicate(List list) {
        // Removes repeats in place through a HashSet, so the list's order is not kept afterwards.
        HashSet set = new HashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }


    @Override
    public int getItemCount() {
        // No data set yet gives an empty list rather than an error.
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }


    /**
     * 获取主观总数
     * @return
     */
    public int getTotalSubCount(){
        // Counts text questions, the total that subCount is compared with on submit.
        int count =0;
        for(OpenCourseQuestion question : datas){
            if( getItemType(question) == 1){
                count ++;
            }
        }
        return count;
    }

    /**
     * 获取必填题目id
     * @return
     */
    public int getMustSubCount(){
        // Adds each required id to mustAnswerQuestionIds as it counts, so calling this is needed
        // before the intersection in checkAndsubmitEvaluate.
        int count =0;
        for(OpenCourseQuestion question : datas){
            if( question.isRequired()){
                mustAnswerQuestionIds.add(question.getQuestionId());
                count ++;
            }
        }
        return count;
    }

    /**
     * 获取客观总数
     * @return
     */
    public int getTotalObjectCount(){
        // Counts every question that is not text type, including unknown ones mapped to 0.
        int count =0;
        for(OpenCourseQuestion question : datas){
            if( getItemType(question) != 1){
                count ++;
            }
        }
        return count;
    }
    /**
     * Maps the item type string to the numbers used throughout: 1 text, 2 single, 3 multiple, 4
     * true/false.
     */
    private int getItemType(OpenCourseQuestion question) {
        if(question.getItemType().equals("QUESTION_ANSWER")){

            return 1;
        }else if(question.getItemType().equals("SINGLE")){
            return 2;
        }else if(question.getItemType().equals("MULTIPLE")){
            return 3;
        }else if(question.getItemType().equals("TRUE_FALSE")){
            return 4;
        }
        // Any other string, including an unexpected spelling, falls back to 0.
        return 0;
    }

    /**
     * Watches one question's text box; the answer item and text it holds outlive the view so they
     * survive row recycling.
     */
    class EditChangedListener implements TextWatcher {
        OpenCourseAnswerItem openCourseAnswerItem;
        /**
         * Last text typed, read back by onBindViewHolder to refill a recycled text box.
         */
        String text = "";

        public EditChangedListener(OpenCourseAnswerItem openCourseAnswerItem) {

            this.openCourseAnswerItem = openCourseAnswerItem;
        }

        /**
         * Only afterTextChanged does any work; the other two callbacks are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on every edit, so the answer entry and subCount are updated keystroke by
            // keystroke.
            String edittext = editable.toString(); //填写的评价
            text = edittext;
            if(StringUtils.isNotEmpty(edittext)){
                if(ListUtil.isNotEmptyList(answerItems)){
                    // If this question already has an entry, subCount is lowered here and raised
                    // again below, so a further keystroke leaves it unchanged: typing "a" takes 0
                    // to 1, then "ab" takes 1 to 0 and back to 1.
                    for(int i = 0; i<answerItems.size(); i++){
                        if(answerItems.get(i).getQuestionId().equals(openCourseAnswerItem.getQuestionId())){
                            subCount --;
                            break;
                        }
                    }
                }
                // Clearing the text removes the stored entry and its place in subCount.
                openCourseAnswerItem.setAnswer(editable.toString());
                // The same item object is added on every keystroke; removeDuplicate then collapses
                // the repeats of it.
                answerItems.add(openCourseAnswerItem);
                //去除重复
                removeDuplicate(answerItems);
                // Counts this question as answered, matching the decrement above when it was
                // already counted.
                subCount +=1;
            }else if(answerItems.remove(openCourseAnswerItem)){
                // Only lowered when an entry was actually removed, so clearing an already empty
                // box leaves subCount as it is.
                subCount --;
            }
        }
    }



}
