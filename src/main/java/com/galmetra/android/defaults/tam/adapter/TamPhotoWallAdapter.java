/*
 * A list adapter for a photo wall: each row shows one post with its author, text, images, time,
 * likes and comments. loadData fetches a page of posts and then looks up the names and avatars of
 * every user those posts mention, caching them in userInfo. getItemView binds each row through the
 * shared viewHolder field, which setComponents and loadLikeAndCmtLayout both write into. Two
 * popups are built once in the constructor and reused: an action popup for like and comment, and a
 * bottom comment editor. The static currentComment and currentPhotoWall must be set before the
 * editor's send button is tapped. Likes update local state only after the server confirms,
 * comments are changed locally before the server call, and a successful call reloads the list with
 * updateData(true).
 */
package com.galmetra.android.defaults.tam.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.PhotoGridView;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.domain.PhotoWallComment;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.scrollview.NestListView;
import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.Subscriber;

/**
 * Description: 照片墙适配
 */
public class TamPhotoWallAdapter extends BaseListViewAdapter<PhotoWall> {

    /**
     * Number of lines a collapsed post body shows; measureLineCount compares the measured line
     * count against it, and the status-2 branch of setComponents applies it.
     */
    private static final int CONTENT_MAXLINE = 3;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * 存储用户头像、用户名，Key为用户id，value为[用户名, 头像]
     */
    Map<String, String[]> userInfo;

    private String activityId;

    /* 当前登录人的userId */
    private String selfId = MainApplication.getUserId_2();

    /**
     * Created once in the constructor and shared by all rows; showEditWindow looks up editTv and
     * the send button from editPopView each time it shows the window.
     */
    private PopupWindow editWindow;
    private View editPopView;
    /**
     * Stays null until showEditWindow first runs, so the comment button in showFunctionWindow
     * calls showEditWindow before it touches editTv.
     */
    private EditText editTv;

    /**
     * 点击评论产生的对象
     */
    private static PhotoWallComment currentComment;

    /**
     * The post that the pending currentComment will be appended to. It is set together with
     * currentComment by a tap on a comment or on the comment button, and read by the send button.
     * Because it is static, all adapter instances share it.
     */
    private static PhotoWall currentPhotoWall;

    private PopupWindow functionWindow;
    private View functionPopView;
    /**
     * Holder of the row being bound. getItemView sets it before setComponents runs, and
     * loadLikeAndCmtLayout writes into whichever holder it points to at the time of the call.
     */
    private ViewHolder viewHolder;
    private InputMethodManager inputManager;

    /**
     * The activity must contain a view with id tam_photo_wall_full_layout, because showEditWindow
     * anchors the comment editor to it. Both popups are built here, so each adapter builds them
     * exactly once.
     */
    public TamPhotoWallAdapter(TbcListView tbcListView, Activity activity, String activityId) {
        super(tbcListView);
        this.activity = activity;
        this.activityId = activityId;
        inflater = LayoutInflater.from(activity);
        userInfo = new HashMap<>();
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        initFunctionWindow();
        initCmtEditWindow();
    }

    @Override
    public Page<PhotoWall> loadData(Page<PhotoWall> page) {
        // Stays null when the post request throws or its code is not SUCCESS; an exception is
        // caught and logged, and null is returned.
        Page<PhotoWall> webPage = null;
        /*不需要传递部分参数所有置为null*/
        page.setRows(null);
        // Both calls use execute(), so this method blocks its calling thread for two requests in a
        // row. The contact lookup runs only after the posts load successfully; if it fails, the
        // page is still returned, but users without a cache entry show no name.
        try {

            ResponseModel<Page<PhotoWall>> pageResponseModel = ServiceManager
                    .getCallService(TamService.class).listAllPhotoWall(page, activityId).execute()
                    .body();
            if (pageResponseModel != null && pageResponseModel.getCode() == AppErrorCode.SUCCESS) {
                webPage = pageResponseModel.getResult();
                //获取相关用户的信息
                ResponseModel<List<EimContacts>> eimContacts = EimUtil
                        .loadContactsWithPinyinByUserIdsCall(getNeedsUserIds(webPage)).execute()
                        .body();
                // A failed lookup leaves userInfo unchanged, so setComponents skips the name and
                // avatar for users it does not know.
                if (eimContacts != null && eimContacts.getCode() == AppErrorCode.SUCCESS) {
                    setUserBaseInfo(eimContacts.getResult());
                }
            }
        } catch (Exception e) {
            LogUtil.error("获取照片墙列表失败，接口为：", e);
        }
        return webPage;
    }

