/*
 * Shows one contact's details, passed in the launching intent, and lets the user place a video
 * call to that contact. Pressing the call button creates a meeting through LinkService and then
 * invites the contact to it. The invite answer decides what happens next: either toasts name who
 * is busy or offline, or the call goes ahead. Going ahead signs the current user into the video
 * SDK and starts CallActivity with the meeting number and the contact. onCreate must read the
 * intent in initData before init fills the views, and initView must bind the views before init
 * touches them.
 */
package com.galmetra.android.defaults.link.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.OpenLinkMeeting;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class LinkUserDetailActivity extends BaseAppCompatActivity {

   private ImageView returnBtn;
   private ImageView link_user_face;
   private TextView link_user_name;
   private TextView link_user_name_in;
   private TextView link_user_number;
   private Button link_user_detail_call;
   /**
    * Contact shown and called; read from the "userInfo" extra in initData and later wrapped as the
    * single invitee.
    */
   private UserInfo userInfo;
   private List<EimContacts> eimContactses;
   /**
    * Obtained once when the activity is constructed and used by nextPage to log in before starting
    * the call.
    */
   private NemoSDK nemoSDK = NemoSDK.getInstance();
   /**
    * Replaced by a new instance on every showProgress call, so hideProgress and onDestroy only
    * reach the most recent one.
    */
   protected TbcProgressBar progressBar;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_link_user_detail);
      // Permission requests on Android are asynchronous, so the screen keeps loading whether or
      // not the user grants them.
      checkPermission();
      // initData must run before init, because init reads userInfo to fill the name, position and
      // organisation views.
      initData();
      initView();
      init();
   }

   private void initView() {
      returnBtn = (ImageView)this.findViewById(R.id.return_btn);
      link_user_face = (ImageView) this.findViewById(R.id.link_user_face);
      link_user_name = (TextView) this.findViewById(R.id.link_user_name);
      link_user_name_in = (TextView) this.findViewById(R.id.link_user_name_in);
      link_user_number = (TextView) this.findViewById(R.id.link_user_number);
      link_user_detail_call = (Button) this.findViewById(R.id.link_user_detail_call);
   }

   /**
    * 初始化
    */
   private void init() {
      // A null face URL shows the default terminal drawable; otherwise ImageLoader loads the URL
      // into a rounded view, given the same drawable as its fallback.
      if(userInfo.getFaceUrl() == null){
         link_user_face.setBackgroundResource(R.drawable.link_terminal);
      }else {
         ImageLoader.setRoundImageView(link_user_face,userInfo.getFaceUrl(),R.drawable.link_terminal,this);
      }
      link_user_name.setText(userInfo.getUserName());
      link_user_name_in.setText(userInfo.getPositionName());
      // The number view is filled with the organisation name.
      link_user_number.setText(userInfo.getOrganizeName());
      returnBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
      link_user_detail_call.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // A second tap in quick succession is ignored, so one press does not start two
            // meetings.
            if (TbcFastClickUtil.isFastDoubleClick()) {
               return;
            }
            // The call starts only when userInfo is null or its id differs from
            // MainApplication.getUserId_2(); a contact whose id equals that value does nothing
            // when pressed.
            if(userInfo == null ||
                  !userInfo.getUserId().equals(MainApplication.getUserId_2())) {
               LinkService linkService = ServiceManager
                     .getService(LinkService.class);
               OpenLinkMeeting openLinkMeeting = new OpenLinkMeeting();
               List<UserInfo> userInfos = new ArrayList<>();
               userInfos.add(userInfo);
               // The progress bar stays up until an error, or until the invite answer arrives; a
               // failed SDK login in nextPage then says so in a toast.
               showProgress();
               // The request names the contact as the only invitee and the user from
               // MainApplication.getUserInfo() as initiator; both device type and connection type
               // are the literal "APP".
               openLinkMeeting.setInvitees(userInfos);
               openLinkMeeting.setInitiatorDeviceType("APP");
               openLinkMeeting.setConnectionType("APP");
               openLinkMeeting.setInitiatorId(MainApplication.getUserInfo().getUserId());
               openLinkMeeting.setInitiatorName(MainApplication.getUserInfo().getUserName());
               // The two requests are chained: createMeeting returns the meeting, and its number
               // is then passed to inviteAttend. Both are composed with
               // RxJavaUtil.applySchedulersAndHandleError().
               linkService.createMeeting(openLinkMeeting).compose(RxJavaUtil.applySchedulersAndHandleError())
                     .subscribe(new Observer<OpenLinkMeeting>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                           // A failed meeting creation is shown as an AppErrorInfo and the
                           // progress bar is hidden; no invite is sent.
                           AppErrorInfo tbcErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                           showErrorMessage(tbcErrorInfo);
                           hideProgress();
                        }

                        @Override
                        public void onNext(OpenLinkMeeting openLinkMeeting) {
                           LinkService linkService1 = ServiceManager.getService(LinkService.class);
                           Map<String, List<UserInfo>> map = new HashMap<>();
                           // The invite body is a map with the single key "openInvitees", holding
                           // the same one-element list that was sent at creation.
                           map.put("openInvitees", userInfos);
                           linkService1.inviteAttend(openLinkMeeting.getMeetingNumber(), map)
                                 .compose(RxJavaUtil.applySchedulersAndHandleError())
                                 .subscribe(new Observer<OpenLinkMeeting>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                       AppErrorInfo tbcErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                                       showErrorMessage(tbcErrorInfo);
                                       hideProgress();
                                    }

                                    @Override
                                    public void onNext(OpenLinkMeeting openLinkMeeting1) {
                                       // The progress bar is dismissed before the answer is
                                       // inspected, so it is already gone when the login in
                                       // nextPage begins.
                                       hideProgress();
                                       // A null answer goes straight to nextPage. Otherwise there
                                       // is one toast per user in the attend list and one per user
                                       // in the offline list, and nextPage runs only when both
                                       // lists are empty. For example, an answer with one busy
                                       // user shows one toast and opens no call screen.
                                       if(openLinkMeeting1 != null){
                                          if(ListUtil.isNotEmptyList(openLinkMeeting1.getAttend())){
                                             for (UserInfo userInfo : openLinkMeeting1.getAttend()){
                                                ActivityUtils.showCenterShortToast(LinkUserDetailActivity.this
                                                      , userInfo.getUserName()+"正在通话");
                                             }
                                          }
                                          if(ListUtil.isNotEmptyList(openLinkMeeting1.getOffline())){
                                             for (UserInfo userInfo : openLinkMeeting1.getOffline()){
                                                ActivityUtils.showCenterShortToast(LinkUserDetailActivity.this
                                                      , userInfo.getUserName()+"不在线");
                                             }
                                          }
                                          if(ListUtil.isEmptyList(openLinkMeeting1.getAttend())&&ListUtil.isEmptyList(openLinkMeeting1.getOffline())){
                                             // nextPage receives the meeting returned by
                                             // createMeeting, not the invite answer.
                                             nextPage(openLinkMeeting);
                                          }
                                       }else{
                                          nextPage(openLinkMeeting);
                                       }
                                    }
                                 });
                        }
                     });
            }
         }
      });
   }

   /**
    * Signs the current user into the video SDK, then opens CallActivity; a failed login is shown
    * in a toast.
    */
   private void nextPage(OpenLinkMeeting openLinkMeeting){
      nemoSDK.loginExternalAccount(MainApplication.getUserInfo().getUserName(), MainApplication.getUserInfo().getUserId(),
            new ConnectNemoCallback() {
               @Override
               public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                  // CallActivity receives the contact as a one-element EimContacts list built from
                  // userInfo's name, id and face URL.
                  List<EimContacts> okEimContactses = new ArrayList<>();
                  EimContacts okEimContacts = new EimContacts();
                  okEimContacts.setUserName(userInfo.getUserName());
                  okEimContacts.setUserId(userInfo.getUserId());
                  okEimContacts.setFaceUrl(userInfo.getFaceUrl());
                  okEimContactses.add(okEimContacts);
                  Intent intent = new Intent(LinkUserDetailActivity.this, CallActivity.class);
                  intent.putExtra("link_contact_list", (Serializable) okEimContactses);
                  // The meeting number is passed under both "linkNumber" and "meetingId";
                  // "myNumber" carries the call number returned by the login.
                  intent.putExtra("linkNumber",openLinkMeeting.getMeetingNumber());
                  intent.putExtra("meetingId",openLinkMeeting.getMeetingNumber());
                  intent.putExtra("myNumber",loginResponseData.getCallNumber());
                  startActivity(intent);
               }

               @Override
               public void onNetworkTopologyDetectionFinished(
                     LoginResponseData loginResponseData) {

               }

               @Override
               public void onFailed(int i) {
                  showToast(getString(R.string.link_login_failed));
               }

            });
   }

   /**
    * 初始化获取数据
    */
   private void initData() {
      Intent intent = getIntent();
      // getSerializableExtra returns null for a missing key, so userInfo stays null unless the
      // launcher supplied a "userInfo" extra.
      userInfo = (UserInfo)intent.getSerializableExtra("userInfo");
      eimContactses = (List<EimContacts>) intent.getSerializableExtra("contacts_list");
   }

   @Override
   public void showProgress() {
      progressBar = new TbcProgressBar.Builder().createOn(this).build();
      progressBar.show();
   }

   @Override
   public void hideProgress() {
      // Only a progress bar that exists and is still showing gets dismissed; calling this twice,
      // or before any showProgress, does nothing.
      if (progressBar != null && progressBar.isShowing()) {
         progressBar.dismiss();
      }
   }
   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Dismisses a progress bar that is still showing if the activity is destroyed while a
      // request is in flight.
      if (progressBar != null && progressBar.isShowing()) {
         progressBar.dismiss();
      }
   }
   private void checkPermission() {
      // The checks form one else-if chain, so each call makes at most one request. It asks for
      // camera and microphone together when both are denied, otherwise whichever one is missing,
      // otherwise storage, otherwise the overlay permission. For example, with camera granted and
      // audio denied, only RECORD_AUDIO is requested and storage is not checked. Every request
      // uses request code 0.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, 0);
      } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
      } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
      } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
      } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 0);
      }
   }
}
