/*
 * Lets the user type a number, asks the backend what that number points to, and opens CallActivity
 * with extras describing the call. A tap on the connect frame goes to startConnection, which
 * checks and parses the input, then getTerminalMeeting, which picks one of three paths: a password
 * dialog, callMeeting, or a direct call by link number. Each path logs in to NemoSDK with the
 * current user's name and id, and only on success starts CallActivity, passing the SDK's call
 * number as "myNumber". A second chain (getTerminalByNumber, getTerminalStatus, then inIdle,
 * inCallNew or inCallTerminal) shares the mTerminalInfo field, so the status and call steps must
 * run after a lookup that stored a non-null terminal.
 */
package com.galmetra.android.defaults.link.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.blankj.utilcode.util.KeyboardUtils;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.OpenLinkMeeting;
import com.galmetra.android.defaults.link.domain.TerminalInfo;
import com.galmetra.android.defaults.link.domain.TerminalMeeting;
import com.galmetra.android.defaults.link.presenter.LinkConnectionPresenter;
import com.galmetra.android.defaults.link.util.LinkPasswordDialog;
import com.galmetra.android.defaults.link.view.LinkConnectionView;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observer;

/**
 * Screen for starting a call from a typed number; its presenter comes from initPresenter and it
 * acts as its own LinkConnectionView.
 */
