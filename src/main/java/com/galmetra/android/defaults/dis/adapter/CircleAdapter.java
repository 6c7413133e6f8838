/*
 * Feeds a RecyclerView with a colleague-circle timeline. Row 0 is a profile header, and every
 * later row shows one WorkmateCircleItem from datas, shifted down by one. getItemViewType picks
 * the header, a share-link row (when the item carries an ImColleagueShare) or an image row;
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and wires its
 * click handlers. Likes, comments, deletes and rewards go to the CirclePresenter set through
 * setCirclePresenter, which receives the item's index in datas rather than its adapter position.
 * The header reads the unread counters count and systemCount and the static circleBgUrl, which
 * callers may change before refreshing row 0.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.dis.adapter.viewHolder.CircleViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.ImageViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.URLViewHolder;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.dis.domain.PhotoInfo;
import com.galmetra.android.defaults.dis.domain.Topic;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisRewardDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisTopicDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleHistoryActivity;
import com.galmetra.android.defaults.dis.util.FormatCurrentDataUtil;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.util.TopicUtils;
import com.galmetra.android.defaults.dis.view.CommentDialog;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.DisDeleteDialog;
import com.galmetra.android.defaults.dis.view.DisMenuChangeBackgroundDialog;
import com.galmetra.android.defaults.dis.view.DisRedPacketDialog;
import com.galmetra.android.defaults.dis.view.ExpandTextView;
import com.galmetra.android.defaults.dis.view.MultiImageView;
import com.galmetra.android.defaults.dis.view.PraiseListView;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.live.util.CircleToLiveUtil;
import com.galmetra.android.defaults.me.ui.MeFunctionWebViewActivity;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.MicroVideo;
import com.galmetra.android.defaults.ugc.ui.UgcVoicePreviewActivity;
import com.galmetra.android.defaults.ugc.view.UgcTypeDialog;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.constant.WebBizConstant;
import com.galmetra.lib.base.glide.ImageLoaderUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.WebUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves both the header and the feed rows, so every index into datas has to subtract
 * the single header slot. For example, with three items there are four rows, and adapter position
 * 2 shows datas.get(1).
 */
public class CircleAdapter extends BaseRecycleViewAdapter<WorkmateCircleItem, RecyclerView.ViewHolder> {

    /**
     * The header's view type is 0. It must differ from CircleViewHolder.TYPE_IMAGE and TYPE_URL,
     * because onCreateViewHolder tests TYPE_HEAD first and treats every other value as a feed row.
     */
    public static final int TYPE_HEAD = 0;

    /**
     * Intent extra keys shared by both avatar clicks that open DisWorkCircleHistoryActivity:
     * CREATEBY carries the author id and NAME carries the nickname.
     */
    public static final String CREATEBY = "createBy";
    public static final String NAME = "name";
    public static final String ISREAD = "isRead";
    /**
     * Number of rows placed before the data. It matches the hard-coded "position - 1" and "size()
     * + 1" offsets used in this adapter.
     */
    public static final int HEADVIEW_SIZE = 1;
    /**
     * Used for every image load, dialog and startActivity call. The camera, album, course and
     * permission paths cast it to Activity, so it has to be an Activity when those handlers run.
     */
    private Context context;

    /**
     * Unread counters that drive the header badge. The badge is hidden only when both are 0. Its
     * click handler resets both to 0 and rebinds row 0, so setting either to a non-zero value and
     * refreshing row 0 brings the badge back.
     */
    public int count;
     public int systemCount;

    /**
     * 被动头像
      */

    public String faceUrl;
    //自定义背景
    public static String circleBgUrl;

    /**
     * Holds the value TamUtil.openBackCamera returned the last time the header's camera option
     * opened the camera.
     */
    public static String cameraPic;

    public String commentType;

    /**
     * Receives deletes, rewards, likes and comment requests from the rows. It can be null until
     * setCirclePresenter is called; the like and reply-to-comment paths check for null, but the
     * comment button calls it directly.
     */
    private CirclePresenter<WorkmateCircleItem> presenter;
    /**
     * Time of the last accepted tap on any like button. It lives on the adapter, not on a row, so
     * the 700 ms debounce in the like handler covers all rows together.
     */
    private long mLasttime = 0;