    /**
     * 获取需要获取信息的USerId
     */
    private List<String> getNeedsUserIds(Page<PhotoWall> page) {
        // Collects the post creator, each user who liked, each commenter and each comment's
        // parentId. Duplicates are kept; for example, a post by A with likes [A, B] and one
        // comment by B gives [A, A, B, B].
        List<String> list = new ArrayList<String>();
        // page.getRows() must be non-null; loadData calls this only after a SUCCESS response.
        for (int i = 0; i < page.getRows().size(); i++) {
            PhotoWall photoWall = page.getRows().get(i);
            String createId = photoWall.getCreateBy();
            if (StringUtils.isNotEmpty(createId)) {
                list.add(createId);
            }
            //点赞人id
            if (ListUtil.isNotEmptyList(photoWall.getPraiseUserIds())) {
                List<String> users = photoWall.getPraiseUserIds();
                for (int j = 0; j < users.size(); j++) {
                    String userId = users.get(j);
                    if (StringUtils.isNotEmpty(userId)) {
                        list.add(userId);
                    }
                }
            }
            //评论信息
            if (ListUtil.isNotEmptyList(photoWall.getPhotoWallCommentList())) {
                List<PhotoWallComment> cmts = photoWall.getPhotoWallCommentList();
                for (int j = 0; j < cmts.size(); j++) {
                    PhotoWallComment cmt = cmts.get(j);
                    String id = cmt.getCreateBy();
                    if (StringUtils.isNotEmpty(id)) {
                        list.add(id);
                    }
                    // parentId holds a user id (the comment tap handler sets it from the
                    // replied-to comment's createBy), so it is gathered like any other user id.
                    String parendId = cmt.getParentId();
                    if (StringUtils.isNotEmpty(parendId)) {
                        list.add(parendId);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 设置用户头像、昵称
     */
    private void setUserBaseInfo(List<EimContacts> imUser) {
        // The first entry stored for a userId wins: an existing non-empty entry is never
        // overwritten, so the cache keeps growing across pages and refreshes, and duplicate
        // contacts in one response are ignored.
        for (int i = 0; i < imUser.size(); i++) {
            EimContacts contacts = imUser.get(i);
            String userId = contacts.getUserId();
            if (userInfo.get(userId) == null || userInfo.get(userId).length == 0) {
                String[] userDetail = new String[2];
                userDetail[0] = contacts.getUserName();
                userDetail[1] = contacts.getFaceUrl();
                userInfo.put(userId, userDetail);
            }
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and gets a fresh holder stored as its tag; a
        // recycled row gets its holder back from the tag. Either way, viewHolder refers to this
        // row's holder before setComponents runs.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.tam_photo_wall_list_item, null);
            initCompoments(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PhotoWall photoWall = itemList.get(position);
        setComponents(photoWall);

        return convertView;
    }

    private void initCompoments(View convertView) {
        viewHolder = new ViewHolder();
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.tam_photo_wall_item_head);
        viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_name);
        viewHolder.contentTv = (TextView) convertView
                .findViewById(R.id.tam_photo_wall_item_content);
        viewHolder.moreBtn = (TextView) convertView
                .findViewById(R.id.tam_photo_wall_item_more_btn);
        viewHolder.picsGridview = (PhotoGridView) convertView
                .findViewById(R.id.tam_photo_wall_item_pics_gridview);
        viewHolder.singlePic = (ImageView) convertView
                .findViewById(R.id.tam_photo_wall_item_single_pic);
        viewHolder.timeTv = (TextView) convertView.findViewById(R.id.tam_photo_wall_item_time);
        viewHolder.deleteTv = (TbcTextView) convertView
                .findViewById(R.id.tam_photo_wall_item_delete);
        viewHolder.functionBtn = (ImageView) convertView
                .findViewById(R.id.tam_photo_wall_item_function);

        viewHolder.likeAndCmtLayout = (LinearLayout) convertView
                .findViewById(R.id.tam_photo_wall_item_like_cmt_layout);
        viewHolder.likeLayout = (RelativeLayout) convertView
                .findViewById(R.id.tam_photo_wall_item_like_users_layout);
        viewHolder.likeUsersTv = (TextView) convertView
                .findViewById(R.id.tam_photo_wall_item_like_users);
        viewHolder.line = convertView.findViewById(R.id.tam_photo_wall_item_line);
        viewHolder.cmtsListview = (NestListView) convertView
                .findViewById(R.id.tam_photo_wall_item_comments_listview);
        convertView.setTag(viewHolder);
    }

    private void setComponents(final PhotoWall photoWall) {

        String userId = photoWall.getCreateBy();
        // When the creator has no cache entry, neither the name nor the head image is set on this
        // pass.
        String[] userInfo1 = userInfo.get(userId);//用户信息，userInfo1[0]用户昵称   userInfo1[1]用户头像
        if (userInfo1 != null) {
            viewHolder.userNameTv.setText(userInfo1[0]);
            ImageLoader.setRoundImageView(viewHolder.headImg, userInfo1[1],
                    R.drawable.tam_photo_wall_head_default, activity);
        }
        final String content = photoWall.getContent();//内容
        if (StringUtils.isNotBlank(content)) {

            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText(content);

        } else {
            viewHolder.contentTv.setVisibility(View.GONE);
        }
        //适配器需要改变Textview显示方式
        if (photoWall.getContentLineStatus() == 0) { // 首次
            // On the first bind, measuring is posted until after layout; until then maxLines and
            // the toggle keep whatever the view had before.
            measureLineCount(viewHolder.moreBtn, viewHolder.contentTv, photoWall);
        } else if (photoWall.getContentLineStatus() == 1) {
            viewHolder.moreBtn.setVisibility(View.GONE);
        } else if (photoWall.getContentLineStatus() == 2) {
            viewHolder.moreBtn.setVisibility(View.VISIBLE);
            // When expanded, the toggle shows the "brief" label and the text has no line limit;
            // when collapsed, it shows the "complete" label and three lines.
            if (photoWall.isMoreContent()) {
                viewHolder.moreBtn.setText(R.string.tam_photo_wall_content_brief);
                viewHolder.contentTv.setMaxLines(Integer.MAX_VALUE);
            } else {
                viewHolder.moreBtn.setText(R.string.tam_photo_wall_content_complete);
                viewHolder.contentTv.setMaxLines(CONTENT_MAXLINE);
            }
        }

        viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the model flag and rebinding every row lets the status-2 branch above
                // apply the new line limit.
                photoWall.setMoreContent(!photoWall.isMoreContent());
                notifyDataSetChanged();
            }
        });

        final List<String> imagePathList = photoWall.getImagePathList();
        if (ListUtil.isNotEmptyList(imagePathList)) {
            // A single image uses the large ImageView and is loaded from its path with "/small"
            // appended; two or more go to the grid. The viewer always gets the unmodified paths.
            if (1 == imagePathList.size()) {
                viewHolder.picsGridview.setVisibility(View.GONE);
                viewHolder.singlePic.setVisibility(View.VISIBLE);

                String imgUrl = imagePathList.get(0) + "/small";
                Glide.with(activity).load(imgUrl)
                        .apply(new RequestOptions().placeholder(R.drawable.graph_cover_default_img)).into(viewHolder.singlePic);
                // A tap opens the viewer at index 0 of the list.
                viewHolder.singlePic.setOnClickListener(
                        view -> showImage(0, imagePathList));
            } else {
                viewHolder.singlePic.setVisibility(View.GONE);
                viewHolder.picsGridview.setVisibility(View.VISIBLE);
                // Each bind creates a new grid adapter for this post's paths, so a recycled row
                // never shows the previous post's images.
                viewHolder.picsGridview
                        .setAdapter(new GridviewImageAdapter(imagePathList, activity));
                viewHolder.picsGridview.setOnItemClickListener((parent, view, position, id) -> {
                    showImage(position, imagePathList);
                });
            }

        } else {
            viewHolder.singlePic.setVisibility(View.GONE);
            viewHolder.picsGridview.setVisibility(View.GONE);
        }

        Long time = photoWall.getCreateTime();
        // createTime must be non-null, because the Long is unboxed when the Date is built.
        viewHolder.timeTv.setText(DateUtil.formatDateSpace(new Date(time)));
        //自己发的才有删除功能
        if (selfId.equals(userId)) {
            viewHolder.deleteTv.setVisibility(View.VISIBLE);
            viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmDialog(photoWall);
                }
            });
        } else {
            viewHolder.deleteTv.setVisibility(View.GONE);
        }

