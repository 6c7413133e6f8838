/*
 * Shows a centered popup with an image drawn from a code string, a text field, and cancel and
 * confirm buttons. The constructor stores the code and runs init, which binds the views through
 * ViewHolder and draws the image when there is a code. It also wires the clicks: an image tap asks
 * the listener for a new code, confirm passes the typed text to checkUCVerificationCode, and
 * cancel dismisses the popup. setVerificationCode redraws the image whenever a new code string
 * arrives. The listener is read at click time, so it may be set after construction.
 */
package com.galmetra.android.defaults.uc.weiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.uc.util.VerificationUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;

import razerdp.basepopup.BasePopupWindow;

public class UcVerificationCodePop extends BasePopupWindow {

    public Context context;

    private ViewHolder holder;

    public String mVerificationCode;
    public String inputVerificationCode;

    /**
     * While this is null, image and confirm taps do nothing; only cancel still works.
     */
    private UCVerificationCodeListener listener;

    private VerificationUtil verificationUtil;

    public UCVerificationCodeListener getListener() {
        return listener;
    }

    public void setListener(UCVerificationCodeListener listener) {
        this.listener = listener;
    }

    public UcVerificationCodePop(Context context, String mVerificationCode) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.context = context;
        this.mVerificationCode = mVerificationCode;
        // init must come after the field assignments because it reads mVerificationCode to decide
        // whether to draw the image.
        init();
    }

    public String getVerificationCode() {
        return mVerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.mVerificationCode = verificationCode;
        // No empty or "null" check is made here, unlike in init; the string goes straight to
        // bitmap creation.
        showVerificationImg(mVerificationCode);
    }

    private void init() {
        holder = new ViewHolder(getContentView());
        // An empty code, or the literal text "null", leaves the image as the layout defines it.
        if (StringUtils.isNotEmpty(mVerificationCode) && !mVerificationCode.equals("null")) {
            showVerificationImg(mVerificationCode);
        }
        // The listener can answer this tap by calling setVerificationCode, which redraws the
        // image.
        holder.mUcVerificationDialogImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getUCVerificationCode();
                }
            }
        });
        holder.mUcVerificationDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is kept in inputVerificationCode and handed to the listener.
                inputVerificationCode = holder.mUcVerificationDialogEdittext.getText().toString();
                // Without a listener, the text is still stored but is not sent anywhere.
                if (inputVerificationCode != null && listener != null) {
                    listener.checkUCVerificationCode(inputVerificationCode);
                }
            }
        });
        holder.mUcVerificationDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // Inflates the layout whose ids ViewHolder and its binding class look up.
        return this.createPopupById(R.layout.uc_verification_pop);
    }

    // 显示验证图片
    private void showVerificationImg(String verificationCode) {
        verificationUtil = VerificationUtil.getInstance();
        // The code string is rendered into a bitmap, which replaces whatever the image view showed
        // before.
        Bitmap bitmap = verificationUtil.createOpenBitmap(verificationCode);
        holder.mUcVerificationDialogImg.setImageBitmap(bitmap);
    }

    /**
     * The fields are left non-private so the generated binding class can assign them when
     * ButterKnife.bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.uc_verification_pop_edittext)
        EditTextWithClear mUcVerificationDialogEdittext;
        @BindView(R.id.uc_verification_pop_img)
        ImageView mUcVerificationDialogImg;
        @BindView(R.id.uc_verification_pop_layout)
        LinearLayout mUcVerificationDialogLayout;
        @BindView(R.id.uc_verification_pop_cancel)
        TextView mUcVerificationDialogCancel;
        @BindView(R.id.uc_verification_pop_sure)
        TextView mUcVerificationDialogSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * getUCVerificationCode is called on image taps, and checkUCVerificationCode gets the typed
     * text on confirm.
     */
    public interface UCVerificationCodeListener{
        void getUCVerificationCode();
        void checkUCVerificationCode(String code);
    }
}
