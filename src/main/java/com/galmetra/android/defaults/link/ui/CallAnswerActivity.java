/*
 * Shows an incoming video-link invite and lets the user answer or refuse it. onCreate reads the
 * LinkPushDomain from the "linkPush" extra into a field that both buttons use. answer signs in to
 * NemoSDK as the current user, then hands CallActivity the initiator as a one-entry contact list
 * together with the meeting number. refuse sends a rejection through LinkService and closes at
 * once.
 */
package com.galmetra.android.defaults.link.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.LinkPushDomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The incoming video-link invite that PushMsgUnClickHandle opens for an "INVITE" push: shows who
 * calls. Answering signs in to the video SDK and opens CallActivity on the invite's meeting as the
 * answering side; refusing tells the server and closes.
 */
public class CallAnswerActivity extends BaseAppCompatActivity {

    /**
     * Set once in onCreate from the launching Intent and read by both answer and refuse. The
     * activity must be started with this extra, or the first use below throws.
     */
    private LinkPushDomain linkPushDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the invite waits, so the screen does not sleep before the
        // user decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call_answer);
        linkPushDomain = (LinkPushDomain) getIntent().getSerializableExtra("linkPush");
        TextView nameTv = findViewById(R.id.link_answer_name);
        nameTv.setText(linkPushDomain.getInitiatorName());
        findViewById(R.id.link_answer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
            }
        });
        findViewById(R.id.link_refuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
    }

    /**
     * Uses the current user's name and id for the SDK sign-in. CallActivity opens only from
     * onSuccess, so a failed sign-in leaves this screen open with a toast, and both buttons can be
     * pressed again.
     */
    private void answer() {
        NemoSDK.getInstance().loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
                new ConnectNemoCallback() {
                    @Override
                    public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                        // The only contact CallActivity gets is the initiator, built from the
                        // push's id and name without any contact lookup.
                        List<EimContacts> contacts = new ArrayList<>();
                        EimContacts initiator = new EimContacts();
                        initiator.setUserId(linkPushDomain.getInitiatorId());
                        initiator.setUserName(linkPushDomain.getInitiatorName());
                        contacts.add(initiator);
                        Intent intent = new Intent(CallAnswerActivity.this, CallActivity.class);
                        intent.putExtra("link_contact_list", (Serializable) contacts);
                        // The same meeting number goes in as both linkNumber and meetingId.
                        // myNumber is the call number that the SDK sign-in returned.
                        intent.putExtra("linkNumber", linkPushDomain.getMeetingNumber());
                        intent.putExtra("meetingId", linkPushDomain.getMeetingNumber());
                        intent.putExtra("myNumber", loginResponseData.getCallNumber());
                        // Only this screen sets callAnswer; the expert call in LinkMainActivity
                        // leaves it out.
                        intent.putExtra("callAnswer", true);
                        startActivity(intent);
                        // Finishing after startActivity takes the invite off the back stack, so
                        // leaving the call does not show it again.
                        finish();
                    }

                    @Override
                    public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

                    }

                    @Override
                    public void onFailed(int i) {
                        showToast(getString(R.string.link_login_failed));
                    }
                });
    }

    /**
     * The rejection is not waited on: all three callbacks are empty, so a failed request reports
     * nothing, and finish below runs at once.
     */
    private void refuse() {
        ServiceManager.getService(LinkService.class)
                .rejectMeeting(MainApplication.getUserId_2(), "APP", linkPushDomain.getMeetingNumber())
                .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
        finish();
    }
}
