/*
 * Bottom sheet for rewarding a chosen user with a custom number of coins, limited by the coin
 * balance held by whichever presenter was given. initView reads the balance, fills the horizontal
 * user strip, and binds the minus button, plus button and text field to the shared input_coin_num.
 * A TextWatcher keeps the field and that value clamped to the range 0 to totalCoin and updates the
 * button icons. Submitting hands the amount, the selected user and the current user's details to
 * LiveRewardConfirmDialog and closes this dialog.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.util.CommonUtils;
import com.galmetra.android.defaults.live.adapter.HorizontalScrollViewAdapter;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.uilibs.watch.WatchLivePresenter;
import com.galmetra.android.defaults.live.uilibs.watch.WatchPlaybackPresenter;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

public class LiveRewardAnotherDialog extends Dialog implements View.OnClickListener {


    /**
     * Amount to reward, starting at 1. The watcher and the buttons keep it between 0 and
     * totalCoin, and it is read on submit.
     */
    private int input_coin_num = 1;
    // Toggles so the afterTextChanged pass caused by its own setText is skipped
    private int count = 0;

    private String id;

    private HorizontalScrollViewAdapter mAdapter;

    private EditText live_another_coin_input;

    private ImageView live_another_coin_minus_img;
    private ImageView live_another_coin_plus_img;

    private LinearLayout live_reward_submit;

    private LinearLayout live_another_coin_ll;

    private TbcHorizontalScrollView live_reward_select_scrollView;

    private TextView live_reward_surplus_coin;

    private LinearLayout live_reward_select_another_ll;

    private Context mContext;

    private int totalCoin;

    private List<OpenPelvaDorUser> openPelvaDorUsers;

    private OpenPelvaDorUser openPelvaDorUser;

    private WatchLivePresenter mWatchLivePresenter;

    private WatchPlaybackPresenter watchPlaybackPresenter;


    /**
     * Either presenter may be null, and the live one is preferred when present, so at least one
     * must be non-null. openPelvaDorUsers must hold at least one user.
     */
    public LiveRewardAnotherDialog(WatchPlaybackPresenter watchPlaybackPresenter, WatchLivePresenter watchLivePresenter,
                                   Context context, List<OpenPelvaDorUser> openPelvaDorUsers, String id) {
        super(context, R.style.comment_dialog);
        mContext = context;
        this.openPelvaDorUsers = openPelvaDorUsers;
        this.id = id;
        this.mWatchLivePresenter = watchLivePresenter;
        this.watchPlaybackPresenter = watchPlaybackPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_reward_another_dialog);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        // Sizes the window to the full display width and pins it to the bottom edge with a
        // bottom-enter animation.
        Window dialogWindow = this.getWindow();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
    }

    /**
     * True when a live presenter was given; false means every presenter call goes to the playback
     * presenter.
     */
    private boolean isWatchLive() {
        return mWatchLivePresenter != null;
    }

    private void initView() {

        // The balance is copied once into an int here, so later changes in the presenter are not
        // reflected while the dialog is open.
        if (isWatchLive()) {
            totalCoin = mWatchLivePresenter.totalCoin;
        } else {
            totalCoin = watchPlaybackPresenter.totalCoin;
        }

        mAdapter = new HorizontalScrollViewAdapter(mContext, openPelvaDorUsers);
        live_another_coin_input = (EditText) this.findViewById(R.id.live_another_coin_input);
        live_another_coin_minus_img = (ImageView) this.findViewById(R.id.live_another_coin_minus_img);
        live_another_coin_plus_img = (ImageView) this.findViewById(R.id.live_another_coin_plus_img);
        live_reward_submit = (LinearLayout) this.findViewById(R.id.live_reward_submit);
        live_another_coin_ll = (LinearLayout) this.findViewById(R.id.live_another_coin_ll);

        live_reward_surplus_coin = (TextView) this.findViewById(R.id.live_reward_surplus_coin);
        live_reward_select_another_ll = (LinearLayout) this.findViewById(R.id.live_reward_select_another_ll);
        live_reward_select_scrollView = (TbcHorizontalScrollView) this.findViewById(R.id.live_reward_select_scrollView);
        live_reward_select_scrollView.setOnItemClickListener(new TbcHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int postion) {
                RoundImageView live_anchor_face = (RoundImageView) view.findViewById(R.id.live_anchor_face);
                TextView live_anchor_name = (TextView) view.findViewById(R.id.live_anchor_name);
                live_anchor_name.setTextColor(mContext.getResources().getColor(R.color.color_FD3259));
                live_anchor_face.setBorderColor(mContext.getResources().getColor(R.color.color_FD3259));
                openPelvaDorUser = new OpenPelvaDorUser();
                openPelvaDorUser = openPelvaDorUsers.get(postion);
            }
        });
        openPelvaDorUser = new OpenPelvaDorUser();
        // Defaults to the first user; openPelvaDorUsers must be non-empty or get(0) throws.
        openPelvaDorUser = openPelvaDorUsers.get(0);
        live_reward_select_scrollView.initDatas(mAdapter);


        live_reward_submit.setOnClickListener(this);
        live_another_coin_input.setOnClickListener(this);
        live_another_coin_minus_img.setOnClickListener(this);
        live_another_coin_plus_img.setOnClickListener(this);
        live_another_coin_ll.setOnClickListener(this);


        // With a balance below 1, such as 0, the starting amount drops to 0; otherwise the minus
        // icon is shown in its active form.
        if (input_coin_num > totalCoin) {
            input_coin_num = totalCoin;
        } else {
            live_another_coin_minus_img.setImageResource(R.drawable.dis_reward_another_coin_minus);
        }

        live_reward_surplus_coin.setText(totalCoin + "");
        // Set before the watcher is added, so this initial value is not run through the clamping
        // logic.
        live_another_coin_input.setText(String.valueOf(input_coin_num));
        live_another_coin_input.setCursorVisible(false);
        live_another_coin_input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {

                if (StringUtils.isNotEmpty(s.toString())) {
                    String str = s.toString();
                    //首位为0屏蔽掉第一位0
                    if (str.startsWith("0") && str.length() > 1) {
                        // Only one leading zero is removed. For example, "007" becomes "07", which
                        // parseInt still reads as 7.
                        str = str.substring(1, str.length());
                    }
                    LogUtil.debug("++++++++++++", str);
                    // setText below fires this method again. count is raised first, so that nested
                    // pass skips parsing and only sets count back to 0. Example with totalCoin 50:
                    // typing 80 parses 80 > 50, so the field is rewritten to 50 and the cursor
                    // moves to its end.
                    if (count == 0) {
                        if (Integer.parseInt(str) > totalCoin) {
                            count++;
                            input_coin_num = totalCoin;
                            live_another_coin_input.setText(String.valueOf(input_coin_num));
                            live_another_coin_input.setSelection(String.valueOf(input_coin_num).length());
                        } else {
                            count++;
                            input_coin_num = Integer.parseInt(str);
                            live_another_coin_input.setText(str);
                            live_another_coin_input.setSelection(String.valueOf(input_coin_num).length());
                        }
                    } else {
                        count = 0;
                    }
                    // The icons are refreshed on every non-empty pass, including the nested one:
                    // the minus icon is gray at 0, and the plus icon is gray at the balance.
                    if (input_coin_num == 0) {
                        live_another_coin_minus_img.setImageResource(R.drawable.dis_reward_another_coin_minus_gray);
                    } else {
                        live_another_coin_minus_img.setImageResource(R.drawable.dis_reward_another_coin_minus);
                    }

                    if (input_coin_num == totalCoin) {
                        live_another_coin_plus_img.setImageResource(R.drawable.dis_reward_another_coin_plus_gray);
                    } else {
                        live_another_coin_plus_img.setImageResource(R.drawable.dis_reward_another_coin_plus);
                    }

                } else {
                    // Clearing the field resets the amount to 0 and writes "0" back. The raised
                    // count makes the nested pass skip parsing and reset the toggle.
                    input_coin_num = 0;
                    count++;
                    live_another_coin_input.setText(String.valueOf(input_coin_num));
                    live_another_coin_input.setSelection(String.valueOf(input_coin_num).length());
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_reward_submit:
                // Rejects an empty field or a zero amount with a toast. Otherwise it re-reads the
                // number from the field, which the watcher has already clamped.
                if (!StringUtils.isNotEmpty(live_another_coin_input.getText().toString()) || input_coin_num == 0) {
                    ActivityUtils.showShortToast(getContext(), R.string.dis_reward_input_coin_null);
                } else {
                    input_coin_num = Integer.parseInt(live_another_coin_input.getText().toString());
                    // The confirm dialog receives both presenters unchanged, so it makes the same
                    // live-or-playback choice as this one.
                    LiveRewardConfirmDialog liveRewardDialog = new LiveRewardConfirmDialog(watchPlaybackPresenter, mWatchLivePresenter, mContext, MainApplication.getUserInfo().getUserId(), openPelvaDorUser.getUserId(), id, input_coin_num,
                            MainApplication.getCorpCode(), MainApplication.getUserInfo().getUserName(), openPelvaDorUser.getName());
                    liveRewardDialog.show();
                    dismiss();
                }
                break;
            case R.id.live_another_coin_ll:
                // Tapping the amount area shows the cursor at the end of the number and opens the
                // keyboard.
                live_another_coin_input.setCursorVisible(true);// 点击后显示光标
                live_another_coin_input.setSelection(String.valueOf(input_coin_num).length());
                CommonUtils.showSoftInput(live_another_coin_input.getContext(), live_another_coin_input);
                break;
            case R.id.live_another_coin_minus_img:
                CommonUtils.hideSoftInput(live_another_coin_input.getContext(), live_another_coin_input);
                live_another_coin_input.setCursorVisible(false);
                // The decrement is floored at 0. setText then runs the watcher, which also
                // refreshes both icons.
                input_coin_num = input_coin_num - 1;
                if (input_coin_num < 0) {
                    input_coin_num = 0;
                }
                live_another_coin_input.setText(String.valueOf(input_coin_num));
                if (input_coin_num == 0) {
                    live_another_coin_minus_img.setImageResource(R.drawable.dis_reward_another_coin_minus_gray);
                }

                break;
            case R.id.live_another_coin_plus_img:
                CommonUtils.hideSoftInput(live_another_coin_input.getContext(), live_another_coin_input);
                live_another_coin_input.setCursorVisible(false);
                // There is no cap here, because setText runs the watcher, which clamps to the
                // balance. Example with totalCoin 3 and amount 3: plus gives 4, the watcher sees 4
                // > 3, and it writes 3 back.
                input_coin_num = input_coin_num + 1;
                live_another_coin_input.setText(String.valueOf(input_coin_num));
                if (input_coin_num >= totalCoin) {
                    live_another_coin_plus_img.setImageResource(R.drawable.dis_reward_another_coin_plus_gray);
                }
                break;

        }
    }
}
