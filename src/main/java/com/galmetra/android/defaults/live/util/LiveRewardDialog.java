/*
 * Shows a bottom sheet for sending a coin reward: the viewer picks an amount (1, 2, 5, 8, 10 or
 * 12, or another amount) and a recipient from a horizontal list, then a follow-up dialog takes
 * over. The coin balance comes from whichever presenter is in use, with the live presenter
 * preferred whenever it is non-null. A background thread re-reads the balance once and posts any
 * change through the handler. The selection lives in coin and openPelvaDorUser and is re-checked
 * against the balance each time either the selection or the balance changes.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.live.adapter.HorizontalScrollViewAdapter;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.uilibs.watch.WatchLivePresenter;
import com.galmetra.android.defaults.live.uilibs.watch.WatchPlaybackPresenter;

import java.util.List;

public class LiveRewardDialog extends Dialog implements OnClickListener {
    /**
     * Used for resources, the window service, toasts and as the context of the follow-up dialogs.
     */
    private Context mContext;
    /**
     * When this is null, every balance read goes to watchPlaybackPresenter, so at least one of the
     * two must be non-null. Both are passed unchanged to the follow-up dialogs.
     */
    private WatchLivePresenter mWatchLivePresenter;
    private WatchPlaybackPresenter watchPlaybackPresenter;
    /**
     * The six fixed-amount tiles, the "another amount" tile and the submit button.
     */
    private LinearLayout live_reward_select_one,live_reward_select_two,live_reward_select_five,live_reward_select_eight,
    live_reward_select_ten,live_reward_select_twelve,live_reward_select_another,live_reward_submit;
    /**
     * Each fixed tile has a _tv and a _text label, which are recoloured together with the tile.
     * live_reward_surplus_coin shows the balance.
     */
    private TextView live_reward_select_one_tv,live_reward_select_two_tv,live_reward_select_five_tv,live_reward_select_eight_tv,
    live_reward_select_ten_tv,live_reward_select_twelve_tv,live_reward_surplus_coin,live_reward_select_one_text,
    live_reward_select_two_text,live_reward_select_five_text,live_reward_select_eight_text,
    live_reward_select_ten_text,live_reward_select_twelve_text;
    private TbcHorizontalScrollView live_reward_select_scrollView;
    private HorizontalScrollViewAdapter mAdapter;
    private List<OpenPelvaDorUser> openPelvaDorUsers;
    /**
     * Current recipient. It starts as the first list entry and is replaced whenever an item in the
     * scroll view is tapped.
     */
    private OpenPelvaDorUser openPelvaDorUser;
    /**
     * Not read here; it is only forwarded to LiveRewardAnotherDialog and LiveRewardConfirmDialog.
     */
    private String id;
    /**
     * coin is the selected amount and starts at 1 before any tile is tapped. totalCoin is the
     * locally cached balance copied from the active presenter.
     */
    private int coin = 1,totalCoin=0;
    private Thread thread;

    /**
     * openPelvaDorUsers must hold at least one entry, because initView reads index 0 as the default
     * recipient.
     */
    public LiveRewardDialog(Context context, List<OpenPelvaDorUser> openPelvaDorUsers, String id,
            WatchLivePresenter mWatchLivePresenter, WatchPlaybackPresenter watchPlaybackPresenter) {
        super(context, R.style.comment_dialog);
        mContext = context;
        this.openPelvaDorUsers = openPelvaDorUsers;
        this.id = id;
        this.mWatchLivePresenter = mWatchLivePresenter;
        this.watchPlaybackPresenter = watchPlaybackPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initWindowParams and the findViewById calls in
        // initView depend on the inflated content.
        setContentView(R.layout.live_reward_dialog);
        initWindowParams();
        initView();
    }

    /**
     * Stretches the window to the full display width (for example 1080 pixels on a 1080-wide
     * screen) and pins it to the bottom with a slide-in animation.
     */
    private void initWindowParams() {
        Window dialogWindow = getWindow();
        WindowManager m = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
    }

    private boolean isWatchLive() {
        // Decides which presenter every balance read and refresh uses.
        return mWatchLivePresenter != null;
    }

    private void initView() {
        if (isWatchLive()) {
            // The balance is copied from the presenter's field right after the refresh call, so it
            // is whatever value the field held at that moment.
            mWatchLivePresenter.getUserStatisticsNew();
            totalCoin = mWatchLivePresenter.totalCoin;
        } else {
            watchPlaybackPresenter.getUserStatisticsNew();
            totalCoin = watchPlaybackPresenter.totalCoin;
        }
        openPelvaDorUser = new OpenPelvaDorUser();
        openPelvaDorUser = openPelvaDorUsers.get(0);
        mAdapter = new HorizontalScrollViewAdapter(mContext, openPelvaDorUsers);
        live_reward_select_scrollView = (TbcHorizontalScrollView) findViewById(R.id.live_reward_select_scrollView);
        live_reward_select_scrollView
                .setOnItemClickListener(new TbcHorizontalScrollView.OnItemClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        RoundImageView live_anchor_face = (RoundImageView) view
                                .findViewById(R.id.live_anchor_face);
                        TextView live_anchor_name = (TextView) view
                                .findViewById(R.id.live_anchor_name);
                        // Only the tapped item is recoloured; this handler does not change the
                        // other items.
                        live_anchor_name.setTextColor(mContext.getResources()
                                .getColor(R.color.color_FD3259));
                        live_anchor_face.setBorderColor(mContext.getResources()
                                .getColor(R.color.color_FD3259));
                        openPelvaDorUser = openPelvaDorUsers.get(position);
                    }
                });
        // The click listener is attached before the adapter data is loaded.
        live_reward_select_scrollView.initDatas(mAdapter);
        live_reward_surplus_coin = (TextView) findViewById(R.id.live_reward_surplus_coin);
        live_reward_submit = (LinearLayout) findViewById(R.id.live_reward_submit);
        live_reward_select_one = (LinearLayout) findViewById(R.id.live_reward_select_one);
        live_reward_select_two = (LinearLayout) findViewById(R.id.live_reward_select_two);
        live_reward_select_five = (LinearLayout) findViewById(R.id.live_reward_select_five);
        live_reward_select_eight = (LinearLayout) findViewById(R.id.live_reward_select_eight);
        live_reward_select_ten = (LinearLayout) findViewById(R.id.live_reward_select_ten);
        live_reward_select_twelve = (LinearLayout) findViewById(R.id.live_reward_select_twelve);
        live_reward_select_another = (LinearLayout) findViewById(R.id.live_reward_select_another);
        live_reward_select_one_tv = (TextView) findViewById(R.id.live_reward_select_one_tv);
        live_reward_select_two_tv = (TextView) findViewById(R.id.live_reward_select_two_tv);
        live_reward_select_five_tv = (TextView) findViewById(R.id.live_reward_select_five_tv);
        live_reward_select_eight_tv = (TextView) findViewById(R.id.live_reward_select_eight_tv);
        live_reward_select_ten_tv = (TextView) findViewById(R.id.live_reward_select_ten_tv);
        live_reward_select_twelve_tv = (TextView) findViewById(R.id.live_reward_select_twelve_tv);
        live_reward_select_one_text = (TextView) findViewById(R.id.live_reward_select_one_text);
        live_reward_select_two_text = (TextView) findViewById(R.id.live_reward_select_two_text);
        live_reward_select_five_text = (TextView) findViewById(R.id.live_reward_select_five_text);
        live_reward_select_eight_text = (TextView) findViewById(R.id.live_reward_select_eight_text);
        live_reward_select_ten_text = (TextView) findViewById(R.id.live_reward_select_ten_text);
        live_reward_select_twelve_text = (TextView) findViewById(R.id.live_reward_select_twelve_text);
        live_reward_select_one.setOnClickListener(this);
        live_reward_select_two.setOnClickListener(this);
        live_reward_select_five.setOnClickListener(this);
        live_reward_select_eight.setOnClickListener(this);
        live_reward_select_ten.setOnClickListener(this);
        live_reward_select_twelve.setOnClickListener(this);
        live_reward_select_another.setOnClickListener(this);
        live_reward_submit.setOnClickListener(this);
        live_reward_surplus_coin.setText(totalCoin + "");
        // Checks the default amount of 1 straight away, so a zero balance shows the toast and a
        // grey submit button as soon as the dialog opens.
        setRewardBtnBg(coin);
        // Re-check the coin balance once after the statistics request had time to return
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // After the one-second wait, a message is sent only if the presenter's value
                    // differs from the cached one. If the value is unchanged, the UI is not
                    // touched.
                    Thread.sleep(1000);
                    if (isWatchLive()) {
                        if (totalCoin != mWatchLivePresenter.totalCoin) {
                            totalCoin = mWatchLivePresenter.totalCoin;
                            Message msg = new Message();
                            // The new balance travels as the message's int code. For example, a
                            // change from 0 to 30 sends what = 30 and the label then reads "30".
                            msg.what = totalCoin;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (totalCoin != watchPlaybackPresenter.totalCoin) {
                            totalCoin = watchPlaybackPresenter.totalCoin;
                            Message msg = new Message();
                            msg.what = totalCoin;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (InterruptedException e) {
                    // If the thread is interrupted, the stack trace is printed and the re-check is
                    // skipped.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * This no-argument Handler is created while the constructor runs, so it binds to the Looper of
     * the thread that constructs the dialog. handleMessage therefore updates the views on that
     * thread, not on the worker thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            live_reward_surplus_coin.setText(""+String.valueOf(msg.what));
            // Re-evaluates the current selection against the updated totalCoin. This can enable
            // the submit button or show the toast again.
            setRewardBtnBg(coin);
        }

    };

    /**
     * Greys the submit button and shows an insufficient-coins toast when the balance is below the
     * amount; otherwise it restores the normal button background. It runs on open, on every tile
     * tap and on every balance update, so the toast can appear several times.
     */
    private void setRewardBtnBg(int coin) {
        if (!compareCoin(coin)) {
            //金币不足
            ActivityUtils.showShortToast(mContext, mContext.getString(R.string.live_coin_insufficient));
            live_reward_submit.setBackground(mContext.getResources()
                    .getDrawable(R.drawable.dis_work_red_packet_reward_btn_gray_item_bg));
        } else {
            live_reward_submit.setBackground(mContext.getResources().getDrawable(
                    R.drawable.dis_shape_reward_btn));
        }
    }

    private boolean compareCoin(int coin) {
        // Equality counts as affordable: a balance of 5 with an amount of 5 returns true.
        return totalCoin >= coin;
    }

    /**
     * Resets the six fixed-amount tiles to the unselected background with grey labels. The
     * "another amount" tile and the submit button are left unchanged.
     */
    private void initBgColor() {
        live_reward_select_one.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward));
        live_reward_select_two.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward));
        live_reward_select_five.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward));
        live_reward_select_eight.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward));
        live_reward_select_ten.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward));
        live_reward_select_twelve.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward));

        live_reward_select_one_tv.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_two_tv.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_five_tv.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_eight_tv.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_ten_tv.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_twelve_tv.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));

        live_reward_select_one_text.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_two_text.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_five_text.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_eight_text.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_ten_text.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
        live_reward_select_twelve_text.setTextColor(mContext.getResources().getColor(
                R.color.color_666666));
    }

    /**
     * Resets every tile before highlighting the chosen one, so at most one fixed tile looks
     * selected. The new amount is stored before setRewardBtnBg runs, so the button reflects the
     * tapped value.
     */
    private void setUpBgColor(LinearLayout layout, TextView text1, TextView text2,
            int conis) {
        initBgColor();
        coin = conis;
        setRewardBtnBg(coin);
        layout.setBackground(mContext.getResources().getDrawable(
                R.drawable.live_shape_reward_yes));
        text1.setTextColor(mContext.getResources().getColor(R.color.white));
        text2.setTextColor(mContext.getResources().getColor(R.color.white));
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each fixed tile passes its own amount to setUpBgColor; the last two cases open another
        // dialog instead.
        switch (v.getId()) {
        // 送一颗星
        case R.id.live_reward_select_one:
            setUpBgColor(live_reward_select_one, live_reward_select_one_tv,
                    live_reward_select_one_text, 1);
            break;
        // 送二颗星
        case R.id.live_reward_select_two:
            setUpBgColor(live_reward_select_two, live_reward_select_two_tv,
                    live_reward_select_two_text, 2);
            break;
        // 送五颗星
        case R.id.live_reward_select_five:
            setUpBgColor(live_reward_select_five, live_reward_select_five_tv,
                    live_reward_select_five_text, 5);
            break;
        // 送八颗星
        case R.id.live_reward_select_eight:
            setUpBgColor(live_reward_select_eight, live_reward_select_eight_tv,
                    live_reward_select_eight_text, 8);
            break;
        // 送十颗星
        case R.id.live_reward_select_ten:
            setUpBgColor(live_reward_select_ten, live_reward_select_ten_tv,
                    live_reward_select_ten_text, 10);
            break;
        // 送十二颗星
        case R.id.live_reward_select_twelve:
            setUpBgColor(live_reward_select_twelve, live_reward_select_twelve_tv,
                    live_reward_select_twelve_text, 12);
            break;
         // 送其他
        case R.id.live_reward_select_another:
            // This path is blocked only when the balance is exactly 0. A balance of 1 still opens
            // the custom-amount dialog.
            if(totalCoin==0){
                ActivityUtils.showShortToast(getContext(), mContext.getString(R.string.live_coin_insufficient));
                break;
            }
            // The custom-amount dialog receives both presenters, the full recipient list and id.
            // This dialog then closes, and the current tile selection is not carried over.
            new LiveRewardAnotherDialog(watchPlaybackPresenter,mWatchLivePresenter,mContext,openPelvaDorUsers,id).show();
            this.dismiss();
            break;
        case R.id.live_reward_submit:
            // Mirrors compareCoin. With a balance of 3 and an amount of 5, the tap does nothing
            // apart from the button already being grey.
            if (totalCoin < coin) {
                //金币不足
                break;
            }
            // The sender's id and name come from MainApplication's user info, the receiver's id
            // and name from openPelvaDorUser. The corp code, id and selected coin amount are also
            // passed.
            new LiveRewardConfirmDialog(watchPlaybackPresenter,mWatchLivePresenter,mContext,MainApplication.getUserInfo().getUserId(),openPelvaDorUser.getUserId(),
                    id, coin,MainApplication.getCorpCode(),MainApplication.getUserInfo().getUserName(),
                    openPelvaDorUser.getName()).show();
            this.dismiss();
            break;
        }
    }
}
