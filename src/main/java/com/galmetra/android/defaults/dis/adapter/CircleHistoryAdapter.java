/*
 * Renders a user's post history in a RecyclerView as one profile header row followed by one row
 * per WorkmateCircleItem held in the inherited datas list. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all shift adapter positions by HEADVIEW_SIZE, so position 0 is the header and
 * position n reads datas[n - 1]. Item rows are either link-share cards or picture/text cards, and
 * each row shows year, month and day labels only where its date differs from the row above or, for
 * the first row, from today. Header actions open menu dialogs that request permissions and launch
 * camera, album, text, audio and short-video flows, passing results through static fields on
 * DisWorkCircleHistoryActivity and on this class. Row taps share one debounce timestamp and go to
 * the CirclePresenter for the detail view.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dis.adapter.viewHolder.HistoryCircleViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.HistoryImageViewHolder;
import com.galmetra.android.defaults.dis.adapter.viewHolder.HistoryURLViewHolder;
import com.galmetra.android.defaults.dis.domain.PhotoInfo;
import com.galmetra.android.defaults.dis.domain.Topic;
import com.galmetra.android.defaults.dis.domain.WorkmateCircleItem;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.defaults.dis.ui.DisColleagueSendActivity;
import com.galmetra.android.defaults.dis.ui.DisTopicDetailActivity;
import com.galmetra.android.defaults.dis.ui.DisWorkCircleHistoryActivity;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.util.TopicUtils;
import com.galmetra.android.defaults.dis.view.DisMenuChangeBackgroundDialog;
import com.galmetra.android.defaults.dis.view.DisMenuDialog;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.ugc.ui.UgcAudioMicroMakeActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.glide.ImageLoaderUtils;
import com.galmetra.lib.base.utils.MaterialDialogUtils;
import com.galmetra.lib.base.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 历史类型的adapter
 */

public class CircleHistoryAdapter extends BaseRecycleViewAdapter<WorkmateCircleItem, RecyclerView.ViewHolder> {

    /**
     * Host activity; it is the Glide scope, the context for dialogs and intents, and the target of
     * every runtime permission request made here.
     */
    private Activity activity;

    /**
     * Receives detail requests from row taps and the other-user detail fetch from the header bind;
     * both call it without a null check, so setCirclePresenter must run before either happens.
     */
    private CirclePresenter<WorkmateCircleItem> presenter;

    /**
     * Id of the profile being shown; the header compares it with the logged-in user's id to choose
     * between own-profile actions and fetching another user's details. It is dereferenced on every
     * header bind, so setUserId must run before the first bind.
     */
    private String userId;

    /**
     * User whose face, name, frame and background fill the header; while it is null the header
     * bind fetches details or falls back to the logged-in user.
     */
    private UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Takes a raw CirclePresenter, so the assignment to the typed field is unchecked.
     */
    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Time in milliseconds of the last accepted row tap, shared by every row and by both card
     * types.
     */
    private long lastClickTime = 0;

    /**
     * Minimum gap in milliseconds between accepted row taps. Example: a tap accepted at 10000 ms
     * blocks a tap at 11500 ms (gap 1500), while one at 12000 ms passes because a gap of 2000 is
     * not below the limit.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    //历史圈子中背景墙的图片路径
    public static String circleHistoryBgUrl;
    // 历史时间年份
    public static String history_time_year;

    /**
     * Source tag passed to getColleagueDetail with every accepted row tap.
     */
    public static final String FROM = "history";

    /**
     * Only the activity is set here; userId, userInfo and the presenter come later through their
     * setters.
     */
    public CircleHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Number of rows ahead of the data; subtracted from a position to index datas and added to the
     * data size in getItemCount.
     */
    public static final int HEADVIEW_SIZE = 1;// headview的数量

    /**
     * View type of the header; the HistoryCircleViewHolder type constants must differ from it, or
     * onCreateViewHolder would inflate the header layout for item rows.
     */
    public static final int TYPE_HEAD = 0;

