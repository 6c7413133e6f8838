/*
 * Shows the locally stored contacts in a list. A side bar lets the user jump to a first letter.
 * Typing in the search field filters the list. Tapping a contact fetches that user's info from a
 * service and opens a detail screen. onCreate must call initView, initEvent and initSearchBar in
 * that order: views are looked up first, then initEvent loads every contact and builds the
 * adapter, and the search watcher and side bar both use that adapter. The list and the
 * empty-result panel swap visibility with each search, and the soft keyboard hides and restores
 * the side bar.
 */
package com.galmetra.android.defaults.link.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.link.adapter.LinkContactsAdapter;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.util.SoftKeyBoardListener;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.comp.siderLetter.SideBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 通讯录页面
 *
 */
public class LinkContactsActivity extends BaseAppCompatActivity {

    public static final String CONTACTS_LIST = "contacts_list";
    /**
     * Returned by alphaIndexer when no shown contact's pinyin starts with the touched letter; it
     * lies below any valid list position, which starts at 0.
     */
    private static final int NOT_FIND = -1;

    // 数据列表
    private List<EimContacts> mContactsList;

    //更换悬浮框字母
    private Runnable letterThread;
    private TextView link_contact_letter_tv;
    private SideBar link_contacts_sideBar;

    private FrameLayout link_contacts_layout;
    private ListView link_contacts_list_view;
    private LinearLayout link_contacts_search_null_ll;

    private LinkContactsAdapter mContactsAdapter;

    // 搜索
    private EditTextWithClear link_contact_search_edit;

    private ImageView dis_return_btn;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * letterThread runs on the UI thread.
     */
    private Handler handler = new Handler();

    //延时线程
    {
        // The initializer runs before onCreate, while link_contact_letter_tv is still null. That
        // is harmless because the view is only read when the runnable runs, after the views are
        // looked up.
        letterThread = new Runnable() {
            @Override
            public void run() {
                link_contact_letter_tv.setVisibility(View.GONE);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_contacts);

        // The three steps depend on their order: initEvent needs the views found here, and the
        // search watcher calls mContactsAdapter, which initEvent creates.
        initView();
        initEvent();
        initSearchBar();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mContactsList = new ArrayList<>();

        link_contacts_layout = findViewById(R.id.link_contacts_layout);
        link_contacts_list_view = findViewById(R.id.link_contacts_list_view);


        link_contact_letter_tv = findViewById(R.id.link_contact_letter_tv);
        link_contacts_sideBar = findViewById(R.id.link_contacts_sideBar);

        dis_return_btn = findViewById(R.id.return_btn);

        link_contacts_search_null_ll = findViewById(R.id.link_contacts_search_null_ll);
    }

    /**
     * 设置事件
     */
    private void initEvent() {
        // Loads every stored contact and shows it; the side bar is set up after the adapter exists
        // so that alphaIndexer has a list to scan.
        mContactsList = ContactsLocalDataSource.getAllContacts();
        showContactsList(mContactsList);
        initSideLetterBar();

        dis_return_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     *  搜索框
     */
    private void initSearchBar() {
        link_contact_search_edit = findViewById(R.id.link_contact_search_edit);
        link_contact_search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touch focus is turned on for the field once it is tapped.
                link_contact_search_edit.setFocusableInTouchMode(true);
            }
        });
        IsShowSoftKeyBoard();

