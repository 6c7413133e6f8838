/*
 * Builds the video-link home screen and wires it to LinkMainPresenter. onCreate sets up the two
 * entry rows and the expert list, then asks the presenter for contacts, terminals and the
 * concurrent-line count. The presenter answers through the LinkMainView methods below, which fill
 * the list, store the contacts and set the count text. Tapping an expert runs callExpert, which
 * chains a server request, a usage count and a video SDK sign-in before it opens CallActivity.
 */
package com.galmetra.android.defaults.link.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.dis.api.RecycleViewItemListener;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.link.adapter.LinkTerminalAdapter;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.OpenLinkMeeting;
import com.galmetra.android.defaults.link.domain.OpenLinkTerminal;
import com.galmetra.android.defaults.link.presenter.LinkMainPresenter;
import com.galmetra.android.defaults.link.view.LinkMainView;

import java.io.Serializable;
import java.util.List;

import rx.Observer;

/**
 * The video-link home, opened from discover and the app square: the unit's concurrent-line
 * count, the ways to link (a contact, a terminal or meeting number) and the recommended experts,
 * whose terminal a tap calls.
 */
public class LinkMainActivity extends BaseMVPActivity<LinkMainPresenter> implements LinkMainView {

    /**
     * Holds the expert rows; item clicks index into its current data list.
     */
    private LinkTerminalAdapter mTerminalAdapter;
    /**
     * Stays null until the presenter calls showContactsList, so opening the contacts screen before
     * that passes a null list.
     */
    private List<EimContacts> mContactsList;
    private TextView mBingFaShuTv;
    /**
     * Shown when the expert list is empty or failed to load.
     */
    private TextView mTerminalEmptyTv;

    @Override
    protected LinkMainPresenter initPresenter() {
        return new LinkMainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_main_activity);
        initFinishBtn(R.id.return_btn);
        mBingFaShuTv = findViewById(R.id.link_main_bingfashu_tv);
        mTerminalEmptyTv = findViewById(R.id.link_main_terminal_empty_tv);
        findViewById(R.id.link_main_contacts_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LinkMainActivity.this, LinkContactsActivity.class);
                intent.putExtra(LinkContactsActivity.CONTACTS_LIST, (Serializable) mContactsList);
                startActivity(intent);
            }
        });
        findViewById(R.id.link_main_connection_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LinkMainActivity.this, LinkConnectionActivity.class));
            }
        });
        RecyclerView terminalList = findViewById(R.id.link_main_terminal_list);
        terminalList.setLayoutManager(new LinearLayoutManager(this));
        mTerminalAdapter = new LinkTerminalAdapter(this);
        mTerminalAdapter.setLinkPresenter(mPresenter);
        mTerminalAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes the adapter's current data, which is the list last
                // passed to showTerminalInfoList.
                callExpert(mTerminalAdapter.getDatas().get(position));
            }

            @Override
            public boolean onItemLongClick(int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        terminalList.setAdapter(mTerminalAdapter);

        // The three loads start together and finish independently. Each result arrives through its
        // own view method, in whatever order the presenter delivers them.
        mPresenter.loadContactsData();
        mPresenter.getLinkTerminalInfo();
        mPresenter.getLinkBingFaShu();
    }

    @Override
    public void showTerminalInfoList(List<OpenLinkTerminal> openLinkTerminalList) {
        // Replaces the whole list and redraws it. When ListUtil.isEmptyList reports the list
        // empty, the empty note is shown instead.
        mTerminalAdapter.setDatas(openLinkTerminalList);
        mTerminalAdapter.notifyDataSetChanged();
        mTerminalEmptyTv.setVisibility(ListUtil.isEmptyList(openLinkTerminalList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContactsList(List<EimContacts> eimContactsList) {
        mContactsList = eimContactsList;
    }

    @Override
    public void showTerminalInfoListFail() {
        // A failed load shows the empty note but leaves any earlier rows in the adapter.
        mTerminalEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLinkBingFaShu(Integer bingFaShu) {
        mBingFaShuTv.setText(getString(R.string.link_main_bingfashu, bingFaShu));
    }

    /**
     * Has the server call the expert's terminal into a new meeting, counts the connection, then
     * joins the meeting; the call screen invites the terminal once connected.
     */
    private void callExpert(final OpenLinkTerminal terminal) {
        // The progress indicator is hidden in both onNext and onError, so every outcome of the
        // first request clears it.
        showProgress();
        final LinkService linkService = ServiceManager.getService(LinkService.class);
        linkService.appCallTerminalByMeeting(terminal.getExpertId())
                .compose(RxJavaUtil.<OpenLinkMeeting>applySchedulersAndHandleError())
                .subscribe(new Observer<OpenLinkMeeting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
                    }

                    @Override
                    public void onNext(final OpenLinkMeeting openLinkMeeting) {
                        hideProgress();
                        // An offline terminal ends the attempt here with a toast, before the
                        // connection is counted or the SDK sign-in starts.
                        if ("offline".equals(openLinkMeeting.getTerminalStatus())) {
                            showToast(getString(R.string.link_terminal_offline));
                            return;
                        }
                        // The count request is not waited on. Its callbacks are empty and the
                        // sign-in below starts at once, so a failed count does not stop the call.
                        linkService.countExpertConnectionTimes(terminal.getExpertId())
                                .compose(RxJavaUtil.<Boolean>applySchedulersAndHandleError())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                    }
                                });
                        // CallActivity opens only after the SDK sign-in succeeds. It receives the
                        // meeting number from the server reply and its own call number from the
                        // sign-in.
                        NemoSDK.getInstance().loginExternalAccount(MainApplication.getUserInfo().getUserName(),
                                MainApplication.getUserInfo().getUserId(), new ConnectNemoCallback() {
                                    @Override
                                    public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                                        Intent intent = new Intent(LinkMainActivity.this, CallActivity.class);
                                        // isfromterminal and terminalid tell CallActivity which
                                        // terminal this call is for. linkName and linkUrl carry
                                        // the expert's name and head image.
                                        intent.putExtra("isfromterminal", true);
                                        intent.putExtra("linkName", terminal.getExpertName());
                                        intent.putExtra("terminalid", terminal.getTerminalInfo().getTerminalId());
                                        intent.putExtra("meetingId", openLinkMeeting.getMeetingNumber());
                                        intent.putExtra("linkUrl", terminal.getExpertHeadImg());
                                        intent.putExtra("myNumber", loginResponseData.getCallNumber());
                                        // This activity is not finished, so it stays on the back
                                        // stack under the call screen.
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        // A failed sign-in only shows a toast; tapping the expert
                                        // again starts over with a new server request.
                                        showToast(getString(R.string.link_login_failed));
                                    }

                                    @Override
                                    public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {
                                    }
                                });
                    }
                });
    }
}