    /**
     * Position 0 is always the header; any other position maps to datas[position - 1] and becomes
     * a URL card when that item carries an ImColleagueShare, otherwise an image card. Example:
     * with three items, position 3 reads datas[2].
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) return TYPE_HEAD;

        return datas.get(position - HEADVIEW_SIZE).getImColleagueShare() == null ? HistoryCircleViewHolder.TYPE_IMAGE : HistoryCircleViewHolder.TYPE_URL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // The header has its own layout; both item types inflate the same row layout and differ
        // only in holder class, and onBindViewHolder later switches on the holder's own viewType
        // field rather than on the value passed here.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_work_history_headview, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dis_history_work_clrcle_item, parent, false);
            if (viewType == HistoryCircleViewHolder.TYPE_URL)
                holder = new HistoryURLViewHolder(view);
            else
                holder = new HistoryImageViewHolder(view);
        }
        return holder;
    }


    /**
     * Opens the post menu from the header's today-post button and wires each entry. Every entry
     * except audio dismisses the dialog whether it ran its action or only requested a permission.
     */
    private void initAddBtn() {
        DisMenuDialog disMenuDialog = new DisMenuDialog(activity);
        disMenuDialog.show();
        // Each listener closes over this dialog instance, so every opening of the menu wires a
        // fresh set.
        disMenuDialog.dis_camera_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拍照
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission only the request is made, using the activity's
                    // CAMERA_REQUESTPERMISSIONCODE as the request code.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, DisWorkCircleHistoryActivity.CAMERA_REQUESTPERMISSIONCODE);
                } else {
                    // The value returned by openCamera is kept in the static cameraPicList on the
                    // activity, state shared between this adapter and that class.
                    DisWorkCircleHistoryActivity.cameraPicList = TamUtil.openCamera(activity);
                }
                disMenuDialog.dismiss();
            }
        });
        disMenuDialog.dia_alum_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            DisWorkCircleHistoryActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    //添加到圈子中的图片路径
                    DisWorkCircleHistoryActivity.photoImgPathList = new ArrayList<>();
                    DisWorkCircleHistoryActivity.cameraImgPathList = new ArrayList<>();
                    // Both static path lists were just replaced with new empty lists, so
                    // openSystemAlbum receives fresh lists and paths from an earlier pick do not
                    // carry over.
                    TamUtil.openSystemAlbum(activity, DisWorkCircleHistoryActivity.cameraImgPathList, DisWorkCircleHistoryActivity.photoImgPathList);
                }
                disMenuDialog.dismiss();
            }
        });

        disMenuDialog.dis_text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A text post opens DisColleagueSendActivity with no extras.
                Intent intent = new Intent(activity, DisColleagueSendActivity.class);
                activity.startActivity(intent);
                disMenuDialog.dismiss();
            }
        });
        disMenuDialog.dis_audio_micro_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasPermissionsGranted gets request code 123 and three permissions; the audio
                // screen opens and the menu closes only when it returns true, otherwise the dialog
                // stays open.
                if (PermissionUtil.hasPermissionsGranted(123,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, activity)) {
                    navigateToAudioMakeActivity(disMenuDialog);
                }
            }
        });
        disMenuDialog.dia_short_video_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 小视频
                disMenuDialog.dismiss();
                // Index 0 of this list maps to the recorder action and any other index to the
                // import action in the switch below, so the order of these two labels must match
                // it.
                List<CharSequence> items = Arrays.asList("录制", "本地上传");
                MaterialDialogUtils materialDialogUtils = new MaterialDialogUtils(activity);
                // createItemListener adapts this Java callback for listItemsShow; the post menu is
                // already dismissed before this list appears.
                materialDialogUtils.listItemsShow(items, new MaterialDialogUtils.ItemListener4Java() {
                    @Override
                    public void invoke(@NotNull MaterialDialog dialog, int index, @NotNull CharSequence text) {
                        String actionName;
                        switch (index) {
                            case 0:
                                actionName = "svideo_intent_to_recorder";
                                break;
                            default:
                                actionName = "svideo_intent_to_import";
                        }
                        // Calls the biz_svideo component through CC with the action picked above,
                        // so recording or import is chosen by action name rather than by starting
                        // an activity here.
                        CC.obtainBuilder("biz_svideo")
                                .setActionName(actionName)
                                .setContext(activity)
                                .build()
                                .call();
                    }
                }.createItemListener());
            }
        });
        disMenuDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMenuDialog.dismiss();
            }
        });
    }

    /**
     * Tags the launch with ENTER_FROM set to COLLEAGUE_CIRCLE_INDEX and closes the menu after
     * starting the activity.
     */
    private void navigateToAudioMakeActivity(DisMenuDialog disMenuDialog) {
        Intent intent = new Intent(activity, UgcAudioMicroMakeActivity.class);
        intent.putExtra("ENTER_FROM", "COLLEAGUE_CIRCLE_INDEX");
        activity.startActivity(intent);
        disMenuDialog.dismiss();
    }

    /**
     * Binds either the profile header or one history item; item rows read datas[position - 1] and,
     * past the first row, also the item before it to decide which date labels to show.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // The cast holds because onCreateViewHolder builds a HeaderViewHolder for TYPE_HEAD.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Runs only while userInfo is null: viewing another user's history asks the presenter
            // for that user's details and hides the today-post row, while the owner's own view
            // shows it. Once userInfo is set this block is skipped and the row keeps its last
            // visibility.
            if (userInfo == null) {

                if (!this.userId.equals(MainApplication.getUserInfo().getUserId())) {
                    presenter.getMessageUserDetail(this.userId);
                    headerViewHolder.dis_history_today_post_rel.setVisibility(View.GONE);
                } else {
                    headerViewHolder.dis_history_today_post_rel.setVisibility(View.VISIBLE);
                }
            }
            if (userInfo == null) {
                // After this line userInfo is non-null, so the fetch above is not repeated on
                // later header binds unless setUserInfo sets it back to null.
                userInfo = MainApplication.getUserInfo();
            }
            String userFaceUrl = userInfo.getFaceUrl();
            String nickName = userInfo.getNickName();
            String customClgBgUrl = userInfo.getCustomClgBgUrl();
            String frameUrl = userInfo.getFrameUrl();
            userInfo.getMobile();
            userInfo.getEmail();

            // The custom background is cached on disk in full and shows dis_main_custom_cover when
            // the load fails.
            Glide.with(activity).load(customClgBgUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.dis_main_custom_cover)).into(headerViewHolder.dis_history_head_view_iv);
            // 点击注册事件
            if (this.userId.equals(MainApplication.getUserInfo().getUserId())) {
                // Only the owner gets a tap handler on the background; it opens the
                // change-background menu, whose camera entry stores the path returned by
                // openBackCamera in the static circleHistoryBgUrl and whose album entry calls
                // openBackSystemAlbum.
                headerViewHolder.dis_history_head_view_iv.setOnClickListener(v -> {

                    DisMenuChangeBackgroundDialog disMenuDialog = new DisMenuChangeBackgroundDialog(activity);
                    disMenuDialog.show();

                    disMenuDialog.dis_camera_tv.setOnClickListener(view -> {
                        //拍照
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Same pattern as the post menu: without the permission only the
                            // request is made, and the dialog still closes below.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, DisWorkCircleHistoryActivity.CAMERA_REQUESTPERMISSIONCODE);
                        } else {
                            circleHistoryBgUrl = TamUtil.openBackCamera(activity);
                        }
                        disMenuDialog.dismiss();
                    });
                    disMenuDialog.dia_alum_tv.setOnClickListener(view -> {
                        if (ActivityCompat.checkSelfPermission(activity,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    DisWorkCircleHistoryActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        } else {
                            TamUtil.openBackSystemAlbum(activity);
                        }
                        disMenuDialog.dismiss();
                    });

                    disMenuDialog.cancelTv.setOnClickListener(view -> disMenuDialog.dismiss());
                });
            }

            // An empty face URL sets the default drawable directly; a non-empty one is cropped to
            // a circle and shows the same default when the load fails.
            if (StringUtils.isNotEmpty(userFaceUrl)) {
                Glide.with(activity).load(userFaceUrl)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform()).error(R.drawable.user_head_img_default_cover))
                        .into(headerViewHolder.dis_history_head_user_face);
            } else {
                headerViewHolder.dis_history_head_user_face.setImageResource(R.drawable.user_head_img_default_cover);
            }

            // Uses isNotBlank, unlike the face check, so a whitespace-only frame URL also clears
            // the frame background.
            if (StringUtils.isNotBlank(frameUrl)) {
                ImageLoaderUtils.INSTANCE.loadImage(activity, headerViewHolder.dis_history_head_user_face_bg, frameUrl, null, null);
            } else {
                headerViewHolder.dis_history_head_user_face_bg.setBackground(null);
            }
            // The name is always set, to an empty string when blank, so the header never keeps
            // text from an earlier bind.
            if (StringUtils.isNotBlank(nickName)) {
                headerViewHolder.dis_history_user_name.setText(nickName);
            } else {
                headerViewHolder.dis_history_user_name.setText("");
            }

            // The listener is replaced on each header bind, and each tap builds a new post menu
            // through initAddBtn.
            headerViewHolder.dis_history_today_post_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initAddBtn();
                }
            });

        } else {
            // Item rows sit one place after their data index because the header occupies position
            // 0.
            int dataPosition = position - HEADVIEW_SIZE;
            // Every non-header holder is a HistoryURLViewHolder or HistoryImageViewHolder, both
            // treated here as HistoryCircleViewHolder.
            HistoryCircleViewHolder historyViewHolder = (HistoryCircleViewHolder) holder;
            final WorkmateCircleItem messageItem = datas.get(dataPosition);
            String content = messageItem.getContent();
            final List<Topic> topicList = messageItem.getColleagueTopics();
            // Both topic values are captured as finals for the topic click listener below, which
            // runs after this bind returns.
            final boolean hasTopic = messageItem.hasTopic();

            // Dates are formatted as yyyy-MM-dd in the default time zone, so splitting on "-"
            // yields year, two-digit month and two-digit day at indexes 0, 1 and 2.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(messageItem.getCreateTime());
            String[] split = time.split("-");
            // The static history_time_year is overwritten on each item bind, so it holds the year
            // of whichever row bound most recently.
            history_time_year = split[0];
            // The first item has no row above it, so it is compared with today: a different year
            // shows the year label, and the month and day labels then depend on whether the item
            // is from today.
            if (dataPosition == 0) {
                // 第一条：与当前日期对比
                String format = sdf.format(System.currentTimeMillis());
                String[] currentTimes = format.split("-");
                // 当前年份和第一条数据是否是同一年
                if (!split[0].equals(currentTimes[0])) {
                    // 不是同一年要显示 年份
                    historyViewHolder.dis_history_40.setVisibility(View.VISIBLE);
                    historyViewHolder.history_year_text.setVisibility(View.VISIBLE);
                    historyViewHolder.history_year_text.setText(split[0] + "年");
                } else {
                    // Within the current year the year label is hidden only when userInfo equals
                    // the logged-in user's info; otherwise this branch leaves the visibilities as
                    // they were.
                    if (userInfo.equals(MainApplication.getUserInfo())) {
                        historyViewHolder.dis_history_40.setVisibility(View.GONE);
                        historyViewHolder.history_year_text.setVisibility(View.GONE);
                    }
                }
                // currentTimes[0] = 0000，currentTimes[1] = 00, currentTimes[2] = 00;
                // split[0]= 0000，split[1] = 00, split[2] = 00;
                if (format.equals(time)) {
                    // Reached when the first item is dated today: the owner sees no date labels at
                    // all, while another user's history shows month and day with the 20 spacer.
                    // Example: a month part of 07 and a day part of 09 render as 07月 and 09日.
                    if (userInfo.equals(MainApplication.getUserInfo())) {
                        historyViewHolder.dis_history_20.setVisibility(View.GONE);
                        historyViewHolder.dis_history_40.setVisibility(View.GONE);
                        historyViewHolder.history_year_text.setVisibility(View.GONE);
                        historyViewHolder.history_month_text.setVisibility(View.GONE);
                        historyViewHolder.history_day_text.setVisibility(View.GONE);
                    } else {
                        historyViewHolder.dis_history_20.setVisibility(View.VISIBLE);
                        historyViewHolder.dis_history_40.setVisibility(View.GONE);
                        historyViewHolder.history_year_text.setVisibility(View.GONE);
                        historyViewHolder.history_month_text.setVisibility(View.VISIBLE);
                        historyViewHolder.history_day_text.setVisibility(View.VISIBLE);
                        historyViewHolder.history_month_text.setText(split[1] + "月");
                        historyViewHolder.history_day_text.setText(split[2] + "日");
                    }
                } else {
                    // The first item is from an earlier day: month and day show with the 20
                    // spacer, and the 40 spacer is set GONE even when the year branch above had
                    // shown it, while the year label keeps the visibility set there.
                    historyViewHolder.dis_history_20.setVisibility(View.VISIBLE);
                    historyViewHolder.dis_history_40.setVisibility(View.GONE);
                    historyViewHolder.history_month_text.setVisibility(View.VISIBLE);
                    historyViewHolder.history_day_text.setVisibility(View.VISIBLE);
                    historyViewHolder.history_month_text.setText(split[1] + "月");
                    historyViewHolder.history_day_text.setText(split[2] + "日");
                }
            }
            // Every later item is compared with the item just before it in datas, which exists
            // because dataPosition is at least 1 here.
            if (dataPosition > 0) {
                // 上一条时间展示
                String preTime = sdf.format(datas.get(dataPosition - 1).getCreateTime());
                String[] preTimes = preTime.split("-");
                // Year and day are checked separately, and because the day check runs second its
                // spacer settings win. Example: the previous item is from the last day of one year
                // and this one from the first day of the next; the year label shows, the days
                // differ, so dis_history_20 ends VISIBLE and dis_history_40 ends GONE.
                if (!split[0].equals(preTimes[0])) {
                    // 不同年
                    historyViewHolder.dis_history_40.setVisibility(View.VISIBLE);
                    historyViewHolder.dis_history_20.setVisibility(View.GONE);
                    historyViewHolder.history_year_text.setVisibility(View.VISIBLE);
                    historyViewHolder.history_year_text.setText(split[0] + "年");
                } else {
                    // 同年 不显示年份
                    historyViewHolder.dis_history_40.setVisibility(View.GONE);
                    historyViewHolder.dis_history_20.setVisibility(View.GONE);
                    historyViewHolder.history_year_text.setVisibility(View.GONE);
                }
                // 显示月份和日期
                // 是同一天
                if (time.equals(preTime)) {
                    // 同一天隐藏
                    historyViewHolder.dis_history_20.setVisibility(View.GONE);
                    historyViewHolder.dis_history_40.setVisibility(View.GONE);
                    historyViewHolder.history_month_text.setVisibility(View.GONE);
                    historyViewHolder.history_day_text.setVisibility(View.GONE);
                } else {
                    // 不同天
                    historyViewHolder.dis_history_20.setVisibility(View.VISIBLE);
                    // A different day from the previous item, so month and day labels show; the
                    // year label keeps what the year check set.
                    historyViewHolder.dis_history_40.setVisibility(View.GONE);
                    historyViewHolder.history_month_text.setVisibility(View.VISIBLE);
                    historyViewHolder.history_day_text.setVisibility(View.VISIBLE);
                    historyViewHolder.history_month_text.setText(split[1] + "月");
                    historyViewHolder.history_day_text.setText(split[2] + "日");
                }
            }
            // Colours topic markers in content with color_225A86 and the rest with gray_3,
            // returning text whose topic spans report their text to the listener; an empty result
            // makes the binders below fall back to the raw content.
            CharSequence spannableStringBuilder = TopicUtils.formatTopicTextWithListener(
                    content,
                    ResUtils.INSTANCE.getColor(R.color.color_225A86),
                    ResUtils.INSTANCE.getColor(R.color.gray_3), new TopicUtils.ClickSpanListener() {
                        @Override
                        public void onClick(@NonNull CharSequence topicText) {
                            // With a topic list, the first topic whose title equals the tapped
                            // text supplies the id; without one, the item's own topicId is used
                            // only when hasTopic is true. If nothing matches, the detail screen
                            // still starts with a null topicId extra.
                            String topicId = null;
                            if (topicList != null) {
                                int size = topicList.size();
                                for (int i = 0; i < size; i++) {
                                    if (topicText.toString().equals(topicList.get(i).getTitle())) {
                                        topicId = topicList.get(i).getTopicId();
                                        break;
                                    }
                                }
                            } else {
                                if (hasTopic) {
                                    topicId = messageItem.getTopicId();
                                }
                            }
                            Intent in = new Intent(activity, DisTopicDetailActivity.class);
                            in.putExtra("topicId", topicId);
                            activity.startActivity(in);
                        }
                    });
            // Switches on the holder's viewType rather than on the type computed for this
            // position, and each branch checks the holder class before casting.
            switch (historyViewHolder.viewType) {
                case HistoryCircleViewHolder.TYPE_URL:
                    // url
                    if (historyViewHolder instanceof HistoryURLViewHolder) {
                        // The link-card stub is shown and the plain text view hidden; the caption
                        // gets the formatted topic text when there is any, else the raw content,
                        // hidden when that is empty.
                        historyViewHolder.viewStub.setVisibility(View.VISIBLE);
                        final HistoryURLViewHolder viewHolder = (HistoryURLViewHolder) historyViewHolder;
                        viewHolder.dis_history_work_content.setVisibility(View.GONE);
                        viewHolder.history_content_text.setText(content);
                        if (!TextUtils.isEmpty(spannableStringBuilder)) {
                            viewHolder.history_content_text.setVisibility(View.VISIBLE);
                            viewHolder.history_content_text.setText(spannableStringBuilder);
                        } else {
                            viewHolder.history_content_text.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                            viewHolder.history_content_text.setText(content);
                        }
                        // ImColleagueShare is non-null here because getItemViewType chose the URL
                        // type from it for this same position.
                        String imageUrl = messageItem.getImColleagueShare().getImageUrl();
                        String title = messageItem.getImColleagueShare().getShareTitle();
                        String shareDescription = messageItem.getImColleagueShare().getShareDescription();
                        String resourceType = messageItem.getImColleagueShare().getResourceType();
                        viewHolder.urlContentTv.setText(title);
                        // Description and play logo are reset to GONE first because holders are
                        // recycled; only the branches that need them turn them back on.
                        viewHolder.urlContentDescriptionTv.setVisibility(View.GONE);
                        viewHolder.ivVideoPlayLogo.setVisibility(View.GONE);

                        // resourceType picks the cover: KM, els and QA use bundled images;
                        // QTK_TRACK, QTK_ALBUM and live_mobile load imageUrl and show the
                        // description; SVM_VIDEO_COURSE and MICRO_VIDEO load imageUrl at natural
                        // height with a play logo; any other value loads imageUrl with the generic
                        // fallback. All these comparisons are case-sensitive.
                        if ("KM".equals(resourceType)) {

                            // KM is the only type that substitutes a default title string when the
                            // title is empty.
                            if (StringUtils.isNotEmpty(title)) {
                                viewHolder.urlContentTv.setText(title);
                            } else {
                                viewHolder.urlContentTv.setText(R.string.dis_share_no_title_default);

                            }
                            // 知识地图使用固定的宣传图
                            Glide.with(activity).load(R.drawable.dis_message_default_km_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(viewHolder.urlImageIv);
                        } else if ("els".equals(resourceType)) {
                            // 课程使用固定的宣传图
                            Glide.with(activity).load(R.drawable.dis_message_default_course_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(viewHolder.urlImageIv);
                        } else if ("QA".equals(resourceType)) {
                            // 问答使用固定的宣传图
                            Glide.with(activity).load(R.drawable.dis_message_default_qa_img).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(viewHolder.urlImageIv);
                        } else if ("QTK_TRACK".equals(resourceType) || "QTK_ALBUM".equals(resourceType)) {
                            Glide.with(activity).load(imageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(viewHolder.urlImageIv);
                            viewHolder.urlContentTv.setText(title);
                            viewHolder.urlContentDescriptionTv.setVisibility(View.VISIBLE);
                            viewHolder.urlContentDescriptionTv.setText(shareDescription);
                        } else if ("live_mobile".equals(resourceType)) {
                            Glide.with(activity).load(imageUrl).apply(new RequestOptions().error(R.drawable.live_list_item_default_cover)).into(viewHolder.urlImageIv);
                            viewHolder.urlContentTv.setText(title);
                            viewHolder.urlContentDescriptionTv.setVisibility(View.VISIBLE);
                            viewHolder.urlContentDescriptionTv.setText(shareDescription);
                        } else if ("SVM_VIDEO_COURSE".equals(resourceType)
                                || "MICRO_VIDEO".equals(resourceType)) {
                            // Height becomes WRAP_CONTENT with adjusted bounds so the video cover
                            // keeps its aspect ratio.
                            ViewGroup.LayoutParams layoutParams = viewHolder.urlImageIv.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            viewHolder.urlImageIv.setLayoutParams(layoutParams);
                            viewHolder.urlImageIv.setAdjustViewBounds(true);
                            Glide.with(activity)
                                    .load(imageUrl)
                                    .apply(new RequestOptions()
                                            .error(R.drawable.ic_endless_circle_preview))
                                    .into(viewHolder.urlImageIv);
                            viewHolder.ivVideoPlayLogo.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(activity).load(imageUrl).apply(new RequestOptions().error(R.drawable.dis_work_share_default_img)).into(viewHolder.urlImageIv);
                        }
                        // The share body is shown and given a new tap handler on every bind,
                        // replacing the listener from the item this holder showed before.
                        viewHolder.urlBody.setVisibility(View.VISIBLE);
                        viewHolder.urlBody.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Debounce on the adapter-wide lastClickTime: a tap within
                                // MIN_CLICK_DELAY_TIME of the last accepted tap on any row is
                                // dropped, and only accepted taps move the timestamp.
                                long currentClickTime = System.currentTimeMillis();
                                if (currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                                    return;
                                }
                                lastClickTime = currentClickTime;
                                // Opens the post's detail through the presenter by message id,
                                // tagged with FROM.
                                presenter.getColleagueDetail(messageItem.getMessageId(), activity, FROM);
                            }
                        });

                    }
                    break;
                case HistoryCircleViewHolder.TYPE_IMAGE:
                    // 图片
                    if (historyViewHolder instanceof HistoryImageViewHolder) {
                        historyViewHolder.viewStub.setVisibility(View.VISIBLE);
                        // Picture URLs are copied in order into PhotoInfo objects, and their count
                        // selects the layout below.
                        List<PhotoInfo> photoInfoList = new ArrayList<>();
                        // Items whose picture list is null or empty take the text-only layout in
                        // the else branch, with the image stub hidden.
                        if (messageItem.getPictures() != null && !messageItem.getPictures().isEmpty()) {
                            for (int i = 0; i < messageItem.getPictures().size(); i++) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.url = messageItem.getPictures().get(i);
                                photoInfoList.add(photoInfo);
                            }
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemContent.setText(spannableStringBuilder);
                            } else {
                                ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemContent.setText(content);
                            }

                            ((HistoryImageViewHolder) holder).mDisHistoryItemContent.setBackgroundColor(Color.WHITE);
                            ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRl.setVisibility(View.VISIBLE);
                            ((HistoryImageViewHolder) historyViewHolder).dis_history_work_content.setVisibility(View.GONE);

                            // 音频课程标识
                            if (messageItem.getPublishType() != null && messageItem.getPublishType().compareTo("AUDIO_COURSE") == 0) {
                                ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImgType.setVisibility(View.VISIBLE);
                            } else {
                                ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImgType.setVisibility(View.GONE);
                            }
                            // Layout by picture count: 1 uses the single large image, 2 splits
                            // left and right, 3 puts one on the left and two stacked on the right,
                            // and 4 or more fill a 2x2 grid from the first four URLs. An empty
                            // list never reaches here because it takes the text-only branch.
                            switch (photoInfoList.size()) {
                                case 1:
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImg.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlLeft.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlRight.setVisibility(View.GONE);

                                    // Single picture: the play icon shows only when publishType
                                    // equals MICRO_VIDEO ignoring case, while the audio-course
                                    // mark above needs an exact match; every other count hides the
                                    // play icon.
                                    Glide
                                            .with(activity).load(photoInfoList.get(0).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImg);
                                    if (messageItem.getPublishType() != null && messageItem.getPublishType().equalsIgnoreCase("MICRO_VIDEO")) {
                                        ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemVideoPlayIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemVideoPlayIcon.setVisibility(View.GONE);
                                    }

                                    break;
                                case 2:
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImg.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlLeft.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftImg.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftTop.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftBottom.setVisibility(View.GONE);
                                    // Two pictures: index 0 goes to the left full-height image and
                                    // index 1 to the right one, with the stacked top and bottom
                                    // views hidden.
                                    Glide
                                            .with(activity).load(photoInfoList.get(0).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftImg);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlRight.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightImg.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightTop.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightBottom.setVisibility(View.GONE);
                                    Glide
                                            .with(activity).load(photoInfoList.get(1).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightImg);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemVideoPlayIcon.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImg.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlLeft.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftImg.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftTop.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftBottom.setVisibility(View.GONE);
                                    // Three pictures: index 0 fills the left side, and indexes 1
                                    // and 2 go to the right top and bottom.
                                    Glide
                                            .with(activity).load(photoInfoList.get(0).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftImg);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlRight.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightImg.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightTop.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightBottom.setVisibility(View.VISIBLE);
                                    Glide
                                            .with(activity).load(photoInfoList.get(1).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightTop);
                                    Glide
                                            .with(activity).load(photoInfoList.get(2).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightBottom);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemVideoPlayIcon.setVisibility(View.GONE);
                                    break;
                                // Example with six pictures: indexes 0 and 1 fill left top and
                                // bottom, 2 and 3 fill right top and bottom, and indexes 4 and 5
                                // are not shown.
                                case 4:
                                default:
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemImg.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlLeft.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftImg.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftTop.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftBottom.setVisibility(View.VISIBLE);
                                    Glide
                                            .with(activity).load(photoInfoList.get(0).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftTop);
                                    Glide
                                            .with(activity).load(photoInfoList.get(1).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemLeftBottom);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRlRight.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightImg.setVisibility(View.GONE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightTop.setVisibility(View.VISIBLE);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightBottom.setVisibility(View.VISIBLE);
                                    Glide
                                            .with(activity).load(photoInfoList.get(2).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightTop);
                                    Glide
                                            .with(activity).load(photoInfoList.get(3).url)
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemRightBottom);
                                    ((HistoryImageViewHolder) historyViewHolder).mDisHistoryItemVideoPlayIcon.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            // Text-only item: the image stub is hidden and the standalone content
                            // view shows the formatted text or, when that is empty, the raw
                            // content.
                            historyViewHolder.viewStub.setVisibility(View.GONE);
                            ((HistoryImageViewHolder) historyViewHolder).dis_history_work_content.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                                ((HistoryImageViewHolder) historyViewHolder).dis_history_work_content.setText(spannableStringBuilder);
                            } else {
                                ((HistoryImageViewHolder) historyViewHolder).dis_history_work_content.setText(content);
                            }
                        }
                    }
                    ((HistoryImageViewHolder) historyViewHolder).dis_history_item_lv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same shared debounce as the link card; this listener sits on
                            // dis_history_item_lv for every image card, with or without pictures.
                            long currentClickTime = System.currentTimeMillis();
                            if (currentClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                                return;
                            }
                            lastClickTime = currentClickTime;
                            presenter.getColleagueDetail(messageItem.getMessageId(), activity, FROM);
                        }
                    });
                    break;
            }

        }

    }

    /**
     * A null list yields zero rows, header included; otherwise one header plus one row per item.
     * Example: three items give four rows.
     */
    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        } else
            return datas.size() + HEADVIEW_SIZE;
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Looks up the header's views once per inflation so each header bind reuses them.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ImageView dis_history_head_view_iv;
        public RelativeLayout dis_history_today_post_rel;
        public ImageView dis_history_today_post_btn;
        public ImageView dis_history_head_user_face;
        public TextView dis_history_user_name;
        public ImageView dis_history_head_user_face_bg;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            dis_history_user_name = headerView.findViewById(R.id.dis_history_user_name);
            dis_history_head_user_face = headerView.findViewById(R.id.dis_history_head_user_face);
            dis_history_head_view_iv = headerView.findViewById(R.id.dis_history_head_view_iv);
            dis_history_today_post_rel = headerView.findViewById(R.id.dis_history_today_post_rel);
            dis_history_today_post_btn = headerView.findViewById(R.id.dis_history_today_post_btn);
            dis_history_head_user_face_bg = headerView.findViewById(R.id.dis_history_head_user_face_bg);
        }
    }

}