    /**
     * Takes a raw CirclePresenter and stores it in the typed field. Delete, reward, comment and
     * like handlers created in later binds read the field when clicked, so setting the presenter
     * after a bind still takes effect.
     */
    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public CircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Position 0 is always the header. Any other row uses the data at position - 1 and is a URL
     * row only when that item carries a share object; otherwise it is an image row, even if it has
     * no pictures.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return TYPE_HEAD;
        }else{
            WorkmateCircleItem item = datas.get(position - 1);
            return item.getImColleagueShare() == null ? CircleViewHolder.TYPE_IMAGE : CircleViewHolder.TYPE_URL;
        }

    }

    /**
     * Both feed types inflate the same item layout. Only the holder class differs, and that class
     * decides which parts of the layout the bind code fills.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_headview, parent, false);
            holder = new HeaderViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_circle_item, parent, false);
            if (viewType == CircleViewHolder.TYPE_URL) {
                holder = new URLViewHolder(view);
            } else {
                holder = new ImageViewHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header branch: it fills the user's avatar, avatar frame, cover image, nickname and the
        // unread-message badge from the application's user info and this adapter's fields.
        if (getItemViewType(position) == TYPE_HEAD) {
            UserInfo userInfo = MainApplication.getUserInfo();
            // This local faceUrl is the signed-in user's own avatar; it shadows the faceUrl field,
            // which is used only by the badge further down.
            String faceUrl = userInfo.getFaceUrl() ;
                String nickName =  userInfo.getNickName() ;

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
           // Without an avatar URL the default head image is set directly, so a rebind never
           // leaves an earlier picture in place.
           if (StringUtils.isNotEmpty(faceUrl)) {
                Glide.with(context).load(faceUrl).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform()).error(R.drawable.user_head_img_default_cover)).into(headerViewHolder
                        .dis_headView_face);
            } else {
                headerViewHolder.dis_headView_face.setImageResource(R.drawable.user_head_img_default_cover);
            }
            // The frame is loaded only when the application holds a non-blank frame URL; otherwise
            // the background is cleared.
            if (StringUtils.isNotBlank(MainApplication.getFrameUrl())) {
                ImageLoaderUtils.INSTANCE.loadImage(
                    context,
                    headerViewHolder.dis_headView_face_bg,
                    MainApplication.getFrameUrl(),
                    null,
                    null
                );
            } else {
                headerViewHolder.dis_headView_face_bg.setBackground(null);
            }
            // When circleBgUrl is blank, the profile's custom cover URL is copied into the static
            // field first. Later header binds then take the first branch with that value, and both
            // branches use the same cover drawable when loading fails.
            if (StringUtils.isNotBlank(circleBgUrl)) {
                Glide.with(context).load(circleBgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.dis_main_custom_cover)).into(headerViewHolder
                        .dis_headView_img);
            } else {
                circleBgUrl = userInfo.getCustomClgBgUrl() ;
                Glide.with(context).load(circleBgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.dis_main_custom_cover)).into(headerViewHolder
                        .dis_headView_img);
            }
            // Tapping the cover opens a three-option dialog: camera, album or cancel. Each option
            // dismisses the dialog after it acts.
            headerViewHolder.dis_headView_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisMenuChangeBackgroundDialog changeDialog = new DisMenuChangeBackgroundDialog(context);
                    changeDialog.show();
                    changeDialog.dis_camera_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the camera permission is missing, this only requests it and
                            // does not open the camera. The dialog still closes, so the user has
                            // to choose the camera option again after granting it.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                                    .CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(((Activity) context), new
                                        String[]{Manifest.permission.CAMERA}, 1);
                            } else {
                                cameraPic = TamUtil.openBackCamera(((Activity) context));
                            }
                            changeDialog.dismiss();
                        }
                    });
                    changeDialog.dia_alum_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The album path works the same way: request read-storage access if it
                            // is missing, otherwise open the system album. The two paths pass
                            // different request codes, 1 and 3, to requestPermissions.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                                    .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(((Activity) context), new
                                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                            } else {
                                TamUtil.openBackSystemAlbum(((Activity) context));
                            }
                            changeDialog.dismiss();
                        }
                    });
                    changeDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeDialog.dismiss();
                        }
                    });
                }
            });
            // Tapping the header avatar opens the signed-in user's own history, with the current
            // user id and nickname read from MainApplication at click time.
            headerViewHolder.dis_headView_face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DisWorkCircleHistoryActivity.class);
                        intent.putExtra(CREATEBY, MainApplication.getUserInfo()
                                .getUserId());
                        intent.putExtra(NAME, MainApplication.getUserInfo()
                                .getNickName());
                    context.startActivity(intent);
                }
            });
            headerViewHolder.dis_headView_text.setText(nickName);
            // Badge cases: both counters 0 hides the badge row. Only systemCount set shows the
            // system icon with the bell hidden. Both set shows the bell and faceUrl. Only count
            // set shows faceUrl without the bell.
            if(count==0&&systemCount==0){
                headerViewHolder.dis_read_rl.setVisibility(View.GONE) ;
             }else{
                if(systemCount!=0&&count==0){
                    headerViewHolder.dis_read_bell.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.ic_messege_xitong)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new GlideCircleTransform())
                                    .error(R.drawable.ic_messege_xitong))
                            .into(headerViewHolder.dis_read_face);
                }else if(systemCount!=0&&count!=0){
                    headerViewHolder.dis_read_bell.setVisibility(View.VISIBLE);
                    if(StringUtils.isNotEmpty(this.faceUrl)) {
                        Glide.with(context)
                                .load(this.faceUrl)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform())
                                        .error(R.drawable.user_head_img_default_cover))
                                .into(headerViewHolder.dis_read_face);
                    } else {
                        headerViewHolder.dis_read_face.setImageResource(R.drawable.user_head_img_default_cover);
                    }
                }
                else if(systemCount==0&&count!=0){
                    headerViewHolder.dis_read_bell.setVisibility(View.GONE);
                    if(StringUtils.isNotEmpty(this.faceUrl)) {
                        Glide.with(context)
                                .load(this.faceUrl)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform())
                                        .error(R.drawable.user_head_img_default_cover))
                                .into(headerViewHolder.dis_read_face);
                    } else {
                        headerViewHolder.dis_read_face.setImageResource(R.drawable.user_head_img_default_cover);
                    }
                }
                headerViewHolder.dis_read_rl.setVisibility(View.VISIBLE) ;
                 // The integers are added before the text is appended, because the expression is
                 // evaluated left to right. For example, systemCount 2 and count 3 give "5"
                 // followed by the suffix.
                 headerViewHolder.dis_read_tv.setText(systemCount + count+"条新消息");
                // The lambda reads count and systemCount when it is clicked, not when it is bound.
                // If there are only system messages it passes ActivityName, otherwise it passes
                // SystemCount. It then zeroes both counters and rebinds row 0, which hides the
                // badge.
                headerViewHolder.dis_read_rl.setOnClickListener(it ->{
                  if(systemCount!=0&&count==0){
                         CC.obtainBuilder("biz_community")
                                 .setActionName("community_intent_self_feed_activity")
                                 .setContext(context)
                                 .addParam("ActivityName", "systemActivity")
                                 .build()
                                 .call();
                  }else{
                      CC.obtainBuilder("biz_community")
                              .setActionName("community_intent_self_feed_activity")
                              .setContext(context)
                              .addParam("SystemCount", systemCount)
                              .build()
                              .call();
                  }
                    count=0;
                  systemCount=0;
                  notifyItemChanged(0) ;
                });
             }
        }else{
            // Index into datas for this row. The delete, reward, comment and like handlers below
            // pass this index to the presenter and dialogs, not the adapter position.
            int circlePosition = position - 1;
            CircleViewHolder circleViewHolder = (CircleViewHolder) holder;
            WorkmateCircleItem circleItem = datas.get(circlePosition);
            String circleId = circleItem.getMessageId();
            String name = circleItem.getNickName();
            String url = circleItem.getFaceUrl();
            String content = circleItem.getContent();
            final List<ColleagueComment> favortsDatas = circleItem.getImColleagueAgreeList();
            final List<ColleagueComment> commentsDatas = circleItem.getImColleagueCommentList();
            List<Topic> topicList = circleItem.getColleagueTopics();
            boolean hasFavort = circleItem.hasFavort();
            boolean hasComment = circleItem.hasComment();
            boolean hasReward = circleItem.hasReward();
            boolean hasTopic = circleItem.hasTopic();
            // The UGC button appears only for the exact, case-sensitive publish type AUDIO_COURSE.
            // Its click listener is attached either way.
            if (circleItem.getPublishType() != null && circleItem.getPublishType().compareTo("AUDIO_COURSE") == 0
            ) {
                circleViewHolder.ugcBtn.setVisibility(View.VISIBLE);
            } else {
                circleViewHolder.ugcBtn.setVisibility(View.GONE);
            }
            circleViewHolder.ugcBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UgcTypeDialog(context).show();
                }
            });

            // The post text is formatted with clickable topic spans in two colours. A tap on a
            // span looks up the topic to open.
            CharSequence charSequence = TopicUtils.formatTopicTextWithListener(content, ResUtils.INSTANCE.getColor(R.color.color_225A86), ResUtils.INSTANCE.getColor(R.color.gray_3), new TopicUtils.ClickSpanListener() {
                @Override
                public void onClick(@NonNull CharSequence clickText) {
                    String topicId = null;
                    // The first topic whose title equals the tapped text wins. If the list exists
                    // but nothing matches, topicId stays null and the detail screen still opens.
                    // The item's single topicId is used only when there is no list and hasTopic is
                    // true.
                    if (topicList != null) {
                        int size = topicList.size();
                        for (int i = 0; i < size; i++) {
                            if (clickText.toString().equals(topicList.get(i).getTitle())) {
                                topicId = topicList.get(i).getTopicId();
                                break;
                            }
                        }
                    } else if (hasTopic) {
                        topicId = circleItem.getTopicId();
                    }
                    Intent intent = new Intent(context, DisTopicDetailActivity.class);
                    intent.putExtra("topicId", topicId);
                    context.startActivity(intent);
                }
            });

            // Null, empty or the literal NO_FACE_URL all count as no avatar and show the default
            // image. A real URL loads circular, with a placeholder colour while it loads.
            if (url != null && !url.isEmpty() && !url.equals("NO_FACE_URL")) {
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.bg_no_photo)
                                .transform(new GlideCircleTransform())
                                .error(R.drawable.user_head_img_default_cover)
                        )
                        .into(circleViewHolder.headIv);
            } else {
                circleViewHolder.headIv.setImageResource(R.drawable.user_head_img_default_cover);
            }
            String frameUrl = circleItem.getFrameUrl();
            // Recycled holders keep their old images, so a null frame URL has to clear the frame
            // explicitly; otherwise the frame of an earlier post would stay visible.
            if (frameUrl != null) {
                ImageLoaderUtils.INSTANCE.loadImage(context, circleViewHolder.headBg, frameUrl, null, null);
            } else {
                circleViewHolder.headBg.setImageDrawable(null);
            }
            circleViewHolder.nameTv.setText(name);
            circleViewHolder.timeTv.setText(FormatCurrentDataUtil.getDateDiff(circleItem.getCreateTime()));
            circleViewHolder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DisWorkCircleHistoryActivity.class);
                    intent.putExtra(CREATEBY, circleItem
                            .getCreateBy());
                    intent.putExtra(NAME, circleItem
                            .getNickName());
                    context.startActivity(intent);
                }
            });
            // The expanded or collapsed state is kept on the item through messageIsMy, not on the
            // view. A recycled view therefore gets each post's own state back, and the listener
            // writes every toggle back to the item.
            if (!TextUtils.isEmpty(charSequence)) {
                circleViewHolder.contentTv.setExpand(circleItem.isMessageIsMy());

                circleViewHolder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        circleItem.setMessageIsMy(isExpand);
                    }
                });
                circleViewHolder.contentTv.setText(charSequence);
            }

            // An empty formatted text hides the content view entirely. In that case setExpand, the
            // listener and setText above are skipped, so the view keeps stale values while hidden.
            circleViewHolder.contentTv.setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
            // The author of a post sees delete and never reward. Other users see reward only when
            // MainApplication.isIsShowCurrent() is true, and never see delete.
            if (circleItem.getCreateBy() != null && circleItem.getCreateBy().equals(MainApplication.getUserId_2())) {
                circleViewHolder.rewardBtn.setVisibility(View.GONE);
                circleViewHolder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                if (MainApplication.isIsShowCurrent()) {
                    circleViewHolder.rewardBtn.setVisibility(View.VISIBLE);
                } else {
                    circleViewHolder.rewardBtn.setVisibility(View.GONE);
                }
                circleViewHolder.deleteBtn.setVisibility(View.GONE);
            }
            // The coin-reward feature switch is checked last, so when the feature is not released
            // it hides reward even where the branch above showed it.
            if (!FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_REWARD)){
                circleViewHolder.rewardBtn.setVisibility(View.GONE);
            }
            circleViewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete dialog gets the message id and the presenter, so the removal
                    // itself happens outside this adapter.
                    new DisDeleteDialog(context, circleId, presenter, context.getString(R.string.discover_sure_to_delete_status),
                            ResourcesUtils.getString(R.string.delete)).show();
                }
            });
            // Each reward tap opens the red-packet dialog with the giver, the author and the data
            // index, and also records a reward event for this message.
            circleViewHolder.rewardBtn.setOnClickListener(v -> {
              new DisRedPacketDialog(context, circleId, presenter,MainApplication.getUserId_2(),circleItem.getCreateBy(),circlePosition).show();
              CkEventCollectionUtil.pushReward(circleId,null,circleItem.getCreateBy());
            });

            // The comment area (praise list, comment list and reward line) is shown when at least
            // one of the three exists, and each part then toggles on its own.
            if (hasFavort || hasComment || hasReward) {
                if (hasFavort) {
                    circleViewHolder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener
                            () {
                        @Override
                        public void onClick(int position) {

                        }
                    });
                    circleViewHolder.praiseListView.setDatas(favortsDatas);
                    circleViewHolder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    circleViewHolder.praiseListView.setVisibility(View.GONE);
                }
                if (hasComment) {
                    circleViewHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int commentPosition) {

                            // commentPosition indexes the same list that was given to
                            // commentList.setDatas, so it selects the tapped comment.
                            ColleagueComment colleagueComment = commentsDatas.get(commentPosition);
                            // A non-null commentIsMy opens the CommentDialog. Any other comment
                            // starts a reply: a REPLY config with the data index, the comment
                            // index, the replied-to comment and the message id goes to the
                            // presenter, and nothing happens if no presenter is set.
                            if (colleagueComment.getCommentIsMy() != null) {
                                CommentDialog dialog = new CommentDialog(context, presenter, colleagueComment,
                                        circlePosition);
                                dialog.show();
                            } else {
                                // 评论的item
                                if (presenter != null) {
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = circlePosition;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser= colleagueComment;
                                    config.messageId = circleId ;
                                    LogUtil.debug( "CommentConfig",config.toString());
                                    presenter.showEditTextBody(config);
                                }
                            }
                        }
                    });
                    circleViewHolder.commentList.setDatas(commentsDatas);
                    circleViewHolder.commentList.setVisibility(View.VISIBLE);
                } else {
                    circleViewHolder.commentList.setVisibility(View.GONE);
                }
                circleViewHolder.digCommentBody.setVisibility(View.VISIBLE);
                if (hasReward){
                    // The reward line is shown only when persons is non-null and above 0. Its text
                    // fills the template with the person count and then the tip amount; for
                    // example, 3 persons and 15 give the values "3" and "15".
                    if (circleItem.getPersons()!=null&&circleItem.getPersons()>0){
                        String tipAmount = String.valueOf(circleItem.getTipAmount());
                        circleViewHolder.rewardLinear.setVisibility(View.VISIBLE);
                        String personalCount = String.valueOf(circleItem.getPersons());
                        circleViewHolder.allRewardText.setText(ResourcesUtils.getString(R.string.discover_circle_reword_and_coin_tip,personalCount,tipAmount));
                    }else {
                        circleViewHolder.rewardLinear.setVisibility(View.GONE);
                    }
                    circleViewHolder.rewardLinear.setOnClickListener(v -> {
                        Intent intent = new Intent(context, DisRewardDetailActivity.class);
                        intent.putExtra("MESSAGE_ID",circleItem.getMessageId());
                        context.startActivity(intent);
                    });
                }else {
                    circleViewHolder.rewardLinear.setVisibility(View.GONE);
                }
            } else {
                circleViewHolder.digCommentBody.setVisibility(View.GONE);
            }
            // The divider appears only when both the praise list and the comment list are visible.
            circleViewHolder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);
            // This id is computed once at bind time from the current user's nickname. The like
            // handler uses this value when it removes a like, so it reflects the data as it was
            // when the row was bound.
            String id = circleItem.getCurUserFavortId(MainApplication.getUserInfo().getNickName());
            // A null myAgree is drawn as not liked, the same as false.
            if (circleItem.getMyAgree() != null) {
                if (circleItem.getMyAgree()){
                    circleViewHolder.imgDisWorkCircleLike.setBackground(ResourcesUtils.getDrawable(R.drawable.dis_work_circle_like_select));
                }else {
                    circleViewHolder.imgDisWorkCircleLike.setBackground(ResourcesUtils.getDrawable(R.drawable.dis_work_circle_like_normal));
                }
            } else {
                circleViewHolder.imgDisWorkCircleLike.setBackground(ResourcesUtils.getDrawable(R.drawable.dis_work_circle_like_normal));
            }
            circleViewHolder.imgDisWorkCircleComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment button always starts a PUBLIC comment on the whole post, built
                    // from the message id and the data index.
                    CommentConfig config = new CommentConfig();
                    config.messageId = circleItem.getMessageId();
                    config.circlePosition = circlePosition;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(config);
                }
            });
            circleViewHolder.imgDisWorkCircleLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long mCurrentTime = System.currentTimeMillis();
                    // Taps less than 700 ms after the last accepted tap on any row are dropped.
                    // For example, a tap at 1000 ms and another at 1500 ms send only the first; a
                    // third tap at 1800 ms is accepted.
                    if (mCurrentTime - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        // The like button works as a toggle: an existing like (myAgree true) is
                        // removed with the bind-time id, while false or null adds one. Nothing is
                        // sent when the presenter is null.
                        if (circleItem.getMyAgree() != null) {
                            if (circleItem.getMyAgree()) {
                                presenter.deleteFavort(circleItem, circlePosition, id);
                            }else {
                                presenter.addFavort(circleItem, circlePosition);
                            }
                        }else {
                            presenter.addFavort(circleItem, circlePosition);
                        }
                    }
                }
            });

            // The holder's own viewType decides the branch. The instanceof checks keep the casts
            // from failing if a holder of the other class ever arrives here.
            switch (circleViewHolder.viewType) {
                case CircleViewHolder.TYPE_URL:
                    if (circleViewHolder instanceof URLViewHolder) {
                        String apptype = circleItem.getImColleagueShare().getResourceType();
                        String shareTitle = circleItem.getImColleagueShare().getShareTitle();
                        String shareDescription = circleItem.getImColleagueShare().getShareDescription() ;
                        String imageUrl = circleItem.getImColleagueShare().getImageUrl();
                        URLViewHolder urlHolder = (URLViewHolder) circleViewHolder;
                        // The title and hidden description and play icon are reset first, because
                        // recycled holders may still show another share type's values. The
                        // branches below then turn on what their type needs.
                        urlHolder.urlContentTv.setText(shareTitle);
                        urlHolder.urlDescriptionTv.setVisibility(View.GONE);
                        urlHolder.ivVideoPlayLogo.setVisibility(View.GONE);
                        // The KM, els and QA types always show fixed built-in images rather than
                        // the share's imageUrl. KM also replaces an empty title with a default
                        // string.
                        if ("KM".equals(apptype)) {
                            if(StringUtils.isNotEmpty(shareTitle)){
                                urlHolder.urlContentTv.setText(shareTitle);
                            }else {
                                urlHolder.urlContentTv.setText(R.string.dis_share_no_title_default);
                            }
                            Glide.with(context).load(R.drawable.dis_message_default_km_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                            circleViewHolder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.dm_download_document));
                        } else if ("els".equals(apptype)) {
                            Glide.with(context).load(R.drawable.dis_message_default_course_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                            circleViewHolder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.dm_download_course));
                        } else if("QA".equals(apptype)) {
                            Glide.with(context).load(R.drawable.dis_message_default_qa_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                            circleViewHolder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.home_common_model_qa));
                        }else if ("QTK_TRACK".equals(apptype) || "QTK_ALBUM".equals(apptype)) {
                            // 共享轻听图片
                            Glide.with(context).load(imageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                            urlHolder.urlDescriptionTv.setVisibility(View.VISIBLE);
                            urlHolder.urlDescriptionTv.setText(shareDescription);
                            circleViewHolder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.res_index_time_light_listen));
                        } else if("live_mobile".equals(apptype)) {
                            Glide.with(context).load(imageUrl).apply(new RequestOptions().error(R.drawable.live_list_item_default_cover)).into(urlHolder.urlImageIv);
                            urlHolder.urlDescriptionTv.setVisibility(View.VISIBLE);
                            urlHolder.urlDescriptionTv.setText(shareDescription);
                            circleViewHolder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.discover_live));
                        }else if("SVM_VIDEO_COURSE".equals(apptype) || "MICRO_VIDEO".equals(apptype)){

                            // Video shares let the image keep its own aspect ratio. The height is
                            // set to wrap_content and adjustViewBounds is turned on, so the
                            // ImageView resizes to the loaded picture.
                            ViewGroup.LayoutParams layoutParams = urlHolder.urlImageIv.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            urlHolder.urlImageIv.setLayoutParams(layoutParams);
                            urlHolder.urlImageIv.setAdjustViewBounds(true);

                            Glide.with(context).load(imageUrl)
                                    .apply(new RequestOptions().error(R.drawable.ic_endless_circle_preview))
                                    .into(urlHolder.urlImageIv);
                            urlHolder.ivVideoPlayLogo.setVisibility(View.VISIBLE);
                            circleViewHolder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.discover_endless));
                        } else {
                           // All other types load the share's imageUrl. Only Race and STUDY_BILL
                           // set a type label here; other types leave the label text unchanged.
                           Glide.with(context).load(imageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                            if ("Race".equals(apptype)) {
                                circleViewHolder.tvDisWorkCircleType.setText("我司达人");
                            } else if ("STUDY_BILL".equals(apptype)) {
                                circleViewHolder.tvDisWorkCircleType.setText("年终账单");
                            }
                        }
                        urlHolder.urlBody.setVisibility(View.VISIBLE);
                        urlHolder.urlBody.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null type is mapped to an empty string before the switch,
                                // because switching on a null String throws NullPointerException.
                                // The empty string then falls into default.
                                switch (apptype == null ? "" : apptype) {
                                    case "KM":
                                        Intent it = new Intent(context, AppWebViewActivity.class);
                                        it.putExtra("url", LinkUtil.appendUrlParam(circleItem.getImColleagueShare().getShareUrl()));
                                        it.putExtra("title", "资料分享");
                                        it.putExtra("channel", "FIND");
                                        it.putExtra("FROM", "WorkCircle");
                                        context.startActivity(it);
                                        break;
                                    case "els":
                                        //课程
                                        ElsNativeUtil.checkUserCanLoadCourse(circleItem.getImColleagueShare().getResourceId(), ((Activity) context));

                                        break;

                                    case "STUDY_BILL":
                                        it = new Intent(context, AppWebViewActivity.class);
                                        // This appends the session, version and platform
                                        // parameters with "&", so the share URL is expected to
                                        // carry a query string already. The same applies to imall
                                        // and default.
                                        it.putExtra("url", circleItem.getImColleagueShare().getShareUrl() + "&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=" + AppInfoUtil.getVersionName() + "&mobileType=android");
                                        it.putExtra("title", "年中学习账单");
                                        it.putExtra("channel", "FIND");
                                        context.startActivity(it);
                                        break;
                                    case "QA":
                                        // When the new-QA feature is released, the detail URL is
                                        // built from the resource id and opened through the web
                                        // component. Otherwise the old share URL is rewritten and
                                        // opened in AppWebViewActivity.
                                        if (FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_NEW_QA)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("web_intent_data_title", MobileAppUtil.getAppDefaultName("qa_wenda",null));
                                            bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.QA.getValue());
                                            bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getQADetailUrl(circleItem.getImColleagueShare().getResourceId()));
                                            CC.obtainBuilder("biz_web")
                                                    .setActionName("web_intent_to_tbc_web_activity")
                                                    .setContext(context)
                                                    .addParam("web_intent_data", bundle)
                                                    .build()
                                                    .call();
                                        } else {
                                            String url = circleItem.getImColleagueShare().getShareUrl();
                                            if (url != null) {
                                                // The query parameters are placed before any "#"
                                                // fragment so they stay in the query part. For
                                                // example, "page#/d/9" becomes
                                                // "page?eln_session_id=…&mobileType=android…&cloud_version=…#/d/9".
                                                // Without "#", index is the length and the fragment
                                                // part is empty.
                                                int index = url.indexOf("#");
                                                if (index < 0) {
                                                    index = url.length();
                                                }
                                                String prefix = circleItem.getImColleagueShare().getShareUrl().substring(0, index);
                                                StringBuilder urlBuilder = new StringBuilder(prefix)
                                                        .append("?eln_session_id=")
                                                        .append(MainApplication.getSessionId())
                                                        .append("&mobileType=android")
                                                        .append(MeUtil.appendLanguageCookie())
                                                        .append("&cloud_version=" + AppInfoUtil.getVersionName())
                                                        .append(url.substring(index));
                                                Intent intent = new Intent(context, AppWebViewActivity.class);
                                                intent.putExtra("url", urlBuilder.toString());
                                                intent.putExtra("title", "问答");
                                                intent.putExtra("channel", "FIND");
                                                intent.putExtra("FROM", "WorkCircle");
                                                context.startActivity(intent);
                                            }
                                        }
                                        break;
                                    case "Race":
                                        // The race page URL is built from the configured host and
                                        // detail path plus the session, platform, version, race id
                                        // and language parameters. It does not use the share URL
                                        // itself.
                                        StringBuilder urlSb = new StringBuilder();
                                        urlSb.append(GlobalH5UrlDefine.wxProtocol);
                                        urlSb.append(AppEnvConstants.host);
                                        urlSb.append(GlobalH5UrlDefine.raceDetailUrl);
                                        urlSb.append("?" + "eln_session_id=" + MainApplication.getSessionId());
                                        urlSb.append("&mobileType=android");
                                        urlSb.append("&cloud_version=" + AppInfoUtil.getVersionName());
                                        urlSb.append("&raceId=" + circleItem.getImColleagueShare().getResourceId());
                                        urlSb.append(MeUtil.appendLanguageCookie());
                                        String shareUrl = circleItem.getImColleagueShare().getShareUrl();
                                        // Only the goPage parameter is copied from the share URL.
                                        // For "a?x=1&goPage=rank&y=2" the code appends
                                        // "&goPage=rank". When no "&" follows, indexOf returns -1,
                                        // which is below indexStart, so the copy runs to the end
                                        // of the URL.
                                        if (shareUrl.contains("goPage=")) {
                                            int indexStart = shareUrl.indexOf("goPage=");
                                            int indexEnd = shareUrl.indexOf("&", indexStart);
                                            urlSb.append("&" + shareUrl.substring(indexStart, indexEnd < indexStart ? shareUrl.length() : indexEnd));
                                        }
                                        it = new Intent(context, RaceWebViewActivity.class);
                                        it.putExtra("title", circleItem.getImColleagueShare().getShareTitle());
                                        it.putExtra("url", urlSb.toString());
                                        context.startActivity(it);
                                        break;
                                    case "live_mobile":
                                        CircleToLiveUtil.enterLiveDetailActivity(circleItem.getImColleagueShare().getResourceId(), context);
                                        break;
                                    case "imall":
                                        it = new Intent(context, MeFunctionWebViewActivity.class);
                                        it.putExtra("url", circleItem.getImColleagueShare().getShareUrl() + "&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=" + AppInfoUtil.getVersionName() + "&mobileType=android");
                                        context.startActivity(it);
                                        break;
                                    case "SVM_VIDEO_COURSE":
                                    case "MICRO_VIDEO":
                                        // Both video share types open the same video screen
                                        // through the component call, passing only the resource
                                        // id.
                                        CC.obtainBuilder("biz_endless")
                                                .setActionName("endless_intent_endless_video")
                                                .setContext(context)
                                                .setParamWithNoKey(circleItem.getImColleagueShare().getResourceId())
                                                .build()
                                                .call();
                                        break;
                                    default:
                                        it = new Intent(context, AppWebViewActivity.class);
                                        it.putExtra("url", circleItem.getImColleagueShare().getShareUrl() + "&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=" + AppInfoUtil.getVersionName() + "&mobileType=android");
                                        it.putExtra("channel", "FIND");
                                        context.startActivity(it);
                                        break;
                                }
                            }
                        });
                    }
                    break;
                case CircleViewHolder.TYPE_IMAGE:
                    if (circleViewHolder instanceof ImageViewHolder) {
                        // Every picture URL is wrapped in a PhotoInfo. A null picture list gives
                        // an empty list, which hides the grid and clears its icon.
                        List<PhotoInfo> photoInfos = new ArrayList<>();
                        if (circleItem.getPictures() != null) {
                            for (int j = 0; j < circleItem.getPictures().size(); j++) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.url = circleItem.getPictures().get(j);
                                photoInfos.add(photoInfo);
                            }
                        }


                        if (photoInfos.size() > 0) {
                            // MICRO_VIDEO is matched here without regard to case and puts a large
                            // play icon on the grid. Icon 0 removes the icon that a recycled view
                            // may still carry.
                            if (circleItem.getPublishType() != null && circleItem.getPublishType().equalsIgnoreCase("MICRO_VIDEO")) {
                                ((ImageViewHolder) circleViewHolder).multiImageView.setIcon(R.drawable.ic_circle_video_play_big);
                            } else {
                                ((ImageViewHolder) circleViewHolder).multiImageView.setIcon(0);
                            }
                            ((ImageViewHolder) circleViewHolder).multiImageView.setVisibility(View.VISIBLE);
                            ((ImageViewHolder) circleViewHolder).multiImageView.setList(photoInfos);
                            ((ImageViewHolder) circleViewHolder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                // The position here is the tapped image's index in the grid; it
                                // shadows the adapter position of the enclosing method.
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Audio courses open the voice preview at the tapped resource
                                    // and pass the whole resource list serialised with Gson. This
                                    // assumes the resource list has an entry at every grid index.
                                    if (circleItem.getPublishType() != null && circleItem.getPublishType().compareTo("AUDIO_COURSE") == 0
                                            && circleItem.getMicroCourse() != null
                                            && circleItem.getMicroCourse().getCourseResources() != null) {
                                        Intent intentPreview = new Intent(context, UgcVoicePreviewActivity.class);
                                        AudioMicroRel audioMicroRel= circleItem.getMicroCourse().getCourseResources().get(position);
                                        intentPreview.putExtra("resource_id", audioMicroRel.getResourceId());
                                        intentPreview.putExtra("graphic_list", new Gson().toJson(circleItem.getMicroCourse().getCourseResources()));
                                        context.startActivity(intentPreview);
                                    } else if (circleItem.getPublishType() != null && circleItem.getPublishType().equalsIgnoreCase("MICRO_VIDEO")) {
                                        MicroVideo microVideo = circleItem.getMicroVideo();
                                        CC.obtainBuilder("biz_svideo")
                                                .setActionName("svideo_intent_to_play")
                                                .setParamWithNoKey(microVideo.getMicroVideoUrl())
                                                .setContext(context)
                                                .build()
                                                .call();
                                    } else {
                                        // Other posts open the image viewer with every picture URL
                                        // and the tapped index, so the viewer starts on that
                                        // image.
                                        List<String> imgUrls = new ArrayList<>();
                                        for (PhotoInfo info : photoInfos) {
                                            imgUrls.add(info.url);
                                        }
                                        Intent intent = new Intent(context, CommonShowImageActivity.class);
                                        intent.putStringArrayListExtra("url", new ArrayList<String>(imgUrls));
                                        intent.putExtra("position", position);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            ((ImageViewHolder) circleViewHolder).multiImageView.setVisibility(View.GONE);
                            ((ImageViewHolder) circleViewHolder).multiImageView.setIcon(0);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null datas gives zero rows, so the header is not shown either. Otherwise there is one
        // row per item plus the header.
        return datas == null? 0 : datas.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Looks up the header's views once when the holder is created, so each header bind only sets
     * their content and listeners.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView dis_read_bell;
        public LinearLayout dis_read_rl;
        public ImageView dis_read_face;
        public TextView dis_read_tv;
        public ImageView dis_read_iv;
        public ImageView dis_headView_img;
        public TextView dis_headView_text;
        public ImageView dis_headView_face;
        public ImageView dis_headView_face_bg;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            dis_read_bell=headerView.findViewById(R.id.dis_read_bell);
            dis_read_rl=headerView.findViewById(R.id.dis_read_rl);
            dis_read_face=headerView.findViewById(R.id.dis_read_face);
            dis_read_tv=headerView.findViewById(R.id.dis_read_tv);
            dis_read_iv=headerView.findViewById(R.id.dis_read_iv);
            dis_headView_img = headerView.findViewById(R.id.dis_headView_img);
            dis_headView_text = headerView.findViewById(R.id.dis_headView_text);
            dis_headView_face = headerView.findViewById(R.id.dis_headView_face);
            dis_headView_face_bg = headerView.findViewById(R.id.dis_headView_face_bg);
        }
    }


}
