/*
 * Shows a sheet as wide as the display, anchored to the bottom of the screen, that offers to
 * delete one comment or to cancel. The constructor only stores the presenter, the comment and the
 * list position. onCreate inflates the layout, then sizes the window, then wires the two buttons.
 * A delete click passes the stored position and the comment's id to CirclePresenter.deleteComment,
 * so the position must still match the host list's item when the user taps.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private CirclePresenter mPresenter;
    private ColleagueComment mCommentItem;
    /**
     * Position of the circle item in the host list, passed unchanged to deleteComment.
     */
    private int mCirclePosition;

    /**
     * CommentDialog
     *
     * @param context     上下文
     * @param presenter   对象
     * @param commentItem Item
     */
    public CommentDialog(Context context, CirclePresenter presenter, ColleagueComment commentItem,
                         int circlePosition) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.mPresenter = presenter;
        this.mCommentItem = commentItem;
        this.mCirclePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);

        // Window sizing runs after setContentView so the window already holds its content. It sets
        // the width to the default display's width, the gravity to the bottom and the bottom enter
        // animation.
        initWindowParams();
        initView();
    }

    /**
     * initWindowParams
     */
    private void initWindowParams() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim); //添加动画
    }

    /**
     * initView
     */
    private void initView() {
        TextView deleteTv = findViewById(R.id.deleteTv);
        TextView cancel = findViewById(R.id.cancel);
        // With no comment there is nothing to delete, so only the cancel button is shown. Both
        // buttons still get this dialog as their listener.
        if (mCommentItem != null) {
            deleteTv.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        }
        deleteTv.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.deleteTv) {
            //删除评论
            if (mPresenter != null && mCommentItem != null) {
                mPresenter.deleteComment(mCirclePosition, mCommentItem.getCommentId());
            }
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }


}
