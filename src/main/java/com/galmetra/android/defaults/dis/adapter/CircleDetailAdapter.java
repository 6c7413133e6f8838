/*
 * Binds one feed post per row of a RecyclerView: the author, the text with clickable topics, like
 * and comment lists, reward totals, and either a share card or an image grid. getItemViewType
 * picks the row kind by whether the item has a share object. onCreateViewHolder inflates the same
 * layout for both kinds and wraps it in a URLViewHolder or an ImageViewHolder. onBindViewHolder
 * fills the shared views and then branches on the holder's viewType. Likes, comments, replies,
 * deletes and rewards are passed to the CirclePresenter along with the row position. Share cards
 * and images open activities or CC component calls.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
 * The data list `datas` comes from BaseRecycleViewAdapter. Every click listener captures the bound
 * item and the position from that bind, so the item and position a listener sends to the presenter
 * are the ones current when the row was last bound.
 */
public class CircleDetailAdapter extends BaseRecycleViewAdapter<WorkmateCircleItem, RecyclerView.ViewHolder> {

    /**
     * One timestamp shared by the like buttons on all rows, so the 700 ms debounce applies across
     * rows and not just per post.
     */
    private long mLasttime = 0;

    private Context context;
    /**
     * When empty, tapping the avatar opens the author's history and tapping a topic does nothing.
     * When non-empty, topic taps open the topic detail screen and avatar taps get no listener.
     */
    public String from;

    /**
     * Stays null until setCirclePresenter is called. The like, reply, delete and reward paths all
     * hand it on, and only some of them check it for null first.
     */
    private CirclePresenter<WorkmateCircleItem> presenter;
    public static String circleBgUrl;
    public String faceUrl;
    /**
     * Intent extra keys that DisWorkCircleHistoryActivity receives for the author's id and
     * nickname.
     */
    public static final String CREATEBY = "createBy";
    public static final String NAME = "name";

    public int count;

    public CircleDetailAdapter(Context context, String from) {
        this.from = from;
        this.context = context;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A row with a non-null share object is a URL card and any other row is an image row.
     * onCreateViewHolder and the switch in onBindViewHolder both depend on this choice.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (datas.get(position).getImColleagueShare() != null) {
            type = CircleViewHolder.TYPE_URL;   // 分享
        } else {
            type = CircleViewHolder.TYPE_IMAGE;   // 图片
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate dis_work_circle_item. The holder subclass decides which
        // sub-views of that layout get used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_circle_item, parent, false);
        CircleViewHolder viewHolder = null;
        if (viewType == CircleViewHolder.TYPE_URL) {
            viewHolder = new URLViewHolder(view);
        } else {
            viewHolder = new ImageViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Holders are recycled, so every visibility flag and image set here is written on both
     * branches. Otherwise a row would keep the state of the last post it showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final CircleViewHolder holder = (CircleViewHolder) viewHolder;
        final WorkmateCircleItem itemCircle = datas.get(position);
        final String circleId = itemCircle.getMessageId();
        String name = itemCircle.getNickName();
        String head = itemCircle.getFaceUrl();
        String headBg = itemCircle.getFrameUrl();
        String content = itemCircle.getContent();
        // The PraiseListView below is fed the agree list from commentsDatas, and the
        // CommentListView is fed the comment list from praisesDatas. Comment clicks index into
        // praisesDatas.
        final List<ColleagueComment> commentsDatas = itemCircle.getImColleagueAgreeList();
        final List<ColleagueComment> praisesDatas = itemCircle.getImColleagueCommentList();
        final List<Topic> topicList = itemCircle.getColleagueTopics();  // 数据加载过来的topic

        // These three flags decide which parts of the interaction block under the post are shown.
        final boolean hasFavort = itemCircle.hasFavort();
        final boolean hasComment = itemCircle.hasComment();
        final boolean hasReward = itemCircle.hasReward();

        boolean hasTopic = itemCircle.hasTopic();      // 朋友圈内容 是否拥有话题

        // The extra button appears only when publishType is exactly "AUDIO_COURSE", using a
        // case-sensitive compare. Each tap opens a new UgcTypeDialog.
        if (itemCircle.getPublishType() != null && itemCircle.getPublishType().compareTo("AUDIO_COURSE") == 0) {
            holder.ugcBtn.setVisibility(View.VISIBLE);
        } else {
            holder.ugcBtn.setVisibility(View.GONE);
        }

        holder.ugcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UgcTypeDialog(context).show();
            }
        });