        if (link_contact_search_edit != null) {
            link_contact_search_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke. A result with no contacts hides the list and shows
                    // the empty panel, and the adapter keeps its previous data. Otherwise the
                    // adapter is given the matching contacts.
                    List<EimContacts> list =
                            ContactsLocalDataSource.getSearchContacts(String.valueOf(s.toString()));
                    if (list.size() == 0) {
                        link_contacts_layout.setVisibility(View.GONE);
                        link_contacts_search_null_ll.setVisibility(View.VISIBLE);
                    } else {
                        link_contacts_layout.setVisibility(View.VISIBLE);
                        link_contacts_search_null_ll.setVisibility(View.GONE);
                        mContactsAdapter.updateListView(ContactsLocalDataSource
                                .getSearchContacts(String.valueOf(s.toString())));
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    /**
     * 判断软键盘显示隐藏事件
     */
    private void IsShowSoftKeyBoard() {
        // The side bar is hidden while the keyboard is shown and restored when it hides; the
        // reported keyboard height is not used.
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        link_contacts_sideBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        link_contacts_sideBar.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * 通讯录右侧字母条
     */
    private void initSideLetterBar() {
        // Letter size comes from a dimension resource.
        link_contacts_sideBar.setTextSize(ResourcesUtils.getDimen(R.dimen.mc_sp_8));
        link_contacts_sideBar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String letter) {

                        //该字母首次出现的位置
                        link_contact_letter_tv.setText(letter);
                        link_contact_letter_tv.setVisibility(View.VISIBLE);

                        // Removing the pending hide before reposting restarts the one-second
                        // timer. If the user touches A and then B half a second later, the bubble
                        // hides one second after B, not after A.
                        handler.removeCallbacks(letterThread);
                        handler.postDelayed(letterThread, 1000);
                        // Positions refer to the adapter's current list, which may be a search
                        // result, so the jump lands on whatever is being shown.
                        int position = alphaIndexer(letter);
                        if (position == NOT_FIND) {
                            return;
                        }
                        link_contacts_list_view.setSelection(position);
                    }
                });
    }

    //获得letter第一次出现的位置
    private int alphaIndexer(String letter){
        // A linear scan returns the first index whose upper-cased pinyin begins with the letter.
        // For example, with pinyins "anna", "bo", "bai" and the letter "B", it returns 1. Only the
        // pinyin is upper-cased, so a lower-case letter matches nothing. A null adapter or a null
        // list gives NOT_FIND.
        if(null != mContactsAdapter){
            List<EimContacts> list = mContactsAdapter.getList();
            int len = list != null? list.size() : 0;
            for(int i=0;i < len;i++){
                if(list.get(i).getPinyin().toUpperCase().startsWith(letter))
                    return i;
            }
        }
        return NOT_FIND;
    }


    /**
     * 展示数据列表到页面
     *
     * @param contactsList 要展示的数据
     */
    public void showContactsList(List<EimContacts> contactsList) {
        // The adapter is built only on the first call. Later calls skip this branch, so their
        // contactsList argument is not used, and the existing adapter is just set on the list view
        // again.
        if (mContactsAdapter == null) {
            mContactsAdapter = new LinkContactsAdapter(contactsList, this);
            mContactsAdapter.setOnUserClickListener(new LinkContactsAdapter.OnUserClickListener() {

                @Override
                public void onUserClick(String userId, String userName, String faceUrl) {
                    // Tapping the signed-in user does nothing. userId must be non-null here
                    // because equals is called on it.
                    if (userId.equals(MainApplication.getUserId_2())) {//点击自己时不可点击
                        return;
                    }
                    // Fetches the user by id. Scheduler setup and error handling come from
                    // RxJavaUtil, and any error is passed to ThrowableUtil instead of opening the
                    // screen.
                    ServiceManager.getService(LinkService.class)
                            .getById(userId)
                            .compose(RxJavaUtil.applySchedulersAndHandleError())
                            .subscribe(new Observer<UserInfo>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable exception) {
                                    ThrowableUtil.throwableToAppErrorInfo(exception);
                                }

                                @Override
                                public void onNext(UserInfo userInfo) {
                                    // The detail screen opens only when the user info and its face
                                    // URL are both non-null; otherwise the tap ends silently.
                                    if (userInfo != null && userInfo.getFaceUrl() != null) {
                                        Intent intent = new Intent(LinkContactsActivity.this,
                                                LinkUserDetailActivity.class);
                                        // The detail screen reads the user info under the key
                                        // "userInfo". putExtra accepts the object only because
                                        // UserInfo is Serializable or Parcelable.
                                        intent.putExtra("userInfo", userInfo);
                                        startActivity(intent);
                                    }
                                }
                            });
                }


            });
        }

        if (link_contacts_list_view != null) {
            link_contacts_list_view.setAdapter(mContactsAdapter);
        }
    }

}
