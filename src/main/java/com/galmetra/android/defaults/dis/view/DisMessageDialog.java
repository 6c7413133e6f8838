/*
 * Bottom-anchored, full-width dialog offering delete and cancel actions for a comment. initView
 * shows the delete button only when a comment item was passed in, while cancel is always visible.
 * A delete click asks the presenter to delete with the fixed argument "all" when both presenter
 * and comment exist, and either button then dismisses the dialog.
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

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;

public class DisMessageDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private CirclePresenter mPresenter;
    private ColleagueComment mCommentItem;
    private int mCirclePosition;

    /**
     * commentItem may be null, which hides the delete button; the presenter may also be null, in
     * which case delete only dismisses.
     */
    public DisMessageDialog(Context context, CirclePresenter presenter, ColleagueComment mCommentItem, int circlePosition) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mPresenter = presenter;
        this.mCommentItem = mCommentItem;
        mCirclePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_message_dialog);

        initWindowParams();
        initView();
    }

    private void initWindowParams(){
        Window window = getWindow();

        // 获取屏幕宽高
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        WindowManager.LayoutParams params = window.getAttributes();
        // Full display width in pixels; gravity then pins the window to the bottom edge.
        params.width = display.getWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    private void initView(){
        TextView deleteTv = (TextView) findViewById(R.id.deleteTv);
        TextView cancelTv = (TextView) findViewById(R.id.cancel);
        if(mCommentItem !=null){
            deleteTv.setVisibility(View.VISIBLE);
            cancelTv.setVisibility(View.VISIBLE);
        }else{
            deleteTv.setVisibility(View.GONE);
            cancelTv.setVisibility(View.VISIBLE);
        }
        // Listeners are attached even when delete is hidden; a GONE view receives no clicks.
        deleteTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.deleteTv:
                if(mPresenter != null){
                    if(mCommentItem != null){
                        // The argument is the literal "all", not an id taken from mCommentItem or
                        // mCirclePosition.
                        mPresenter.deleteCircle("all");
                    }
                }
                // Runs whether or not the delete request was made.
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
