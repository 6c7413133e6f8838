/*
 * Lists novice tasks in a RecyclerView. addData replaces the whole list and refreshes it, and
 * onBindViewHolder passes each task to its holder. The holder shows the task description, the coin
 * award and a go/finished button whose click starts the task through NoviceTaskUtil.
 */
package com.galmetra.android.defaults.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.util.NoviceTaskUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.ArrayList;
import java.util.List;

public class MeMyTaskAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; addData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<NoviceTask> mData = new ArrayList<>();

    public static class NoviceTaskViewHolder extends RecyclerView.ViewHolder {

        private TextView novice_task_content;
        private TextView novice_task_award;
        private TextView novice_task_goto;

        public NoviceTaskViewHolder(View view) {
            super(view);
            novice_task_content = view.findViewById(R.id.novice_task_content);
            novice_task_award = view.findViewById(R.id.novice_task_award);
            novice_task_goto = view.findViewById(R.id.novice_task_goto);
        }

        public void bind(final NoviceTask detail) {
            // A null task leaves the holder's previous text, state and click listener in place.
            if(detail == null){
                return;
            }
            novice_task_content.setText(detail.getTaskDescription());
            novice_task_award.setText(ResourcesUtils.getString(R.string.novice_award_count, detail.getTaskCoin()));

            // A null task status counts as unfinished. The selected state then drives both the
            // button label and the click guard.
            novice_task_goto.setSelected(detail.getAccountTaskStatus() != null ? detail.getAccountTaskStatus() : false);
            novice_task_goto.setText(ResourcesUtils.getString(novice_task_goto.isSelected() ? R.string.novice_finish : R.string.novice_go));
            // The listener is set again on every bind, so it always uses the task currently bound.
            // A click does nothing on a fast repeat, on a finished task, or when the award text is
            // empty. Otherwise it calls accomplishNoviceTask.
            novice_task_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果是完成状态或快速点击，不处理
                    if (TbcFastClickUtil.isFastDoubleClick() || novice_task_goto.isSelected()) return;
                    //如果获得的金币为空则不能点击
                    if(StringUtils.isEmpty(novice_task_award.getText().toString())) return;
                    //去完成新手任务
                    NoviceTaskUtil.accomplishNoviceTask(v.getContext(), detail);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_novice_task_item, parent, false);
        return new NoviceTaskViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders of this adapter's own type are bound; any other holder is left untouched.
        if (holder instanceof NoviceTaskViewHolder) {
            ((NoviceTaskViewHolder) holder).bind(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces all current rows with the given data and refreshes the whole list; a null argument
     * throws from addAll.
     */
    public void addData(List<NoviceTask> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