        viewHolder.functionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFunctionWindow(v, photoWall);

            }
        });

        // ALL rebuilds both the like and comment sections for a full bind.
        loadLikeAndCmtLayout(photoWall, FunctionEnum.ALL);


    }

    /**
     * The remove argument chooses which section to rebuild (LIKE, COMMENT or ALL); the outer
     * layout and the divider are recomputed in every case. For example, after a comment is deleted
     * with COMMENT, the like text is not touched.
     */
    private void loadLikeAndCmtLayout(PhotoWall photoWall, FunctionEnum remove) {
        //点赞信息
        final List<String> praiseUserList = photoWall.getPraiseUserIds();//点赞人
        final List<PhotoWallComment> commentList = photoWall.getPhotoWallCommentList();//评论list

        // With no likes and no comments, the whole block is hidden and neither section is rebuilt.
        if (ListUtil.isEmptyList(praiseUserList) && ListUtil.isEmptyList(commentList)) {
            viewHolder.likeAndCmtLayout.setVisibility(View.GONE);
        } else {
            viewHolder.likeAndCmtLayout.setVisibility(View.VISIBLE);
            if (FunctionEnum.ALL.equals(remove) || FunctionEnum.LIKE.equals(remove)) {
                //是否有点赞信息
                if (ListUtil.isNotEmptyList(praiseUserList)) {
                    viewHolder.likeLayout.setVisibility(View.VISIBLE);
                    List<String> likeNames = new ArrayList<>();
                    for (int indexIn = 0; indexIn < praiseUserList.size(); indexIn++) {
                        // Users with no cache entry are left out; for likes [A, B, C] with only A
                        // and C cached, the text is A's and C's names joined by
                        // ListUtil.parseToStr.
                        String[] userInfo1 = userInfo.get(praiseUserList.get(indexIn));
                        if (userInfo1 != null) {
                            likeNames.add(userInfo1[0]);
                        }
                    }
                    String names = ListUtil.parseToStr(likeNames);
                    viewHolder.likeUsersTv.setText(names);

                    // hadPraise is derived from the list only while it is null; after that, only
                    // handleLike changes it.
                    if (photoWall.getHadPraise() == null) {
                        if (praiseUserList.contains(selfId)) {
                            photoWall.setHadPraise(true);
                        }
                    }
                } else {
                    viewHolder.likeLayout.setVisibility(View.GONE);
                }
            }

            if (FunctionEnum.ALL.equals(remove) || FunctionEnum.COMMENT.equals(remove)) {
                //是否有评论信息
                if (ListUtil.isNotEmptyList(commentList)) {
                    viewHolder.cmtsListview.setVisibility(View.VISIBLE);
                    // Each rebuild creates a new comment adapter that shares the same userInfo
                    // cache for names.
                    viewHolder.cmtsListview.setAdapter(
                            new TamPhotoWallCommentAdapter(commentList, userInfo, activity));
                    viewHolder.cmtsListview.setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position,
                                        long l) {
                                    // A tap starts a reply: the new comment copies the post id,
                                    // takes the tapped comment's author as parentId, and is
                                    // created by selfId. It is assigned after the editor shows,
                                    // but before the send button can be tapped.
                                    showEditWindow();

                                    PhotoWallComment comment = commentList.get(position);
                                    currentComment = new PhotoWallComment();
                                    currentComment.setPhotoWallId(comment.getPhotoWallId());
                                    currentComment.setParentId(comment.getCreateBy());
                                    currentComment.setCreateBy(selfId);
                                    currentPhotoWall = photoWall;
                                }
                            });
                    viewHolder.cmtsListview.setOnItemLongClickListener(
                            new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> adapterView,
                                        View view,
                                        int position, long l) {
                                    // Only the user's own comments can be deleted. Returning true
                                    // in every case consumes the long press, so the item click
                                    // (reply) is not fired as well.
                                    final PhotoWallComment comment = commentList.get(position);
                                    if (selfId.equals(comment.getCreateBy())) {
                                        showDeleteCommentDialog(photoWall, comment, position);
                                    }
                                    return true;
                                }
                            });
                } else {
                    viewHolder.cmtsListview.setVisibility(View.GONE);
                }
            }

            // The divider shows only when both the like section and the comment list are present.
            if (ListUtil.isNotEmptyList(praiseUserList) && ListUtil
                    .isNotEmptyList(commentList)) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }
    }

    private void showImage(final int position, final List<String> imagePathList) {
        Intent intent = new Intent(activity, CommonShowImageActivity.class);
        // The viewer gets a copy of the paths under "url", the start index under "position", and
        // "save_img" set to true.
        intent.putStringArrayListExtra("url",
                new ArrayList(imagePathList));
        intent.putExtra("position", position);
        intent.putExtra("save_img", true);
        activity.startActivity(intent);
    }

    private void showDeleteConfirmDialog(PhotoWall photoWall) {
        final String id = photoWall.getPhotoWallId();
        String msg = ResourcesUtils.getString(R.string.tam_photo_wall_delete_confirm);
        new TbcDialog.Builder()
                .context(activity)
                .setContent(msg)
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String clickName, int pos, Dialog dialog) {
                        // Buttons are listed as cancel then ok, so pos 1 is ok; the dialog is
                        // dismissed whichever button is chosen.
                        if (pos == 1) {
                            deletePhotoWall(id);
                        }
                        dialog.dismiss();
                    }
                }).setShadow(true).build().show();
    }

    /**
     * Nothing changes locally before the server answers; the list reloads through updateData(true)
     * only on onNext.
     */
    private void deletePhotoWall(String id) {
        ServiceManager.getService(TamService.class).deletePhotoWallById(id)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer s) {
                        updateData(true);
                    }
                });
    }

    /**
     * Deletion is applied locally first: the comment is removed from the post's list by its
     * long-press position, the section is rebuilt and the rows are rebound, and only then is the
     * request sent. onNext reloads from the server.
     */
    private void showDeleteCommentDialog(final PhotoWall photoWall, final PhotoWallComment comment,
            final int positon) {
        String msg = ResourcesUtils.getString(R.string.tam_photo_wall_comment_delete_confirm);
        new TbcDialog.Builder()
                .context(activity)
                .setContent(msg)
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String clickName, int pos, Dialog dialog) {
                        if (pos == 1) {
                            String id = comment.getCommentId();
                            // positon is an int, so List.remove(int) removes by index, which must
                            // still match the comment that was long-pressed.
                            photoWall.getPhotoWallCommentList().remove(positon);
                            loadLikeAndCmtLayout(photoWall, FunctionEnum.COMMENT);
                            notifyDataSetChanged();
                            deletePhotoWallComment(id);
                        }
                        dialog.dismiss();
                    }
                }).setShadow(true).build().show();
    }

    private void deletePhotoWallComment(String id) {
        ServiceManager.getService(TamService.class).deletePhotoWallCommentById(id)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer s) {
                        updateData(true);
                    }
                });
    }

    /**
     * 初始化点赞/评论操作框
     */
    private void initFunctionWindow() {
        // Inflated with the application context and no parent; the popup is half the screen width
        // and wraps its content height.
        functionPopView = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.tam_photo_wall_function_pop_window, null);
        functionWindow = new PopupWindow(functionPopView,
                DensityUtils.getScreenWidth(activity) / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets outside touches dismiss the popup on older Android versions.
        functionWindow.setBackgroundDrawable(new BitmapDrawable());
        functionWindow.setAnimationStyle(R.style.photo_wall_like_cmt_popupAnimation);
        functionWindow.setFocusable(true);
        functionWindow.setOutsideTouchable(true);
    }

    private void showFunctionWindow(View view, final PhotoWall photoWall) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Places the popup to the left of the anchor. With the anchor at x=900 on a 1080 px
        // screen, the width is 540, so x = 900 - 540 - 30 = 330, and y is the anchor's top minus
        // 20.
        functionWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
                        - functionWindow.getWidth() - 30,
                location[1] - 20);
        //点赞，如果已经点赞，则取消
        TextView likeTv = (TextView) functionPopView.findViewById(R.id.tam_photo_wall_fun_like_tv);
        // getHadPraise returns a Boolean that is only set to true in loadLikeAndCmtLayout or by
        // handleLike; a null value counts as not liked.
        if (Boolean.TRUE.equals(photoWall.getHadPraise())) {
            likeTv.setText(R.string.tam_photo_wall_like_cancel);
        } else {
            likeTv.setText(R.string.tam_photo_wall_like);
        }

        LinearLayout likeBtn = (LinearLayout) functionPopView
                .findViewById(R.id.tam_photo_wall_fun_like_btn);
        // Listeners are reattached on every show, so they act on the post passed to this call
        // rather than an earlier one.
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLike(photoWall);

                functionWindow.dismiss();
            }
        });

        //评论
        LinearLayout cmtBtn = (LinearLayout) functionPopView
                .findViewById(R.id.tam_photo_wall_fun_cmt_btn);
        cmtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a top-level comment on this post with no parentId, then focuses the
                // editor and asks for the keyboard before closing the action popup.
                showEditWindow();
                currentComment = new PhotoWallComment();
                currentComment.setPhotoWallId(photoWall.getPhotoWallId());
                currentComment.setCreateBy(selfId);
                currentPhotoWall = photoWall;
                editTv.requestFocus();
                inputManager.showSoftInputFromInputMethod(editTv.getWindowToken(), 0);
                functionWindow.dismiss();
            }
        });
    }

    /**
     * 初始化评论窗口
     */
    @SuppressLint("WrongConstant")
    private void initCmtEditWindow() {

        editPopView = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.tam_photo_wall_cmt_edit_pop_window, null);
        // Full width and wrap height at the bottom of the screen; ADJUST_RESIZE lets the window
        // resize while the keyboard is up.
        editWindow = new PopupWindow(editPopView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        editWindow.setBackgroundDrawable(new BitmapDrawable());
        editWindow.setFocusable(true);
        editWindow.setOutsideTouchable(true);
        editWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    private void showEditWindow() {
        // Anchors the editor to the activity's tam_photo_wall_full_layout at the bottom centre.
        editWindow.showAtLocation((View) activity.findViewById(R.id.tam_photo_wall_full_layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        editTv = (EditText) editPopView.findViewById(R.id.tam_photo_wall_cmt_et);
        // After a 500 ms delay on a Timer thread, the soft keyboard is toggled, which gives the
        // popup time to appear first.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 500);

        final Button sendCommentBtn = (Button) editPopView.findViewById(R.id.tam_photo_cmt_send_btn);
        // Starts disabled on every show; the text watcher enables it once the text is non-blank.
        sendCommentBtn.setEnabled(false);
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: close the editor, copy the text into currentComment, append it to the
                // post (creating the list if null), rebuild the section, rebind, clear the text,
                // and then send. Clearing the text fires the watcher, which disables the button
                // again.
                editWindow.dismiss();
                currentComment.setContent(editTv.getText().toString());
                //页面发送评论的时候，前台刷新下，后台保存这些评论

                if (currentPhotoWall.getPhotoWallCommentList() == null) {
                    List<PhotoWallComment> tmpList = new ArrayList<>();
                    tmpList.add(currentComment);
                    currentPhotoWall.setPhotoWallCommentList(tmpList);
                } else {
                    currentPhotoWall.getPhotoWallCommentList().add(currentComment);
                }
                loadLikeAndCmtLayout(currentPhotoWall, FunctionEnum.COMMENT);
                notifyDataSetChanged();
                editTv.setText("");
                sendComment(currentComment);
            }
        });

        // Each showEditWindow call adds another watcher to the same EditText. All of them set the
        // same button from the same text, so the enabled state comes out the same.
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                sendCommentBtn
                        .setEnabled(StringUtils.isNotBlank(editTv.getText().toString()));
            }
        });
    }

    /**
     * isPraise is true when the post is not yet liked (hadPraise null or false), which sends a
     * like; otherwise it sends an unlike. Local state changes only in onNext.
     */
    private void handleLike(final PhotoWall photoWall) {
        String photoWallId = photoWall.getPhotoWallId();
        boolean isPraise = !Boolean.TRUE.equals(photoWall.getHadPraise());
        ServiceManager.getService(TamService.class).praisePhotoWall(photoWallId, isPraise)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only a non-empty cause is shown, as a centred toast.
                        AppErrorInfo appErrorInfo = ThrowableUtil
                                .throwableToAppErrorInfo(throwable);
                        String error = appErrorInfo.getCause();
                        if (StringUtils.isNotEmpty(error)) {
                            ActivityUtils
                                    .showCenterShortToast(activity, error);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // onNext flips the state. For example, with likes [B] and not yet liked,
                        // the list becomes [B, self] and hadPraise becomes true; unliking removes
                        // selfId again.
                        List<String> userIds = photoWall.getPraiseUserIds();
                        // A post with no likes gets a new list so selfId can be added to it.
                        if (userIds == null) {
                            userIds = new ArrayList<>();
                        }
                        if (Boolean.TRUE.equals(photoWall.getHadPraise())) {
                            photoWall.setHadPraise(false);
                            userIds.remove(selfId);
                        } else {
                            photoWall.setHadPraise(true);
                            userIds.add(selfId);
                        }
                        photoWall.setPraiseUserIds(userIds);

                        // Rebuilds only the like section and then rebinds all rows from the
                        // updated model.
                        loadLikeAndCmtLayout(photoWall, FunctionEnum.LIKE);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * The comment is already shown locally. On success, updateData(true) reloads the list from the
     * server; on error, the cause is logged and shown as a toast.
     */
    private void sendComment(PhotoWallComment photoWallComment) {
        ServiceManager.getService(TamService.class).savePhotoWallComment(photoWallComment)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        LogUtil.debug("------->", appErrorInfo.getCause());
                        ActivityUtils.showShortToast(activity, appErrorInfo.getCause());
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.debug("--------->", s);
                        updateData(true);
                    }
                });

    }

    /**
     * 计算内容contentTv的行数，超过行数则显示“全文”
     *
     * @param tvEllipsis    “全文”按钮
     * @param contentTv     展示内容的Textview
     * @param photoWall     记录行数状态的照片墙
     */
    private void measureLineCount(TextView tvEllipsis, TextView contentTv,
            final PhotoWall photoWall) {
        //布局完成后才能获取到lineCount，所以采用post
        contentTv.post(new Runnable() {
            // Runs after the view's layout pass, when getLineCount reflects the wrapped text of
            // the bound content.
            @Override
            public void run() {
                //行数大于3可以显示全文，否则隐藏全文控件
                if (contentTv.getLineCount() > CONTENT_MAXLINE) {
                    // More than three lines, e.g. five, gives status 2: the text is clipped to
                    // three lines and the toggle is shown. isMoreContent is left as it is.
                    photoWall.setContentLineStatus(2);
                    contentTv.setMaxLines(CONTENT_MAXLINE);
                    tvEllipsis.setVisibility(View.VISIBLE);
                } else {
                    //无全文控件
                    photoWall.setContentLineStatus(1);
                    // Three lines or fewer gives status 1, so later binds simply hide the toggle.
                    tvEllipsis.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Left empty: this adapter handles no messages from the base class.
     */
    @Override
    protected void updateMainView(Message arg0) {

    }

    /**
     * One holder per inflated row, stored as the row's tag and recovered when the row is recycled.
     */
    private static class ViewHolder {

        ImageView headImg;
        TextView userNameTv;
        TextView contentTv;
        TextView moreBtn;
        PhotoGridView picsGridview;
        ImageView singlePic;
        TextView timeTv;
        TextView deleteTv;
        ImageView functionBtn;

        LinearLayout likeAndCmtLayout;
        RelativeLayout likeLayout;
        TextView likeUsersTv;
        View line;
        NestListView cmtsListview;
    }

    /**
     * Selects which section loadLikeAndCmtLayout rebuilds: LIKE or COMMENT rebuilds one, ALL
     * rebuilds both.
     */
    private enum FunctionEnum {
        LIKE, COMMENT, ALL
    }
}
