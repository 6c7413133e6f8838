/*
 * Fills a RecyclerView with the stage rows of a road map, alternating two row layouts: positions
 * 0, 2, 4… use the jishu layout and 1, 3, 5… the oushu layout, picked in getItemViewType and
 * inflated in onCreateViewHolder. onBindViewHolder reads the stage list datas and the click
 * listener itemListener inherited from BaseRecycleViewAdapter. datas must hold the stages before
 * rows bind, and itemListener must be set before a row is clicked. Each row gets connector lines,
 * a stage name, a finish-time text built from end date, process and the forced flag, and a level
 * icon found by name at runtime.
 */
package com.galmetra.android.defaults.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.map.constants.MapStageStatus;
import com.galmetra.android.defaults.map.domain.MapStageDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 阶段二级列表adapter
 */
public class MapStageSecondAdapter extends BaseRecycleViewAdapter<MapStageDetail,RecyclerView.ViewHolder> {
    /**
     * View type returned for even positions (0, 2, 4…), which are the first, third, fifth rows on
     * screen.
     */
    public static final int JISHU_ITEM = 1;
    /**
     * View type returned for odd positions (1, 3, 5…).
     */
    public static final int OUSHU_ITEM = 2;
    /**
     * Used for inflating rows, formatting strings' package lookup and resolving drawables by name.
     */
    private Context mContext;

