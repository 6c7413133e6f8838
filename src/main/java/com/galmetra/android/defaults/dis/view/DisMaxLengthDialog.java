/*
 * A notice dialog that reuses the delete-dialog layout to show a message from the caller, with a
 * single confirm button that only closes it.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * dis字数限制dialog
 */
public class DisMaxLengthDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String disContent;
    private String disSure;

    /**
     * DisMaxLengthDialog
     *
     * @param context 上下文
     * @param disContent    内容
     */
    public DisMaxLengthDialog(Context context,String disContent,String disSure) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.disContent = disContent;
        this.disSure = disSure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the message and the button of this shared layout are set, so the close icon keeps
        // the layout's default visibility.
        setContentView(R.layout.dis_delete_dialog);

        initView();
    }

    /**
     * initView
     */
    private void initView() {
        TextView disContentName = findViewById(R.id.dis_content_content);
        TextView deleteTv = findViewById(R.id.dis_content_del);
        disContentName.setText(disContent);
        deleteTv.setText(disSure);
        deleteTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No other view gets this listener, so any other id is ignored.
        int i = v.getId();
        if (i == R.id.dis_content_del) {
            dismiss();
        }
    }

}