        // A final copy is needed because the anonymous span listener below captures it.
        final boolean finalHasTopic = hasTopic;
        int color = ResUtils.INSTANCE.getColor(R.color.color_225A86);
        // TopicUtils turns topic markers in the content into spans with the link color. A tap
        // passes the tapped title back as clickString.
        CharSequence contentSpannableString = TopicUtils.formatTopicTextWithListener(content, color, ResUtils.INSTANCE.getColor(R.color.gray_3), new TopicUtils.ClickSpanListener() {
            @Override
            public void onClick(@NonNull CharSequence clickString) {
                String topicId = null;
                // The topic id is looked up by exact title match in the topics that came with the
                // item. If the list is present but nothing matches, topicId stays null and the
                // activity still opens with a null extra. The item's own topicId is used only when
                // the list is null and hasTopic is true.
                if (topicList != null) {  //topicId 从加载过来的topic中拿
                    int size = topicList.size();
                    for (int i = 0; i < size; i++) {
                        if (clickString.toString().equals(topicList.get(i).getTitle())) {
                            topicId = topicList.get(i).getTopicId();
                            break;
                        }
                    }
                } else if (finalHasTopic) {  // 判断这条 content 是否拥有话题，从这条内容的 topicId 去拿
                    topicId = itemCircle.getTopicId();
                }
                // Topic navigation happens only when `from` is non-empty, which is the opposite of
                // the avatar-click condition further down.
                if (!StringUtils.isEmpty(from)) {
                    Intent intent = new Intent(context, DisTopicDetailActivity.class);
                    intent.putExtra("topicId", topicId);
                    context.startActivity(intent);
                }
            }
        });

