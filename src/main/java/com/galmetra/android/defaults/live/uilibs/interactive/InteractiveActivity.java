/*
 * Call screen for joining a live as a speaker: it reads Param, registers an RtcLister on
 * VssRtcManger, then asks to speak with audio and video on. The listener drives the UI. Status
 * codes from messageChange set the status text, and addStream and removeStream adjust
 * mRemoteCount, which showMemberCount renders. Hanging up goes through a confirm dialog that only
 * finishes the activity, and the room is left in onDestroy.
 */
package com.galmetra.android.defaults.live.uilibs.interactive;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.util.LiveLianmaiCloseDialog;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.module.rtc.IVssRtcLister;
import pelvador.com.vss.module.rtc.VssRtcManger;

/**
 * 连麦互动：上麦后显示互动房间的连接状态与连麦人数，挂断时确认后下麦退出
 */
public class InteractiveActivity extends AppCompatActivity {
    /** 互动房间状态（VssRtcManger 给出的码） */
    private static final int STATUS_DISCONNECTED = 10005;
    private static final int STATUS_ERROR = 10006;
    private static final int STATUS_READY = 10007;
    private static final int STATUS_CONNECTED = 10008;

    private TextView mStatusView;
    private TextView mMemberView;
    /**
     * Number of remote streams currently shown; it starts at 0 and never goes below 0.
     */
    private int mRemoteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.interactive_activity);
        Param param = (Param) getIntent().getSerializableExtra("param");
        ((TextView) findViewById(R.id.interactive_title_tv)).setText(param.liveTitle);
        mStatusView = findViewById(R.id.interactive_status_tv);
        mMemberView = findViewById(R.id.interactive_member_tv);
        mStatusView.setText(R.string.live_interactive_connecting);
        // Shows the starting count of 0 before any stream arrives.
        showMemberCount();
        findViewById(R.id.interactive_hang_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveLianmaiCloseDialog dialog = new LiveLianmaiCloseDialog(InteractiveActivity.this);
                dialog.setOnSubmitClickListener(new LiveLianmaiCloseDialog.OnSubmitClickListener() {
                    @Override
                    public void onClick() {
                        // Only finishes; leaving the room happens in onDestroy.
                        finish();
                    }
                });
                dialog.show();
            }
        });
        VssRtcManger rtc = VssRtcManger.getInstance(this);
        // Registered before speak, so the listener is in place for the status and stream callbacks
        // of this join.
        rtc.setRtvLister(new RtcLister());
        JSONObject options = new JSONObject();
        try {
            options.put("audio", true);
            options.put("video", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success needs no work here because the listener reports the connection state; only a
        // failure sets the error text and shows the message.
        rtc.speak(options, param.userName, new CallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mStatusView.setText(R.string.live_interactive_error);
                Toast.makeText(InteractiveActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMemberCount() {
        // The count is the format argument of the member string; for example, two added streams
        // and one removed show 1.
        mMemberView.setText(getString(R.string.live_interactive_member, mRemoteCount));
    }

    private class RtcLister implements IVssRtcLister {
        @Override
        public void onMessage(JSONObject message) {
        }

        @Override
        public void onRefreshMembers(JSONObject message) {
        }

        @Override
        public void addStream(Stream stream) {
            mRemoteCount++;
            showMemberCount();
        }

        @Override
        public void removeStream(Stream stream) {
            // Clamped at 0, so a removal with no matching add cannot show a negative count.
            mRemoteCount = Math.max(0, mRemoteCount - 1);
            showMemberCount();
        }

        @Override
        public void updateStream(Stream stream) {
        }

        @Override
        public void messageChange(int status) {
            // Codes other than the four known ones leave the status text unchanged.
            switch (status) {
                case STATUS_DISCONNECTED:
                    mStatusView.setText(R.string.live_interactive_disconnected);
                    break;
                case STATUS_ERROR:
                    mStatusView.setText(R.string.live_interactive_error);
                    break;
                case STATUS_READY:
                    mStatusView.setText(R.string.live_interactive_connecting);
                    break;
                case STATUS_CONNECTED:
                    mStatusView.setText(R.string.live_interactive_connected);
                    break;
            }
        }
    }

    /** 离开页面即下麦 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VssRtcManger.leaveRoom();
    }
}
