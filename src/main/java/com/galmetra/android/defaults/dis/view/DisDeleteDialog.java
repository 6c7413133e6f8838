/*
 * Shows a confirmation dialog whose message and button text come from the caller. Its button can
 * remove a circle post through CirclePresenter.deleteCircle. The constructor stores the id and the
 * presenter only as a pair. initView shows a close icon only when the button text equals the
 * dm_action_delete string. The button tap runs the delete when it can, shows a toast and closes
 * the dialog, while the close icon just closes it.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.mc.character.StringUtils;

/**
 * dis删除dialog
 */
public class DisDeleteDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String circleId;
    private CirclePresenter presenter;
    private String disContent;
    private String disCancel;


    /**
     * DisDeleteDialog
     *
     * @param context  上下文
     * @param circleId 动态id
     * @param presenter   presenter
     */
    public DisDeleteDialog(Context context, String circleId, CirclePresenter presenter,
                           String disContent, String disCancel) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        // Either a blank id or a null presenter leaves both fields null. The delete tap then shows
        // the toast and closes with no presenter call.
        if (StringUtils.isNotBlank(circleId) && presenter != null) {
            this.circleId = circleId;
            this.presenter = presenter;
        }
        this.disContent = disContent;
        this.disCancel = disCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dis_delete_dialog);
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        TextView disContentName =  findViewById(R.id.dis_content_content);
        TextView deleteTv =  findViewById(R.id.dis_content_del);
        ImageView disCancelImg =  findViewById(R.id.dis_cancel);

        // Compared against the localized string, so the icon appears only when the caller passed
        // exactly that text.
        if (disCancel.equals(mContext.getString(R.string.dm_action_delete))) {
            disCancelImg.setVisibility(View.VISIBLE);
        }
        deleteTv.setText(disCancel);
        disContentName.setText(disContent);
        deleteTv.setOnClickListener(this);
        disCancelImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dis_content_del) {
            if (presenter != null && StringUtils.isNotBlank(circleId)) {
                presenter.deleteCircle(circleId);
            }
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (id == R.id.dis_cancel) {
            dismiss();
        }
    }

}