        // Null, empty and the literal "NO_FACE_URL" all show the bundled default avatar. Real URLs
        // go through Glide with a circular transform and fall back to the same drawable on error.
        if (head == null || head.isEmpty() || head.equals("NO_FACE_URL")) {
            holder.headIv.setImageResource(R.drawable.user_head_img_default_cover);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.bg_no_photo).transform(new GlideCircleTransform()).error(R.drawable.user_head_img_default_cover);
            Glide.with(context).load(head).apply(requestOptions).into(holder.headIv);
        }
        // Clearing the background when there is no frame URL stops a recycled row from showing the
        // previous author's frame.
        if (headBg == null) {
            holder.headBg.setBackground(null);
        } else {
            ImageLoaderUtils.INSTANCE.loadImage(context, holder.headBg, headBg, null, null);
        }

        holder.nameTv.setText(name);
        // getDateDiff turns the creation time into relative text, for example "6 days ago".
        holder.timeTv.setText(FormatCurrentDataUtil.getDateDiff(itemCircle.getCreateTime()));        // 格式化时间显示  6天前等


        // The listener is only attached when `from` is empty. The history screen receives the
        // author's createBy and nickname under the CREATEBY and NAME keys.
        if (StringUtils.isEmpty(from)) {
            holder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DisWorkCircleHistoryActivity.class);
                    intent.putExtra(CREATEBY, itemCircle.getCreateBy());
                    intent.putExtra(NAME, itemCircle.getNickName());
                    context.startActivity(intent);
                }
            });
        }

        // The item's messageIsMy flag holds the expanded state. The status listener writes it back
        // so a recycled row re-opens with the same expansion. The listener is set before setText,
        // which lets the view measure the text with the correct state.
        if (!TextUtils.isEmpty(contentSpannableString)) {
            holder.contentTv.setExpand(itemCircle.isMessageIsMy());
            holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    itemCircle.setMessageIsMy(isExpand);
                }
            });
            holder.contentTv.setText(contentSpannableString);
        }
        // Posts with empty text, or whose formatted span is empty, hide the content view
        // completely.
        holder.contentTv.setVisibility(TextUtils.isEmpty(contentSpannableString) ? View.GONE : View.VISIBLE);


        /**
         * 控制是否可以打 光华币
         */
        if ((itemCircle.getCreateBy() != null && itemCircle.getCreateBy().equals(MainApplication.getUserId_2()))) {
            holder.rewardBtn.setVisibility(View.GONE);
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            // For posts by other users the reward button follows the app-wide switch, and delete
            // is always hidden. The check just below can hide the reward button again.
            if (MainApplication.isIsShowCurrent()) {
                holder.rewardBtn.setVisibility(View.VISIBLE);
            } else {
                holder.rewardBtn.setVisibility(View.GONE);
            }
            holder.deleteBtn.setVisibility(View.GONE);
        }

        //免费版置灰
        if (!FunctionReleaseUtils.isReleaseFunction(FunctionName.TBC_COIN_REWARD)) {        /* 免费版本置灰，不管是否开通光华币 */
            // This runs after the ownership branch, so when the reward feature is not released the
            // button is hidden no matter what that branch set.
            holder.rewardBtn.setVisibility(View.GONE);
        }

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete dialog gets the message id and the presenter. The confirmation text
                // and button label come from string resources.
                DisDeleteDialog dialog = new DisDeleteDialog(context, circleId, presenter, context.getString(R.string.discover_sure_to_delete_status), ResourcesUtils.getString(R.string.delete));
                dialog.show();
            }
        });

        //打赏
        holder.rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red packet dialog gets the sender's id, the author's id and the row position
                // so the presenter can update this row. The reward event is recorded as soon as
                // the dialog opens, whether or not a reward is actually sent.
                DisRedPacketDialog dialog = new DisRedPacketDialog(context, circleId, presenter, MainApplication.getUserId_2(), itemCircle.getCreateBy(), position);
                dialog.show();
                CkEventCollectionUtil.pushReward(circleId, null, itemCircle.getCreateBy());
            }
        });


        // The whole interaction body is hidden when there are no likes, comments or rewards.
        // Inside it, each sub-part is shown or hidden on its own.
        if (hasFavort || hasComment || hasReward) {
            if (hasFavort) {//处理点赞
                // Tapping a liker does nothing. The empty listener replaces any listener left over
                // from a recycled row.
                holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int postion) {
                    }
                });
                // The agree list from the item is what the like row displays.
                holder.praiseListView.setDatas(commentsDatas);
                holder.praiseListView.setVisibility(View.VISIBLE);
            } else {
                holder.praiseListView.setVisibility(View.GONE);
            }

            if (hasComment) {
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        // commentPosition indexes praisesDatas, the same list passed to
                        // commentList.setDatas, so the index always points into the list on
                        // screen.
                        final ColleagueComment comment = praisesDatas.get(commentPosition);
                        // Any non-null commentIsMy value counts as the user's own comment,
                        // whatever its content. That opens CommentDialog with the row position
                        // instead of the reply editor.
                        if (comment.getCommentIsMy() != null) {

                            // 我自己的评论，可以删除
                            CommentDialog dialog = new CommentDialog(context, presenter, comment, position);
                            dialog.show();

                        } else {

                            // 对他人评论，可以回复
                            if (presenter != null) {
                                // A REPLY config carries both the post position and the comment
                                // position plus the replied-to comment, so the presenter can
                                // insert the reply under the right post.
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = position;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                config.replyUser = comment;
                                config.messageId = circleId;

                                LogUtil.debug("CommentConfig", config.toString());

                                presenter.showEditTextBody(config);
                            }
                        }
                    }
                });
                // The comment list is given its data after its listener is set, so rows it draws
                // already route clicks to the handler above.
                holder.commentList.setDatas(praisesDatas);
                holder.commentList.setVisibility(View.VISIBLE);
            } else {
                holder.commentList.setVisibility(View.GONE);
            }

            // Shown whenever at least one of the three flags is true, even if a sub-list inside
            // ends up hidden.
            holder.digCommentBody.setVisibility(View.VISIBLE);

            if (hasReward) {

                // The summary shows only when the person count is above zero. For 3 persons and a
                // tipAmount of 50, the text reads the count 3, then the reward phrase, then the
                // total 50 and the coin name. A null count hides it.
                if (itemCircle.getPersons() != null && itemCircle.getPersons() > 0) {
                    String money = String.valueOf(itemCircle.getTipAmount());
                    holder.rewardLinear.setVisibility(View.VISIBLE);
                    String persons = String.valueOf(itemCircle.getPersons());
                    holder.allRewardText.setText(persons + "人已打赏，共" + money + "光华币");
                } else {
                    holder.rewardLinear.setVisibility(View.GONE);
                }

                // The detail screen is keyed by MESSAGE_ID. The listener is attached even when the
                // summary row is hidden.
                holder.rewardLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DisRewardDetailActivity.class);
                        intent.putExtra("MESSAGE_ID", itemCircle.getMessageId());
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.rewardLinear.setVisibility(View.GONE);
            }

        } else {
            holder.digCommentBody.setVisibility(View.GONE);
        }

        // The divider appears only when both the like row and the comment list are visible. A
        // reward-only or like-only body has none.
        holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);


        // The favort id is looked up by the current user's nickname at bind time, and the unlike
        // call below sends this captured value.
        final String curUserFavortId = itemCircle.getCurUserFavortId(MainApplication.getUserInfo().getNickName());      //我是否点过赞 ，我要取消点赞
        // A null myAgree is treated as not liked, giving the normal icon.
        if (itemCircle.getMyAgree() != null && itemCircle.getMyAgree()) {
            holder.imgDisWorkCircleLike.setBackground(ResourcesUtils.getDrawable(R.drawable.dis_work_circle_like_select));
        } else {
            holder.imgDisWorkCircleLike.setBackground(ResourcesUtils.getDrawable(R.drawable.dis_work_circle_like_normal));
        }


        //评论按钮的点击事件
        holder.imgDisWorkCircleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PUBLIC config has no target comment, only the post id and row position for the
                // top-level comment editor.
                CommentConfig config = new CommentConfig();
                config.messageId = itemCircle.getMessageId();
                config.circlePosition = position;
                config.commentType = CommentConfig.Type.PUBLIC;
                presenter.showEditTextBody(config);
            }
        });

        //点赞
        holder.imgDisWorkCircleLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 700 ms of the last accepted tap are dropped. Accepted taps at 1000
                // ms, then 1500 ms (dropped, 500 < 700), then 1800 ms (accepted, 800 ≥ 700). A
                // dropped tap does not move mLasttime.
                if (System.currentTimeMillis() - mLasttime < 700) {          //去掉点赞快速点击的问题
                    return;
                }
                mLasttime = System.currentTimeMillis();

                if (presenter != null) {

                    // myAgree is read at tap time, not at bind time. A true value unlikes using
                    // the favort id captured at bind, and anything else sends a like.
                    if (itemCircle.getMyAgree() != null && itemCircle.getMyAgree() == true) {
                        //取消点赞
                        presenter.deleteFavort(itemCircle, position, curUserFavortId);
                    } else {
                        //点赞
                        presenter.addFavort(itemCircle, position);
                    }
                }
            }
        });


        // The branch follows the viewType stored on the holder, which is set when the holder is
        // created from getItemViewType.
        switch (holder.viewType) {

            case CircleViewHolder.TYPE_URL:     // 分享

                // Only reached for URL rows, where getItemViewType has already ensured the share
                // object is non-null.
                final String linkType = itemCircle.getImColleagueShare().getResourceType();
                // The instanceof check guards the cast to URLViewHolder below.
                if (holder instanceof URLViewHolder) {
                    String shareTitle = itemCircle.getImColleagueShare().getShareTitle();
                    String shareDescription = itemCircle.getImColleagueShare().getShareDescription();
                    String shareImageUrl = itemCircle.getImColleagueShare().getImageUrl();

                    //先恢复默认显示
                    URLViewHolder urlHolder = (URLViewHolder) holder;
                    // The title, hidden description and hidden play icon are reset first because
                    // recycled holders may carry these from another share type. Each branch below
                    // only turns on what it needs.
                    urlHolder.urlContentTv.setText(shareTitle);
                    urlHolder.urlDescriptionTv.setVisibility(View.GONE);
                    urlHolder.ivVideoPlayLogo.setVisibility(View.GONE);
                    // KM and the next two types ignore the share image and load a bundled
                    // placeholder by type. KM also swaps an empty title for a default string.
                    if ("KM".equals(linkType)) {  //资料KM

                        if (StringUtils.isNotEmpty(shareTitle)) {
                            urlHolder.urlContentTv.setText(shareTitle);
                        } else {
                            urlHolder.urlContentTv.setText(R.string.dis_share_no_title_default);
                        }
                        Glide.with(context).load(R.drawable.dis_message_default_km_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                        holder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.dm_download_document));

                    } else if ("els".equals(linkType)) {   //ELS
                        Glide.with(context).load(R.drawable.dis_message_default_course_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                        holder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.dm_download_course));

                    } else if ("QA".equals(linkType)) {  //Q&A
                        Glide.with(context).load(R.drawable.dis_message_default_qa_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                        holder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.home_common_model_qa));

                    } else if ("QTK_TRACK".equals(linkType) || "QTK_ALBUM".equals(linkType)) {  //时习知
                        // These share types and live shares show the server image and the
                        // description line. The other types keep the description hidden after the
                        // reset.
                        Glide.with(context).load(shareImageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                        urlHolder.urlDescriptionTv.setVisibility(View.VISIBLE);
                        urlHolder.urlDescriptionTv.setText(shareDescription);
                        holder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.res_index_time_light_listen));


                    } else if ("live_mobile".equals(linkType)) { //直播
                        Glide.with(context).load(shareImageUrl).apply(new RequestOptions().error(R.drawable.live_list_item_default_cover)).into(urlHolder.urlImageIv);
                        urlHolder.urlDescriptionTv.setVisibility(View.VISIBLE);
                        urlHolder.urlDescriptionTv.setText(shareDescription);
                        holder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.discover_live));

                    } else if ("SVM_VIDEO_COURSE".equals(linkType) || "MICRO_VIDEO".equals(linkType)) { //微课(无穷)
                        //设置播放图标
                        urlHolder.ivVideoPlayLogo.setVisibility(View.VISIBLE);

                        // The video share image gets wrap-content height and adjustViewBounds, so
                        // the cover keeps its own aspect ratio under the play icon.
                        ViewGroup.LayoutParams layoutParams = urlHolder.urlImageIv.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        urlHolder.urlImageIv.setLayoutParams(layoutParams);
                        urlHolder.urlImageIv.setAdjustViewBounds(true);
                        Glide.with(context).load(shareImageUrl).apply(new RequestOptions().error(R.drawable.ic_endless_circle_preview)).into(urlHolder.urlImageIv);
                        holder.tvDisWorkCircleType.setText(ResourcesUtils.getString(R.string.discover_endless));
                    } else if ("Race".equals(linkType)) {
                        Glide.with(context).load(shareImageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                        holder.tvDisWorkCircleType.setText("我司达人");

                    } else if ("STUDY_BILL".equals(linkType)) {
                        Glide.with(context).load(shareImageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                        holder.tvDisWorkCircleType.setText("年终账单");
                    } else {
                        // Unrecognised types, including "imall", load the share image but leave
                        // tvDisWorkCircleType unchanged from the last bind.
                        Glide.with(context).load(shareImageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(urlHolder.urlImageIv);
                    }


                    // The listener captures this final copy, which holds the type as seen at bind
                    // time.
                    final String finalLinkType = linkType;
                    urlHolder.urlBody.setVisibility(View.VISIBLE);
                    urlHolder.urlBody.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null type becomes "" because a switch on a null String throws
                            // NullPointerException. An empty type falls to the default case.
                            final String linkType = finalLinkType == null ? "" : finalLinkType;
                            switch (linkType) {
                                case "KM": //资料KM
                                    Intent intentKM = new Intent(context, AppWebViewActivity.class);
                                    String shareUrl = itemCircle.getImColleagueShare().getShareUrl();
                                    // LinkUtil adds its parameters before the KM page opens in
                                    // AppWebViewActivity.
                                    shareUrl = LinkUtil.appendUrlParam(shareUrl);
                                    intentKM.putExtra("url", shareUrl);
                                    intentKM.putExtra("title", "资料分享");
                                    intentKM.putExtra("channel", "FIND");
                                    intentKM.putExtra("FROM", "WorkCircle");

                                    context.startActivity(intentKM);
                                    break;
                                case "els":
                                    // The cast requires the adapter's context to be an Activity.
                                    // Any other Context throws ClassCastException here.
                                    ElsNativeUtil.checkUserCanLoadCourse(itemCircle.getImColleagueShare().getResourceId(), (Activity) context);
                                    break;
                                case "QA":
                                    // With the new Q&A feature released, the detail page opens
                                    // through the "biz_web" CC component with a Bundle of title,
                                    // bridge type and URL built from the resource id. Otherwise
                                    // the legacy share URL is rebuilt by hand.
                                    if (FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_NEW_QA)) {
                                        Bundle qaBundle = new Bundle();
                                        qaBundle.putString("web_intent_data_title", MobileAppUtil.getAppDefaultName("qa_wenda", null));
                                        qaBundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.QA.getValue());
                                        qaBundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getQADetailUrl(itemCircle.getImColleagueShare().getResourceId()));
                                        // The CC call is synchronous, and its result is not read.
                                        CC.obtainBuilder("biz_web").setActionName("web_intent_to_tbc_web_activity").setContext(context).addParam("web_intent_data", qaBundle).build().call();
                                    } else {
                                        String shareQAUrl = itemCircle.getImColleagueShare().getShareUrl();
                                        if (shareQAUrl != null) {
                                            // Session and client parameters go before any '#'
                                            // fragment. From "a/b#f" the result is
                                            // "a/b?eln_session_id=…&mobileType=android…#f". With
                                            // no '#', indexOfSign is the length, so the whole URL
                                            // is the base and the appended suffix is empty.
                                            int indexOfSign = shareQAUrl.indexOf("#");
                                            if (indexOfSign < 0) {
                                                indexOfSign = shareQAUrl.length();
                                            }
                                            String webURL = itemCircle.getImColleagueShare().getShareUrl().substring(0, indexOfSign);

                                            Intent intentQA = new Intent(context, AppWebViewActivity.class);
                                            StringBuilder sb = new StringBuilder();
                                            sb.append(webURL);
                                            sb.append("?eln_session_id=" + MainApplication.getSessionId());
                                            sb.append("&mobileType=android");
                                            sb.append(MeUtil.appendLanguageCookie());
                                            sb.append("&cloud_version=" + AppInfoUtil.getVersionName());
                                            // This puts back the fragment, including the '#',
                                            // after the added query parameters.
                                            sb.append(shareQAUrl.substring(indexOfSign));

                                            intentQA.putExtra("url", sb.toString());
                                            intentQA.putExtra("title", "问答");
                                            intentQA.putExtra("channel", "FIND");
                                            intentQA.putExtra("FROM", "WorkCircle");

                                            context.startActivity(intentQA);
                                        }
                                    }
                                    break;
                                case "SVM_VIDEO_COURSE":
                                case "MICRO_VIDEO": // 微课(无穷)
                                    String endlessShareResourceId = itemCircle.getImColleagueShare().getResourceId();
                                    // The video resource id is passed to the "biz_endless"
                                    // component as a parameter with no key.
                                    CC.obtainBuilder("biz_endless").setActionName("endless_intent_endless_video").setContext(context).setParamWithNoKey(endlessShareResourceId).build().call();

                                    break;
                                case "live_mobile":     //直播
                                    // Live shares go by resource id alone, and the share URL is
                                    // not used.
                                    CircleToLiveUtil.enterLiveDetailActivity(itemCircle.getImColleagueShare().getResourceId(), context);
                                    break;
                                case "Race":
                                    StringBuilder urlStringBuilder = new StringBuilder();
                                    // The race page URL is built from the host constants plus
                                    // session, client, raceId and language parameters. Only the
                                    // goPage parameter is taken from the share URL.
                                    urlStringBuilder.append(GlobalH5UrlDefine.wxProtocol);
                                    urlStringBuilder.append(AppEnvConstants.host);
                                    urlStringBuilder.append(GlobalH5UrlDefine.raceDetailUrl);
                                    urlStringBuilder.append("?eln_session_id=" + MainApplication.getSessionId());
                                    urlStringBuilder.append("&mobileType=android");
                                    urlStringBuilder.append("&cloud_version=" + AppInfoUtil.getVersionName());
                                    urlStringBuilder.append("&raceId=" + itemCircle.getImColleagueShare().getResourceId());
                                    urlStringBuilder.append(MeUtil.appendLanguageCookie());

                                    String shareUrlStr = itemCircle.getImColleagueShare().getShareUrl();
                                    // For "…?goPage=rank&x=1" the slice runs from "goPage=" to the
                                    // next '&', so "&goPage=rank" is appended. If no '&' follows,
                                    // indexOf returns -1, which is less than start, so the slice
                                    // runs to the end.
                                    if (shareUrlStr.contains("goPage=")) {
                                        int start = shareUrlStr.indexOf("goPage=");
                                        int end = shareUrlStr.indexOf("&", start);
                                        if (end < start) {
                                            end = shareUrlStr.length();
                                        }
                                        urlStringBuilder.append("&" + shareUrlStr.substring(start, end));
                                    }
                                    Intent intentRace = new Intent(context, RaceWebViewActivity.class);
                                    intentRace.putExtra("title", itemCircle.getImColleagueShare().getShareTitle());
                                    intentRace.putExtra("url", urlStringBuilder.toString());
                                    context.startActivity(intentRace);
                                    break;
                                case "STUDY_BILL":
                                    String shareUrl2 = itemCircle.getImColleagueShare().getShareUrl();
                                    Intent intentYearEndBill = new Intent(context, AppWebViewActivity.class);
                                    // Here and in the next two cases the parameters are appended
                                    // with '&', which relies on the share URL already having a
                                    // query string.
                                    intentYearEndBill.putExtra("url", shareUrl2 + "&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=" + AppInfoUtil.getVersionName() + "&mobileType=android");
                                    intentYearEndBill.putExtra("title", "年中学习账单");
                                    intentYearEndBill.putExtra("channel", "FIND");

                                    context.startActivity(intentYearEndBill);
                                    break;
                                case "imall":

                                    // These shares open in MeFunctionWebViewActivity with the
                                    // session, version and platform parameters appended and no
                                    // title or channel extras.
                                    StringBuilder sb = new StringBuilder();
                                    String uri = itemCircle.getImColleagueShare().getShareUrl();
                                    sb.append(uri);
                                    sb.append("&eln_session_id=" + MainApplication.getSessionId());
                                    sb.append("&cloud_version=" + AppInfoUtil.getVersionName());
                                    sb.append("&mobileType=android");

                                    Intent intent = new Intent(context, MeFunctionWebViewActivity.class);
                                    intent.putExtra("url", sb.toString());
                                    context.startActivity(intent);

                                    break;
                                default:

                                    Intent intent2 = new Intent(context, AppWebViewActivity.class);
                                    String url = itemCircle.getImColleagueShare().getShareUrl();
                                    // Unknown types, and null ones mapped to "", open the share
                                    // URL in a generic web view with the same three parameters
                                    // appended.
                                    url = url + "&eln_session_id=" + MainApplication.getSessionId()
                                            + "&cloud_version=" + AppInfoUtil.getVersionName()
                                            + "&mobileType=android";
                                    intent2.putExtra("url", url);
                                    intent2.putExtra("channel", "FIND");
                                    context.startActivity(intent2);
                                    break;
                            }
                        }
                    });
                }
                break;
            case CircleViewHolder.TYPE_IMAGE:     // 图片

                if (holder instanceof ImageViewHolder) {

                    // Each picture URL is wrapped in a PhotoInfo for MultiImageView. A null
                    // picture list gives an empty list, which hides the grid.
                    List<PhotoInfo> photos = new ArrayList<>();

                    if (itemCircle.getPictures() != null) {
                        for (int i = 0; i < itemCircle.getPictures().size(); i++) {
                            PhotoInfo info = new PhotoInfo();
                            info.url = itemCircle.getPictures().get(i);
                            photos.add(info);
                        }
                    }

                    // The icon is reset to 0 for non-video posts so that a recycled grid does not
                    // keep a play icon.
                    if (photos.size() > 0) {

                        // 只有短视频显示播放图标
                        if (itemCircle.getPublishType() != null && itemCircle.getPublishType().equalsIgnoreCase("MICRO_VIDEO")) {
                            ((ImageViewHolder) holder).multiImageView.setIcon(R.drawable.ic_circle_video_play_big);
                        } else {
                            ((ImageViewHolder) holder).multiImageView.setIcon(0);
                        }

                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder).multiImageView.setList(photos);

                        ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int positiona) {

                                // Audio course posts use the tapped image index to pick the
                                // resource in getCourseResources(). The full resource list is also
                                // passed as JSON for the preview screen.
                                if (itemCircle.getPublishType() != null && itemCircle.getPublishType().compareTo("AUDIO_COURSE") == 0 && itemCircle.getMicroCourse() != null && itemCircle.getMicroCourse().getCourseResources() != null) {

                                    // 音频微课
                                    Intent intent = new Intent(context, UgcVoicePreviewActivity.class);
                                    intent.putExtra("resource_id", itemCircle.getMicroCourse().getCourseResources().get(positiona).getResourceId());
                                    intent.putExtra("graphic_list", new Gson().toJson(itemCircle.getMicroCourse().getCourseResources()));
                                    context.startActivity(intent);
                                } else if (itemCircle.getPublishType() != null && itemCircle.getPublishType().equalsIgnoreCase("MICRO_VIDEO")) {
                                    //无穷微课
                                    MicroVideo microVideo = itemCircle.getMicroVideo();
                                    // Video posts, matched case-insensitively, play
                                    // getMicroVideo()'s URL through the "biz_svideo" component.
                                    // The tapped index is ignored.
                                    CC.obtainBuilder("biz_svideo").setActionName("svideo_intent_to_play").setParamWithNoKey(microVideo.getMicroVideoUrl()).setContext(context).build().call();
                                } else {
                                    // Other posts open the image viewer with every picture URL and
                                    // the index of the tapped one.
                                    List<String> imgUrls = new ArrayList<String>();
                                    for (PhotoInfo info : photos) {
                                        imgUrls.add(info.url);
                                    }

                                    Intent intent = new Intent(context, CommonShowImageActivity.class);
                                    intent.putStringArrayListExtra("url", new ArrayList<String>(imgUrls));
                                    intent.putExtra("position",
                                            positiona);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                        ((ImageViewHolder) holder).multiImageView.setIcon(0);
                    }
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Returns zero while the data list is still null, so RecyclerView can be attached before
        // any data is loaded.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

}
