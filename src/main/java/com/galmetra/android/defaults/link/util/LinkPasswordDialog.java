/*
 * Holds the meeting whose password it checks and the listener to run on success. onCreate wires
 * cancel to a plain dismiss and wires sure to a string comparison between the typed text and the
 * meeting's password.
 */
package com.galmetra.android.defaults.link.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.link.domain.OpenLinkMeeting;

/**
 * Asks for the password of a locked meeting. Sure with the meeting's password closes the dialog
 * and tells the listener; a wrong password leaves it open with a hint.
 */
public class LinkPasswordDialog extends Dialog {

    private OpenLinkMeeting openLinkMeeting;
    private OnSureBtnClickListener onSureBtnClickListener;

    public LinkPasswordDialog(Context context, OpenLinkMeeting openLinkMeeting) {
        super(context);
        // The meeting's getPassword must not be null when sure is pressed, because the check calls
        // equals on it.
        this.openLinkMeeting = openLinkMeeting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_password_dialog);
        final EditText passwordEt = findViewById(R.id.link_password_et);
        findViewById(R.id.link_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
        findViewById(R.id.link_password_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact, with no trimming or case folding, so " abc" does not open a
                // meeting whose password is "abc".
                if (openLinkMeeting.getPassword().equals(passwordEt.getText().toString())) {
                    dismiss();
                    // setOnSureBtnClickListener must be called before a correct password is
                    // entered. The listener is called with no null check, after the dialog has
                    // already been dismissed.
                    onSureBtnClickListener.onClick();
                } else {
                    Toast.makeText(getContext(), R.string.link_password_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setOnSureBtnClickListener(OnSureBtnClickListener onSureBtnClickListener) {
        this.onSureBtnClickListener = onSureBtnClickListener;
    }

    public interface OnSureBtnClickListener {
        void onClick();
    }
}