    public MapStageSecondAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder;
        // 奇数
        if (JISHU_ITEM == viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent still
            // supplies the layout params.
            View view = mInflater.inflate(R.layout.map_stage_item_jishu_second, parent,false);
            viewHolder = new JiShuViewHolder(view);
        } else {// 偶数
            View view = mInflater.inflate(R.layout.map_stage_item_oushu_second, parent,false);
            viewHolder = new OuShuViewHolder(view);
        }
        return viewHolder;
    }


    class JiShuViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout map_jishu_rl;
        ImageView map_level_icon_jishu;
        TextView map_stage_name_jishu;
        TextView map_finishtime_jishu; // 预计完成时长或者预计完成日期
        ImageView map_stage_line_jishu_top;
        ImageView map_stage_line_jishu_bottom;

        public JiShuViewHolder(View itemView) {
            super(itemView);
            map_jishu_rl= (RelativeLayout) itemView.findViewById(R.id.map_jishu_rl);
            map_level_icon_jishu= (ImageView) itemView.findViewById(R.id.map_level_icon_jishu);
            map_stage_name_jishu= (TextView) itemView.findViewById(R.id.map_stage_name_jishu);
            map_finishtime_jishu= (TextView) itemView.findViewById(R.id.map_finishtime_jishu);
            map_stage_line_jishu_top= (ImageView) itemView.findViewById(R.id.map_stage_line_jishu_top);
            map_stage_line_jishu_bottom= (ImageView) itemView.findViewById(R.id.map_stage_line_jishu_bottom);
        }
    }

    class OuShuViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout map_oushu_rl;
        TextView map_stage_name;
        TextView map_finishtime_oushu; // 预计完成时长或者预计完成日期
        ImageView map_level_icon_oushu;
        ImageView map_stage_line_oushu_top;
        ImageView map_stage_line_oushu_bottom;

        public OuShuViewHolder(View itemView) {
            super(itemView);
            map_oushu_rl= (RelativeLayout) itemView.findViewById(R.id.map_oushu_rl);
            map_stage_name= (TextView) itemView.findViewById(R.id.map_stage_name);
            map_finishtime_oushu= (TextView) itemView.findViewById(R.id.map_finishtime);
            map_level_icon_oushu= (ImageView) itemView.findViewById(R.id.map_level_icon);
            map_stage_line_oushu_top= (ImageView) itemView.findViewById(R.id.map_stage_line_oushu_top);
            map_stage_line_oushu_bottom= (ImageView) itemView.findViewById(R.id.map_stage_line_oushu_bottom);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof JiShuViewHolder) {
            // The first row has no stage before it, so its upper connector is hidden; the else
            // branch restores it on recycled holders.
            if(position == 0){
                ((JiShuViewHolder) holder).map_stage_line_jishu_top.setVisibility(View.INVISIBLE);
            }else {
                ((JiShuViewHolder) holder).map_stage_line_jishu_top.setVisibility(View.VISIBLE);
            }
            // The last stage has nothing after it, so its lower connector is hidden.
            if(datas.get(position).isLastStage()){
                ((JiShuViewHolder) holder).map_stage_line_jishu_bottom.setVisibility(View.INVISIBLE);
            }else {
                ((JiShuViewHolder) holder).map_stage_line_jishu_bottom.setVisibility(View.VISIBLE);
            }
            JiShuViewHolder viewHolder  = (JiShuViewHolder) holder;
            viewHolder.map_stage_name_jishu.setText(datas.get(position).getStageName());
            //1.如果日期不等于null，且大于零
            //2.如果当前状态currentStagd，显示预计结束日期；如果不是当前状态，显示完成时长
            //3.如果必须完成，显示必须完成XXX；如果不是必须完成，显示建议完成xxx
            if(datas.get(position)!=null&&datas.get(position).getEndDate()>0){
                // getProcess() may be null here; a null process is treated as not current.
                if(MapStageStatus.CURRENT.equals(datas.get(position).getProcess())){
                    // Only the current stage shows a calendar date; isForceTime picks the "must"
                    // or "recommend" wording around the formatted end date.
                    String finishDate = stampToDate(datas.get(position).getEndDate());
                    if(datas.get(position).isForceTime()){
                        viewHolder.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_must_date,finishDate));
                    }else {
                        viewHolder.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_recommend_date,finishDate));
                    }
                }else {
                    // Stages that are not current show the completion time with the day-based
                    // strings instead of a date.
                    if(datas.get(position).isForceTime()){
                        viewHolder.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_must_day,datas.get(position).getCompletionTime()));
                    }else {
                        viewHolder.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_recommend_day,datas.get(position).getCompletionTime()));
                    }
                }
            }else {
                // Cleared explicitly because a recycled holder would otherwise keep the previous
                // row's text.
                viewHolder.map_finishtime_jishu.setText("");
            }
            // Without a process the icon background is not changed here.
            if(datas.get(position).getProcess()!=null){
                String drawableName;
                String processLevel;
                //是否是最后一个阶段
                if(datas.get(position).isLastStage()){
                    // The last stage always uses level 10 whatever its position.
                    processLevel="map_second_level10";
                }else {
                    // Level number is the 1-based row: position 2 gives "map_second_level3", so a
                    // FINISH stage there shows "map_second_level3_normal" and a NOT_START one
                    // "map_second_level3_grey".
                    processLevel = "map_second_level"+(position+1);
                }
                // compareTo == 0 matches exactly the strings equals would match, so FINISH and
                // CURRENT are tested as plain string equality.
                if(datas.get(position).getProcess().compareTo(MapStageStatus.FINISH)==0){
                     drawableName=processLevel+"_normal";
                }else if(datas.get(position).getProcess().compareTo(MapStageStatus.CURRENT)==0){
                    // The current stage uses one shared icon and ignores processLevel.
                    drawableName="map_second_now";
                }else {
                    drawableName = processLevel+"_grey";
                }
                // Resolved by name at runtime, so every generated name, such as
                // map_second_level10_normal, needs a matching drawable resource in the app
                // package.
                int iconId = mContext.getResources().getIdentifier(drawableName,"drawable",mContext.getPackageName());
                viewHolder.map_level_icon_jishu.setBackground(mContext.getResources().getDrawable(iconId));
            }
            viewHolder.map_jishu_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final value captured at bind time, so the listener reports
                    // the index the row had when it was last bound.
                    itemListener.onItemClick(position);
                }
            });
        } else {
            //设置点后面一条灰线
            if(datas.get(position).isLastStage()){
                ((OuShuViewHolder) holder).map_stage_line_oushu_bottom.setVisibility(View.INVISIBLE);
            }else {
                ((OuShuViewHolder) holder).map_stage_line_oushu_bottom.setVisibility(View.VISIBLE);
            }
            // The block above hides the lower connector only for the last stage; the upper
            // connector is not touched because odd positions are never 0.
            OuShuViewHolder viewHolder = (OuShuViewHolder) holder;
            viewHolder.map_stage_name.setText(datas.get(position).getStageName());
            // Same finish-time rules as the even branch, written into map_finishtime_oushu.
            if(datas.get(position)!=null&&datas.get(position).getEndDate()>0){
                if(MapStageStatus.CURRENT.equals(datas.get(position).getProcess())){
                    String finishDate = stampToDate(datas.get(position).getEndDate());
                    if(datas.get(position).isForceTime()){
                        viewHolder.map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_must_date,finishDate));
                    }else {
                        viewHolder.map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_recommend_date,finishDate));
                    }
                }else {
                    if(datas.get(position).isForceTime()){
                        viewHolder.map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_must_day,datas.get(position).getCompletionTime()));
                    }else {
                        viewHolder.map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_recommend_day,datas.get(position).getCompletionTime()));
                    }
                }
            }else {
                // Cleared for the same recycling reason as the even branch.
                viewHolder.map_finishtime_oushu.setText("");
            }
            if(datas.get(position).getProcess()!=null){
                String drawableName;
                String processLevel;
                //是否是最后一个阶段
                if(datas.get(position).isLastStage()){
                    // Icon naming follows the even branch: last stage uses level 10, others
                    // position + 1.
                    processLevel="map_second_level10";
                }else {
                    processLevel = "map_second_level"+(position+1);
                }
                if(datas.get(position).getProcess().compareTo(MapStageStatus.FINISH)==0){
                    drawableName=processLevel+"_normal";
                }else if(datas.get(position).getProcess().compareTo(MapStageStatus.CURRENT)==0){
                    drawableName="map_second_now";
                }else {
                    drawableName = processLevel+"_grey";
                }
                // Needs a drawable with the generated name, exactly as in the even branch.
                int iconId = mContext.getResources().getIdentifier(drawableName,"drawable",mContext.getPackageName());
                viewHolder.map_level_icon_oushu.setBackground(mContext.getResources().getDrawable(iconId));

            }
            viewHolder.map_oushu_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, as in the even branch.
                    itemListener.onItemClick(position);
                }
            });
        }
    }
    /**
     * 将时间戳转为字符串
     *
     * @param s
     * @return
     */
    public static String stampToDate(Long s) {
        // Expects milliseconds since the epoch and formats as yyyy/MM/dd in the device's default
        // time zone; a new formatter per call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }
    /**
     * A null list is treated as empty, giving zero rows.
     */
    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }
    /**
     * Parity alone picks the layout, so rows alternate strictly even/odd regardless of stage data.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据position的不同返回不同的常量，这里0,2,4,6...是奇数项，1,3,5,7...是偶数项
        if (position % 2 == 0)
            return JISHU_ITEM;
        else
            return OUSHU_ITEM;
    }


}
