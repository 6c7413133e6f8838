/*
 * Shows the stages of a learning map in a RecyclerView, alternating two item layouts: even
 * positions use one and odd positions the other, as chosen by getItemViewType and inflated in
 * onCreateViewHolder. onBindViewHolder fills either kind from the MapStageDetail at that position
 * in datas. It sets the stage name, a due-date or duration line, the user's avatar, a one-based
 * level label and icon, the avatar container's visibility and a star rating. Tapping an item
 * passes its position to itemListener. Both datas and itemListener come from
 * BaseRecycleViewAdapter.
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

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcRatingBar;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.presenter.MapStagePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The holder type is RecyclerView.ViewHolder so the adapter can return either of its two holder
 * classes; onBindViewHolder tells them apart with instanceof.
 */
public class MapStageAdapter extends BaseRecycleViewAdapter<MapStageDetail,RecyclerView.ViewHolder>{

    private Context mContext;

    private MapStagePresenter mMapStagePresenter;

    /**
     * View-type values returned by getItemViewType: JISHU_ITEM for even positions and OUSHU_ITEM
     * for odd ones.
     */
    public static final int JISHU_ITEM =1;
    public static final int OUSHU_ITEM = 2;
    
    public MapStageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        // Any view type other than JISHU_ITEM gets the second layout. Inflating with the parent
        // but attachToRoot false gives the parent's layout params without adding the view, because
        // RecyclerView attaches it itself.
        if(JISHU_ITEM ==viewType){
            view = mInflater.inflate(R.layout.map_stage_item_jishu_activity, parent, false);
            return new  JiShuViewHolder(view);
        }else{
            view = mInflater.inflate(R.layout.map_stage_item_oushu_activity, parent, false);
            return new  OuShuViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class decides which set of views is filled, and it always matches
        // getItemViewType because each view type creates exactly one holder class.
        if(holder instanceof JiShuViewHolder){
            final JiShuViewHolder jiHv = (JiShuViewHolder) holder;
            jiHv.map_stage_name_jishu.setText(datas.get(position).getStageName());
            // The due-date line is set only when an end date exists; otherwise it is cleared.
            if(datas.get(position) != null && datas.get(position).getEndDate()>0){
                // The current stage shows its end date; other stages show the completion time in
                // days. The forceTime flag picks the "must" string over the "recommend" string.
                // getProcess() may be null here; a null process is treated as not current.
                if("CURRENT".equals(datas.get(position).getProcess())){
                    String dateTime = stampToDate(datas.get(position).getEndDate());
                    if(datas.get(position).isForceTime()){
                        jiHv.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_must_date,dateTime));
                    }else{
                        jiHv.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_recommend_date,dateTime));
                    }
                }else{
                    if(datas.get(position).isForceTime()){
                        jiHv.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_must_day,datas.get(position).getCompletionTime()));
                    }else{
                        jiHv.map_finishtime_jishu.setText(ResourcesUtils.getString(R.string.map_recommend_day,datas.get(position).getCompletionTime()));
                    }
                }
            }else{
                jiHv.map_finishtime_jishu.setText("");
            }
            //头像
            ImageLoader.setRoundImageView(jiHv.map_stage_user_img_jishu,
                                            MainApplication.getFaceUrl(),
                                            R.drawable.map_person_bg,
                                            mContext);
            // Level labels are one-based, so position 0 shows "Level 1".
            jiHv.map_level_img_jishu.setText("Level "+(position+1));

            if(datas.get(position).getProcess()!=null){
                // The icon is chosen by drawable name. Position 2 gives map_icon_level3, and a
                // stage flagged as last always uses map_icon_level10. The suffix is _normal for
                // FINISH, CURRENT or the first item and _grey otherwise, so an unstarted third
                // stage uses map_icon_level3_grey.
                String image = "map_icon_level"+(position+1);
                if(datas.get(position).isLastStage()){
                    image = "map_icon_level10";
                }
                if(datas.get(position).getProcess().compareTo("FINISH")==0
                        || position==0 ||datas.get(position).getProcess().compareTo("CURRENT")==0){
                    image=image+"_normal";
                }else{
                    image=image+"_grey";
                }
                // getIdentifier returns 0 when no drawable has that name, so every name built
                // above must exist as a drawable in the app package.
                int id = mContext.getResources().getIdentifier(image,"drawable",mContext.getPackageName());
                jiHv.map_level_icon_jishu.setBackground(mContext.getResources().getDrawable(id));

                // Every branch sets the visibility explicitly because holders are recycled, and an
                // earlier item's state would otherwise stay on screen.
                if(datas.get(position).getProcess().compareTo("CURRENT")==0){
                    //判断是否是当前
                    jiHv.map_stage_user_rl.setVisibility(View.VISIBLE);
                }else if(datas.get(position).getProcess().compareTo("FINISH")==0){
                    //已完成的阶段中只有最后一个阶段显示用户头像
                    if(datas.get(position).isLastStage()){
                        jiHv.map_stage_user_rl.setVisibility(View.VISIBLE);
                    }else{
                        jiHv.map_stage_user_rl.setVisibility(View.GONE);
                    }
                }else{
                    jiHv.map_stage_user_rl.setVisibility(View.GONE);
                }
            }

            //设置是否有星星
            if(datas.get(position).getTotalStar()>0){
                jiHv.map_jishu_ratingBar.setStarNum(datas.get(position).getTotalStar());
                if(datas != null && datas.get(position) !=null){
                    int starNum = datas.get(position).getGainStar();
                    jiHv.map_jishu_ratingBar.setRating(starNum);
                }else{
                    jiHv.map_jishu_ratingBar.setRating(0);
                }
            }

            // A new listener is attached on each bind and keeps the position from bind time.
            // itemListener itself is read when the tap happens.
            jiHv.map_jishu_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemListener.onItemClick(position);
                }
            });

        }else{
            //如果是欧数的
            if(datas.get(position) != null && datas.get(position).getEndDate()>0){
                if("CURRENT".equals(datas.get(position).getProcess())){
                    //如果是当前阶段
                    String dateTime = stampToDate(datas.get(position).getEndDate());
                    if(datas.get(position).isForceTime()){
                        ((OuShuViewHolder)holder).map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_must_date,dateTime));
                    }else{
                        ((OuShuViewHolder)holder).map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_recommend_date,dateTime));
                    }
                }else{
                    //如果是其他阶段
                    if(datas.get(position).isForceTime()){
                        ((OuShuViewHolder)holder).map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_must_day,datas.get(position).getCompletionTime()));
                    }else{
                        ((OuShuViewHolder)holder).map_finishtime_oushu.setText(ResourcesUtils.getString(R.string.map_recommend_day,datas.get(position).getCompletionTime()));
                    }
                }
            }else{
                ((OuShuViewHolder)holder).map_finishtime_oushu.setText("");
            }

            OuShuViewHolder ouHv = (OuShuViewHolder) holder;
            ouHv.map_stage_name_oushu.setText(datas.get(position).getStageName());

            //头像
            ImageLoader.setRoundImageView(ouHv.map_stage_user_img_oushu,
                    MainApplication.getFaceUrl(),
                    R.drawable.map_person_bg,
                    mContext);
            ouHv.map_level_img_oushu.setText("Level "+(position+1));

            // Odd rows set the avatar visibility before the icon, the reverse of even rows, but
            // the rules are the same for both.
            if(datas.get(position).getProcess()!=null){

                if(datas.get(position).getProcess().compareTo("CURRENT")==0){
                    //判断是否是当前
                    ouHv.map_stage_user_rl.setVisibility(View.VISIBLE);
                }else if(datas.get(position).getProcess().compareTo("FINISH")==0){
                    //已完成的阶段中只有最后一个阶段显示用户头像
                    if(datas.get(position).isLastStage()){
                        ouHv.map_stage_user_rl.setVisibility(View.VISIBLE);
                    }else{
                        ouHv.map_stage_user_rl.setVisibility(View.GONE);
                    }
                }else{
                    ouHv.map_stage_user_rl.setVisibility(View.GONE);
                }

                String image = "map_icon_level"+(position+1);
                if(datas.get(position).isLastStage()){
                    image = "map_icon_level10";
                }
                if(datas.get(position).getProcess().compareTo("FINISH")==0 || position==0 ||datas.get(position).getProcess().compareTo("CURRENT")==0){
                    image=image+"_normal";
                }else{
                    image=image+"_grey";
                }
                int id = mContext.getResources().getIdentifier(image,"drawable",mContext.getPackageName());
                ouHv.map_level_icon_oushu.setBackground(mContext.getResources().getDrawable(id));
            }

            if(datas.get(position).getTotalStar()>0){
                ouHv.map_oushu_ratingBar.setStarNum(datas.get(position).getTotalStar());
                if(datas != null && datas.get(position) !=null){
                    int starNum = datas.get(position).getGainStar();
                    ouHv.map_oushu_ratingBar.setRating(starNum);
                }else{
                    ouHv.map_oushu_ratingBar.setRating(0);
                }
            }

            ouHv.map_oushu_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(position);
                }
            });
        }

    }

    /**
     * Formats epoch milliseconds as year/month/day in the device's default time zone. A new
     * SimpleDateFormat is built on each call, so no instance of that non-thread-safe class is
     * shared between callers.
     */
    public static String stampToDate(Long s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if(datas == null){
            return 0;
        }else{
            return datas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Parity picks the layout: positions 0, 2 and 4 use JISHU_ITEM, and 1, 3 and 5 use
        // OUSHU_ITEM.
        if(position%2 ==0){
            return JISHU_ITEM;
        }else{
           return OUSHU_ITEM;
        }
    }

    /**
     * Views of the even-position layout, found once by their jishu-suffixed ids.
     */
    class JiShuViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout map_jishu_rl;//跳转用
        TbcRatingBar map_jishu_ratingBar;//星星
        RelativeLayout map_stage_user_rl;
        ImageView map_stage_user_img_jishu;//头像
        ImageView map_level_icon_jishu;//等级icon
        TextView map_level_img_jishu;//等级
        TextView map_stage_name_jishu;//阶段名称
        TextView map_finishtime_jishu;//完成时间
        public JiShuViewHolder(View itemView) {
            super(itemView);
            map_jishu_rl = itemView.findViewById(R.id.map_jishu_rl);
            map_jishu_ratingBar = itemView.findViewById(R.id.map_jishu_ratingBar);
            map_stage_user_rl = itemView.findViewById(R.id.map_stage_user_rl);
            map_stage_user_img_jishu = itemView.findViewById(R.id.map_stage_user_img_jishu);
            map_level_icon_jishu = itemView.findViewById(R.id.map_level_icon_jishu);
            map_level_img_jishu = itemView.findViewById(R.id.map_level_img_jishu);
            map_stage_name_jishu = itemView.findViewById(R.id.map_stage_name_jishu);
            map_finishtime_jishu = itemView.findViewById(R.id.map_finishtime_jishu);
        }
    }

    /**
     * Views of the odd-position layout. Apart from map_oushu_rl, map_oushu_ratingBar and the
     * shared map_stage_user_rl, its ids have no suffix, so that layout must define
     * map_stage_user_img, map_level_icon, map_level_img, map_stage_name and map_finishtime.
     */
    class OuShuViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout map_oushu_rl;//跳转用
        TbcRatingBar map_oushu_ratingBar;//星星
        RelativeLayout map_stage_user_rl;
        ImageView map_stage_user_img_oushu;//头像
        ImageView map_level_icon_oushu;//等级icon
        TextView map_level_img_oushu;//等级
        TextView map_finishtime_oushu;//完成时间
        TextView map_stage_name_oushu;//阶段名称
        public OuShuViewHolder(View itemView) {
            super(itemView);
            map_oushu_rl = itemView.findViewById(R.id.map_oushu_rl);
            map_oushu_ratingBar = itemView.findViewById(R.id.map_oushu_ratingBar);
            map_stage_user_rl = itemView.findViewById(R.id.map_stage_user_rl);
            map_stage_user_img_oushu = itemView.findViewById(R.id.map_stage_user_img);
            map_level_icon_oushu = itemView.findViewById(R.id.map_level_icon);
            map_level_img_oushu = itemView.findViewById(R.id.map_level_img);
            map_stage_name_oushu = itemView.findViewById(R.id.map_stage_name);
            map_finishtime_oushu = itemView.findViewById(R.id.map_finishtime);
        }
    }
}
