/*
 * Broadcaster screen: it reads Param from the Intent, enters the room with the push token and room
 * id, and only then enables the start button. One button starts the live and, once live, asks to
 * end it. While live, the back key opens the same confirm dialog. mLiving decides both paths, and
 * the room is left in onDestroy whatever state the screen ends in.
 */
package com.galmetra.android.defaults.live.uilibs.broadcast;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.util.LiveBroadcastQuitDialog;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.VssRoomManger;
import pelvador.com.vss.utils.sp.PreferenceManager;

/**
 * 主播发起直播：进入自己的直播间后可开始直播；结束或返回时确认后结束直播并退出
 */
public class BroadcastActivity extends AppCompatActivity {
    private Param param;
    private Button mStartBtn;
    /**
     * Set only after roomStartLive succeeds and never reset here, because ending the live finishes
     * the activity.
     */
    private boolean mLiving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.broadcast_activity);
        // Precondition: the caller must put a Param under "param", because the next line reads
        // from it right away.
        param = (Param) getIntent().getSerializableExtra("param");
        ((TextView) findViewById(R.id.broadcast_title_tv)).setText(param.liveTitle);
        mStartBtn = findViewById(R.id.broadcast_start_btn);
        // Disabled until enterRoom succeeds, so startLive cannot run before the room is joined;
        // after an enter error it stays disabled.
        mStartBtn.setEnabled(false);
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiving) {
                    showQuitDialog();
                } else {
                    startLive();
                }
            }
        });
        findViewById(R.id.broadcast_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Initialised before the room calls below.
        PreferenceManager.init(this);
        VssRoomManger.getInstance().enterRoom(param.broToken, param.broId, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo data) {
                mStartBtn.setEnabled(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private void startLive() {
        VssRoomManger.getInstance().roomStartLive(new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                mLiving = true;
                // The same button now ends the live, because its click listener checks mLiving.
                mStartBtn.setText(R.string.live_end_live);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    private void showQuitDialog() {
        LiveBroadcastQuitDialog dialog = new LiveBroadcastQuitDialog(this);
        dialog.setOnSubmitClickListener(new LiveBroadcastQuitDialog.OnSubmitClickListener() {
            @Override
            public void onClick() {
                // The screen closes only when ending succeeds. On error a toast shows, and the
                // screen stays open with mLiving still true.
                VssRoomManger.getInstance().roomEndLive(new CallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
            }
        });
        dialog.show();
    }

    /** 直播中返回需确认结束直播 */
    @Override
    public void onBackPressed() {
        if (mLiving) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static leave call runs on every destroy, including when the user backs out before
        // starting.
        VssRoomManger.leaveRoom();
    }
}
