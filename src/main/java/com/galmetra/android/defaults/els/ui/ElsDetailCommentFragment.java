/*
 * Shows a course's comment list with an input bar for posting top-level comments or replies, and
 * sends each post or delete to the presenter, which calls back to patch the adapter's list. The
 * course id and an open-or-closed flag come from the arguments. When comments are closed, the
 * input gets a closed hint and TYPE_NULL input, and the list loses pull-to-refresh. The edit
 * text's tag ("public" or a reply type) decides whether the send button posts a comment or a
 * reply; a reply targets the comment id and position saved at the last menu-button click. Views
 * are bound in onCreateView and nulled in onDestroyView.
 */
package com.galmetra.android.defaults.els.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.comp.SoftKeyboardStateHelper;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.adapter.ElsCommentListAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.presenter.ElsDetailCommentPresenter;
import com.galmetra.android.defaults.els.view.ElsDetailCommentView;
import com.galmetra.android.defaults.els.widget.ElsCommentMenuDialog;
import com.galmetra.android.defaults.els.widget.ElsDiscussDeleteDialog;
import com.galmetra.android.defaults.els.widget.ElsTbcListView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情中的评论区
 */

public class ElsDetailCommentFragment extends BaseMVPFragment<ElsDetailCommentPresenter>
        implements ElsDetailCommentView, SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private View mFragmentView;
    /**
     * True when commenting is open; read in onCreate and used for hints, input type,
     * pull-to-refresh and whether the list loads when the view is created.
     */
    private boolean isOpenDesc;
    private String mCourseId;
    /**
     * Set together with mCurrentCirclePosition on each menu-button click and sent by addReply, so
     * a reply always goes to the comment whose menu was tapped last.
     */
    private String mCurrentCommentId;
    private int mCurrentCirclePosition;
    /**
     * Null until initData runs in onCreateView, which is why closeSoftEditText checks it.
     */
    private InputMethodManager mMethodManager;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    private ElsCommentListAdapter mAdapter;

    /**
     * Bound fields must not be private, because the binding class assigns them directly.
     */
    @BindView(R.id.els_detail_comment_listView)
    ElsTbcListView mCommentListView;

    @BindView(R.id.els_detail_comment_edit_layout)
    RelativeLayout mCommentEditLayout;
    @BindView(R.id.els_detail_comments_et)
    EditText mCommentsEt;
    @BindView(R.id.els_detail_comment_send_layout)
    LinearLayout mCommentSendLayout;
    @BindView(R.id.send_max_text)
    TextView mSendMaxText;
    @BindView(R.id.els_detail_comment_send_btn)
    TextView mCommentSendBtn;

    @BindView(R.id.els_detail_comment_root_layout)
    LinearLayout mRootLayout;

    Unbinder unbinder;

    @Override
    protected ElsDetailCommentPresenter initPresenter() {
        return new ElsDetailCommentPresenter(this);
    }

    /**
     * The keys "courseId" and "isOpenDesc" must match the ones read in onCreate, which assumes
     * these arguments exist.
     */
    public static ElsDetailCommentFragment newInstance(String courseId, boolean isOpenDesc) {
        ElsDetailCommentFragment fragment = new ElsDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putBoolean("isOpenDesc", isOpenDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hands mHandler to the host, so the host must be ElsDetailNewActivity; any other host throws
     * ClassCastException here. mHandler is a field initializer, so it already exists at this
     * point.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ElsDetailNewActivity) context).setCommentHandler(mHandler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mCourseId = bundle.getString("courseId");
        isOpenDesc = bundle.getBoolean("isOpenDesc");
    }

    /**
     * Binding must come before initData and initComponents, which touch the bound views, and
     * initComponents must create mAdapter before showCommentsList uses it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.els_detail_comment_fragment, container, false);
        unbinder = ButterKnife.bind(this, mFragmentView);
        initData();
        initComponents();
        if (isOpenDesc) {
            showCommentsList();
        }
        return mFragmentView;
    }

    /**
     * Needs an attached activity for the input method service; the keyboard listener added here is
     * removed in onDestroyView.
     */
    private void initData(){
        mMethodManager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(getActivity());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what != 0) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The input state is set first, then the adapter is built and attached. When comments are
     * closed, pull-to-refresh is disabled and the empty view shows the "disabled" text.
     */
    private void initComponents(){
        checkIfOpenComment(isOpenDesc);
        mAdapter = new ElsCommentListAdapter(mCommentListView, this , mCourseId);
        View emptyView = View.inflate(MainApplication.getContext(), R.layout.tbc_list_no_data, null);
        if (!isOpenDesc) {
            TextView tvEmpty = emptyView.findViewById(R.id.tvForEnableCommentOrNot);
            tvEmpty.setText(getString(R.string.commentsection_disable));
            mCommentListView.setPullDownRefreshAble(false);
            mCommentListView.setEmptyView(emptyView);
        } else {
            TextView tvEmpty = emptyView.findViewById(R.id.tvForEnableCommentOrNot);
            tvEmpty.setText(ResUtils.INSTANCE.getString(R.string.no_comment_tempory));
            mCommentListView.setPullDownRefreshAble(true);
            mCommentListView.setEmptyView(View.inflate(MainApplication.getContext(), R.layout.tbc_list_no_data, null));
        }
        mCommentListView.setAdapter(mAdapter);
        // onReplyItemClick acts only when isCommentor is true, opening the delete confirmation
        // with isOnlyCommented true. onMenuBtnClick saves the target comment before branching,
        // because the reply path through the menu dialog also depends on it.
        mAdapter.setCommentItemClickListener(new ElsCommentListAdapter.CommentItemClickListener(){

            @Override
            public void onReplyItemClick(boolean isCommentor, String replyId, int commentPosition, int itemPostion) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                if (isCommentor) {
                    showDeleteConfirmDialog(true, replyId, commentPosition, itemPostion);
                }
            }

            @Override
            public void onMenuBtnClick(boolean isCommentor, String userName, String replyId, String currentCommentId, int commentPosition, int itemPostion) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                mCurrentCommentId = currentCommentId;
                mCurrentCirclePosition = commentPosition;
                if (isCommentor) {
                    showMenuDialog(userName, replyId, commentPosition, itemPostion);
                } else {
                    setCommentType("reply", userName);
                    mCommentsEt.requestFocus();
                    // With comments closed, reply mode is still set, but the field is cleared, the
                    // closed hint replaces the reply hint, and no keyboard is requested.
                    if (!isOpenDesc) {
                        mCommentsEt.setText("");
                        mCommentsEt.setHint(R.string.els_comment_closed);
                    } else {
                        showSoftEditText();
                    }
                }
            }
        });
        // Starts in top-level comment mode; setCommentType changes the tag later.
        mCommentsEt.setTag("public");
        mCommentsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mCommentSendBtn.setEnabled(true);
                    mCommentSendBtn.setTextColor(ResourcesUtils.getColor(R.color.white));
                } else {
                    mCommentSendBtn.setEnabled(false);
                    mCommentSendBtn.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
                }
                if (mCommentsEt.getLineCount() > 2) {
                    mSendMaxText.setVisibility(View.VISIBLE);
                    mSendMaxText.setText(ResourcesUtils.getString(R.string.els_comment_remain_input_count, s.length(), 140));
                } else {
                    mSendMaxText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCommentSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                closeSoftEditText();
                if (mCommentsEt.getTag().equals("public")) {
                    addComment(mCommentsEt.getText().toString());
                } else {
                    addReply(mCommentsEt.getText().toString());
                }
            }
        });
    }

    /**
     * Asks the adapter to load its data; onCreateView calls this only when comments are open.
     */
    private void showCommentsList(){
        mAdapter.updateData(true);
    }

    /**
     * The reply button repeats the non-commentor path of onMenuBtnClick. Delete opens the
     * confirmation with isOnlyCommented false, which selects the other title. Each button
     * dismisses the dialog first.
     */
    private void showMenuDialog(String userName, String replyId, int commentPosition, int itemPostion) {
        ElsCommentMenuDialog menuDialog = new ElsCommentMenuDialog(getActivity());
        menuDialog.show();
        menuDialog.replyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                menuDialog.dismiss();
                setCommentType("reply", userName);
                mCommentsEt.requestFocus();
                if (!isOpenDesc) {
                    mCommentsEt.setText("");
                    mCommentsEt.setHint(R.string.els_comment_closed);
                } else {
                    showSoftEditText();
                }
            }
        });
        menuDialog.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                menuDialog.dismiss();
                showDeleteConfirmDialog(false, replyId, commentPosition, itemPostion);
            }
        });
        menuDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                menuDialog.dismiss();
            }
        });
    }

    /**
     * The title text depends on isOnlyCommented. Confirming passes the id and both positions to
     * the presenter, whose result comes back through updateListAfterRemoveReply.
     */
    private void showDeleteConfirmDialog(boolean isOnlyCommented, String replyId, int commentPosition, int itemPostion) {
        ElsDiscussDeleteDialog deleteDialog = new ElsDiscussDeleteDialog(getActivity());
        deleteDialog.show();
        if (isOnlyCommented) {
            deleteDialog.titleTv.setText(R.string.els_comment_sure_delete);
        } else {
            deleteDialog.titleTv.setText(R.string.els_comment_delete_confirm);
        }
        deleteDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                deleteDialog.dismiss();
                mPresenter.deleteReply(replyId, commentPosition, itemPostion);
            }
        });
        deleteDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TbcFastClickUtil.isFastDoubleClick()){return;}
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Public and null-guarded, because it can run before initData or after the bound views are
     * cleared.
     */
    public void closeSoftEditText() {
        if (mMethodManager != null && mCommentsEt != null) {
            mMethodManager.hideSoftInputFromWindow(mCommentsEt.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the current keyboard state rather than forcing it open, so if the
     * keyboard is already shown, this call hides it.
     */
    private void showSoftEditText() {
        mMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Clears the text and stores the type as the tag that the send button reads. "public" gets the
     * default hint; any other type gets the reply hint formatted with the name.
     */
    public void setCommentType(String type, String name) {
        mCommentsEt.setText("");
        mCommentsEt.setTag(type);
        if ("public".equals(type)) {
            mCommentsEt.setHint(R.string.els_comment_et_hints);
        } else {
            mCommentsEt.setHint(ResourcesUtils.getString(R.string.els_comment_et_reply_hints, name));
        }
    }

    public void addComment(String str) {
        mPresenter.addComment(str, mCourseId);
    }

    public void addReply(String str) {
        mPresenter.addReply(str, mCourseId, mCurrentCommentId, mCurrentCirclePosition);
    }

    /**
     * Null-guarded because it can be called before onCreateView creates the adapter.
     */
    public void refreshCommentList(){
        if (mAdapter != null) {
            mAdapter.updateData(true);
        }
    }

    /**
     * TYPE_NULL stops the keyboard from entering text when comments are closed.
     */
    private void checkIfOpenComment(boolean isOpenComment){
        if (isOpenComment) {
            mCommentsEt.setHint(R.string.els_comment_et_hints);
        } else {
            mCommentsEt.setText("");
            mCommentsEt.setHint(R.string.els_comment_closed);
            mCommentsEt.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    /**
     * Returns to top-level mode only when the field is empty, so a half-typed reply keeps its
     * target after the keyboard hides.
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (mCommentsEt.getText().length() == 0) {
            setCommentType("public", "");
        }
    }

    /**
     * A null result changes nothing. An empty list is reloaded through the adapter. Otherwise the
     * new item is put at the front of a new list: [A, B] becomes [new, A, B].
     */
    @Override
    public void updateListAfterAddComment(ElsCourseCommentReply newReply) {
        if (newReply == null) {
            return;
        } else {
            List<ElsCourseCommentReply> courseComment = new ArrayList<>();
            if(mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                mAdapter.updateData(true);
            } else {
                List<ElsCourseCommentReply> data = mAdapter.getData();
                courseComment.add(newReply);
                courseComment.addAll(data);
                mAdapter.setData(courseComment);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * commentPosition must be a valid index into the adapter data. The reply is appended to the
     * comment's existing discuss list, or to a fresh one, and a copy is set back. For example, a
     * comment with two replies gets a third at the end.
     */
    @Override
    public void updateListAfterAddReply(ElsCourseCommentReply newReply, int commentPosition) {
        if (newReply == null) {
            return;
        }
        List<ElsCourseCommentReply> courseComments = mAdapter.getData();
        List<ElsCourseCommentReply> newReplys = new ArrayList<>();
        List<ElsCourseCommentReply> replys;
        if (ListUtil.isEmptyList(mAdapter.getData().get(commentPosition).getDiscussList())) {
            replys = new ArrayList<>();
        } else {
            replys = mAdapter.getData().get(commentPosition).getDiscussList();
        }
        replys.add(newReply);
        newReplys.addAll(replys);
        courseComments.get(commentPosition).setDiscussList(newReplys);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initCommentEtState() {
        setCommentType("public", "");
    }

    /**
     * ItemPostion -1 removes the top-level entry at commentPosition. Any other value removes index
     * commentPosition from the discuss list of the entry at ItemPostion. Both are list indices, so
     * they must be in range.
     */
    @Override
    public void updateListAfterRemoveReply(int commentPosition, int ItemPostion) {
        if (ItemPostion == -1) {
            mAdapter.getData().remove(commentPosition);
        } else {
            mAdapter.getData().get(ItemPostion).getDiscussList().remove(commentPosition);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Unbinding nulls the bound views. Removing the keyboard listener stops callbacks such as
     * onSoftKeyboardClosed from reaching mCommentsEt after it is nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mSoftKeyboardStateHelper != null) {
            mSoftKeyboardStateHelper.removeSoftKeyboardStateListener(this);
        }
    }
}