public class LinkConnectionActivity extends BaseMVPActivity<LinkConnectionPresenter> implements LinkConnectionView {

    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.link_title)
    RelativeLayout mLinkTitle;
    @BindView(R.id.link_connection_et)
    EditText mLinkConnectionEt;
    @BindView(R.id.link_connection_tv)
    TextView mLinkConnectionTv;
    @BindView(R.id.link_connection_fl)
    FrameLayout mLinkConnectionFl;
    /**
     * One SDK singleton, used by every login call in this class.
     */
    private NemoSDK nemoSDK = NemoSDK.getInstance();
    /**
     * Time of the last accepted confirm in the password dialog, used for a one-second debounce
     * there.
     */
    private long lastClickTime = 0;
    /**
     * Set only by getTerminalByNumber's onNext; getTerminalStatus, inIdle, inCallNew and
     * inCallTerminal read it without a null check.
     */
    private TerminalInfo mTerminalInfo;
    /**
     * Time of the last accepted tap on the connect frame, used for a two-second debounce.
     */
    private long mLasttime = 0;

    @Override
    protected LinkConnectionPresenter initPresenter() {
        // The activity itself is passed as the view the presenter talks to.
        return new LinkConnectionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which uses the bound views from it.
        setContentView(R.layout.link_connection_activity);
        //检查权限
        checkPermission();
        // checkPermission only sends the request and does not wait for the user's answer, so the
        // view is set up straight away.
        initView();

    }

    private void initView() {
        initFinishBtn(mReturnBtn);
        mLinkConnectionFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 两秒内的重复点击忽略
                if ((System.currentTimeMillis()-mLasttime) < 2000){
                    return;
                }
                mLasttime = System.currentTimeMillis();
                startConnection();

            }
        });
    }

    private void startConnection(){
        // The keyboard is hidden before checking, so the toast or the next screen is not covered.
        KeyboardUtils.hideSoftInput(this);
        Editable s = mLinkConnectionEt.getText();
        // Null or whitespace-only text goes to the else branch and shows the "number must not be
        // empty" string instead of calling the backend.
        if (s != null && !StringUtils.isBlank(s.toString())) {
            String linkNumber = mLinkConnectionEt.getText().toString().trim();
            long mLinkNumber;
            try {
                // The trimmed text must fit a long. Example: " 12345 " becomes "12345" and 12345.
                // "12a", or a number past the long range, throws NumberFormatException, shows the
                // invalid-number toast and stops.
                mLinkNumber = Long.parseLong(linkNumber);
            } catch (NumberFormatException e) {
                showToast("无效的号码，请重新输入");
                return;
            }
            // Both forms go on: the long is sent to the lookup, and the trimmed string is what
            // later goes into the intent extras.
            getTerminalMeeting(mLinkNumber,linkNumber);

        } else {
            ActivityUtils.showShortToast(this, getString(R.string.linknumber_not_null));

        }

    }

    /**
     * Looks up the number on the backend. The answer decides between a meeting join and a direct
     * link call; there is no progress indicator on this path.
     */
    private void getTerminalMeeting(long linkNumber,String strNumber) {
        ServiceManager.getService(LinkService.class).getTerminalMeetingByNumber(linkNumber)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<TerminalMeeting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // The failure is turned into an AppErrorInfo so showErrorMessage can show
                        // it.
                        AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
                        showErrorMessage(error);
                        hideProgress();
                    }

                    @Override
                    public void onNext(TerminalMeeting mTerminalMeeting) {
                        // A null result does nothing: no toast, no call.
                        if (mTerminalMeeting != null){
                            // Only "meeting present and terminal absent" counts as a meeting. Any
                            // other mix, such as both present or the meeting missing, falls to the
                            // direct link call below.
                            if (mTerminalMeeting.getLinkMeetingVO() !=null && mTerminalMeeting.getLinkTerminalVO() == null){
                                // A non-null, non-empty password opens the dialog; a null or empty
                                // one joins at once with "" as the password.
                                if (mTerminalMeeting.getLinkMeetingVO().getPassword() != null && mTerminalMeeting.getLinkMeetingVO().getPassword().length() > 0){
                                    //有密码 弹窗输入密码
                                    showEnterPassWordDialog(mTerminalMeeting.getLinkMeetingVO(),strNumber,mTerminalMeeting.getLinkMeetingVO().getPassword());
                                }else {
                                    //无密码
                                    callMeeting(strNumber,"");
                                }
                            }else {
                                //发起连通
                                nemoSDK.loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
                                        new ConnectNemoCallback() {
                                            @Override
                                            public void onSuccess(LoginResponseData mResponseData, boolean isNetworkDetectionResultFinish) {
                                                // On login success, starts a call by the typed link
                                                // number, marked as not from a terminal, with no
                                                // meeting id.
                                                Intent mIntent = new Intent(LinkConnectionActivity.this, CallActivity.class);
                                                mIntent.putExtra("linkNumber",strNumber);
                                                mIntent.putExtra("isfromterminal",false);
                                                mIntent.putExtra("linkUrl","default");
                                                mIntent.putExtra("myNumber",mResponseData.getCallNumber());
                                                startActivity(mIntent);
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                // The failure code is not shown; every login failure
                                                // gives the same toast.
                                                showToast(getString(R.string.link_login_failed));
                                            }

                                            // Not needed here: only the first login result is
                                            // acted on.
                                            @Override
                                            public void onNetworkTopologyDetectionFinished(LoginResponseData mResponseData) {
                                            }
                                        });
                            }
                        }
                    }
                });

    }

    /**
     * Opens the password dialog for a meeting. On confirm, callMeeting gets the password from the
     * lookup response, as captured here.
     */
    private void showEnterPassWordDialog(OpenLinkMeeting linkMeetingVO, final String strNumber, final String pwd) {
        LinkPasswordDialog mLinkPasswordDialog = new LinkPasswordDialog(this,linkMeetingVO);
        mLinkPasswordDialog.setOnSureBtnClickListener(new LinkPasswordDialog.OnSureBtnClickListener() {
            @Override
            public void onClick() {
                // One-second debounce on confirm. Example: confirms at 5000 ms and 5600 ms run
                // callMeeting once; a third at 6000 ms (gap 1000) runs it again.
                if ((System.currentTimeMillis()-lastClickTime) < 1000){
                    return;
                }
                lastClickTime = (System.currentTimeMillis());
                callMeeting(strNumber,pwd);
            }
        });
        mLinkPasswordDialog.show();

    }

    /**
     * Logs in and opens CallActivity as a meeting join. The typed number goes in as "meetingId",
     * and "pwd" holds the meeting password, or "" when it has none.
     */
    private void callMeeting(final String strNumber,final String pwd){
        nemoSDK.loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
                new ConnectNemoCallback() {
                    @Override
                    public void onSuccess(LoginResponseData mResponseData, boolean isNetworkDetectionResultFinish) {
                        Intent mIntent = new Intent(LinkConnectionActivity.this, CallActivity.class);
                        // This flag and "meetingId" mark a meeting join, where the direct link
                        // call uses "linkNumber" instead.
                        mIntent.putExtra("iscallmeeting",true);
                        mIntent.putExtra("isfromterminal",false);
                        mIntent.putExtra("meetingId",strNumber);
                        mIntent.putExtra("linkUrl","default");
                        mIntent.putExtra("myNumber",mResponseData.getCallNumber());
                        mIntent.putExtra("pwd",pwd);
                        startActivity(mIntent);
                    }

                    @Override
                    public void onFailed(int code) {
                        showToast(getString(R.string.link_login_failed));
                    }

                    @Override
                    public void onNetworkTopologyDetectionFinished(LoginResponseData mResponseData) {
                    }
                });
    }

    /**
     * Looks up a terminal by its number and, if one comes back, goes on to ask for its status.
     */
    private void getTerminalByNumber(String terminalNumber) {
        ServiceManager.getService(LinkService.class).getTerminalByNumber(terminalNumber)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<TerminalInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableUtil.throwableToAppErrorInfo(e);
                    }

                    @Override
                    public void onNext(TerminalInfo terminalInfo) {
                        // Stored before the null check, so a null answer also clears any terminal
                        // kept from an earlier lookup.
                        mTerminalInfo = terminalInfo;
                        if (mTerminalInfo != null) {
                            getTerminalStatus();
                        } else {
                            showToast("无效的号码，请重新输入");
                        }
                    }
                });

    }

    /**
     * Asks the backend to call the stored terminal as the current user. The returned status picks
     * the next step, and the progress shown here is hidden in onNext or onError.
     */
    private void getTerminalStatus() {
        showProgress();
        ServiceManager.getService(LinkService.class).appCallTerminal(MainApplication.getUserId_2(), mTerminalInfo.getTerminalId())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<OpenLinkMeeting>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
                        showErrorMessage(error);
                        hideProgress();
                    }

                    @Override
                    public void onNext(OpenLinkMeeting openLinkMeeting) {
                        // Progress is hidden first, so every outcome clears it, including a null
                        // result or an unknown status.
                        hideProgress();

                        if (openLinkMeeting != null) {
                            // compareTo(...) == 0 is an exact, case-sensitive match. A status that
                            // is empty or matches none of the four values does nothing after the
                            // progress is hidden.
                            if (StringUtils.isNotEmpty(openLinkMeeting.getTerminalStatus())
                                    && openLinkMeeting.getTerminalStatus().compareTo("offline") == 0) {
                                // "offline" stops here with a toast; no login is tried.
                                showToast("终端不在线，请稍后再试");
                            } else if (StringUtils.isNotEmpty(openLinkMeeting.getTerminalStatus())
                                    && openLinkMeeting.getTerminalStatus().compareTo("idle") == 0) {
                                // "idle" passes the meeting number from the status answer to
                                // inIdle.
                                inIdle(openLinkMeeting.getMeetingNumber());
                            } else if (StringUtils.isNotEmpty(openLinkMeeting.getTerminalStatus())
                                    && openLinkMeeting.getTerminalStatus().compareTo("incall") == 0) {
                                // "incall" passes the meeting number from the status answer to
                                // inCallNew.
                                inCallNew(openLinkMeeting.getMeetingNumber());

                            } else if (StringUtils.isNotEmpty(openLinkMeeting.getTerminalStatus())
                                    && openLinkMeeting.getTerminalStatus().compareTo("incallTerminal") == 0) {
                                // "incallTerminal" uses the stored terminal id, not a meeting
                                // number, because inCallTerminal asks the backend for a meeting id
                                // itself.
                                inCallTerminal(mTerminalInfo.getTerminalId());
                            }
                        }
                    }
                });
    }

    /**
     * Joins the meeting the terminal is already in, marked as from a terminal. Unlike inIdle, it
     * sends no "terminalid" extra.
     */
    private void inCallNew(final String meetingnumber) {
        //发起连通
        nemoSDK.loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
                new ConnectNemoCallback() {
                    @Override
                    public void onSuccess(LoginResponseData mResponseData, boolean isNetworkDetectionResultFinish) {
                        Intent mIntent = new Intent(LinkConnectionActivity.this, CallActivity.class);
                        // getNumber() must be non-null here, or toString() throws inside the login
                        // callback.
                        mIntent.putExtra("linkNumber", mTerminalInfo.getNumber().toString());
                        mIntent.putExtra("isfromterminal",true);
                        mIntent.putExtra("linkName",mTerminalInfo.getTerminalName());
                        mIntent.putExtra("meetingId",meetingnumber);
                        mIntent.putExtra("linkUrl","default");
                        mIntent.putExtra("myNumber",mResponseData.getCallNumber());
                        startActivity(mIntent);
                    }

                    @Override
                    public void onFailed(int code) {
                        showToast(getString(R.string.link_login_failed));
                    }

                    @Override
                    public void onNetworkTopologyDetectionFinished(LoginResponseData mResponseData) {
                    }
                });
    }

    /**
     * Starts a call with an idle terminal. It sends the same extras as inCallNew, plus
     * "terminalid".
     */
    private void inIdle(final String meetingnumber) {
        //发起连通
        nemoSDK.loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
                new ConnectNemoCallback() {
                    @Override
                    public void onSuccess(LoginResponseData mResponseData, boolean isNetworkDetectionResultFinish) {
                        Intent mIntent = new Intent(LinkConnectionActivity.this, CallActivity.class);
                        mIntent.putExtra("linkNumber", mTerminalInfo.getNumber().toString());
                        mIntent.putExtra("isfromterminal",true);
                        mIntent.putExtra("linkName",mTerminalInfo.getTerminalName());
                        mIntent.putExtra("terminalid",mTerminalInfo.getTerminalId());
                        mIntent.putExtra("meetingId",meetingnumber);
                        mIntent.putExtra("linkUrl","default");
                        mIntent.putExtra("myNumber",mResponseData.getCallNumber());

                        startActivity(mIntent);
                    }

                    @Override
                    public void onFailed(int code) {
                        showToast(getString(R.string.link_login_failed));
                    }

                    @Override
                    public void onNetworkTopologyDetectionFinished(LoginResponseData mResponseData) {
                    }
                });
    }

    /**
     * Gets a meeting id from the backend for the terminal, then logs in and starts the call with
     * that id.
     */
    private void inCallTerminal(String terminalId) {
        showProgress();
        ServiceManager.getService(LinkService.class).callTerminal(MainApplication.getUserId_2(), terminalId)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden on failure too, so the indicator from this method
                        // never stays up.
                        hideProgress();
                        AppErrorInfo error = ThrowableUtil.throwableToAppErrorInfo(e);
                        showErrorMessage(error);
                    }

                    @Override
                    public void onNext(final String meetingId) {

                        // Progress goes away once the id arrives, before the SDK login starts.
                        hideProgress();
                        //发起连通
                        nemoSDK.loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
                                new ConnectNemoCallback() {
                                    @Override
                                    public void onSuccess(LoginResponseData mResponseData, boolean isNetworkDetectionResultFinish) {
                                        Intent mIntent = new Intent(LinkConnectionActivity.this, CallActivity.class);
                                        mIntent.putExtra("linkNumber", mTerminalInfo.getNumber().toString());
                                        mIntent.putExtra("linkName",mTerminalInfo.getTerminalName());
                                        mIntent.putExtra("meetingId",meetingId);
                                        //是否为终端
                                        mIntent.putExtra("isfromterminal",false);
                                        mIntent.putExtra("linkUrl","default");
                                        mIntent.putExtra("myNumber",mResponseData.getCallNumber());

                                        startActivity(mIntent);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        showToast(getString(R.string.link_login_failed));
                                    }

                                    @Override
                                    public void onNetworkTopologyDetectionFinished(LoginResponseData mResponseData) {
                                    }
                                });

                    }
                });
    }

    /**
     * The else-if chain sends at most one request per call, always with request code 0. Example:
     * camera granted and audio missing hits the second branch and asks for audio only. With both
     * missing, the first branch asks for both, and storage and overlay are asked for only on a
     * later call, once camera and audio are granted.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 0);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO}, 0);

        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA}, 0);

        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.SYSTEM_ALERT_WINDOW}, 0);
        }
    }

}
