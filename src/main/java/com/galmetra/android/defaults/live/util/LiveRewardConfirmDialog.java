/*
 * Final confirmation step for a coin reward: shows the amount and, on confirmation, sends the
 * reward through a presenter. The constructor only stores the sender, receiver, activity, amount,
 * corp code and names. onCreate inflates the layout, and initView binds the two buttons and prints
 * the amount. Confirming calls rewardLive on the live presenter when one was given, otherwise on
 * the playback presenter, and then dismisses; the cancel icon only dismisses.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.uilibs.watch.WatchLivePresenter;
import com.galmetra.android.defaults.live.uilibs.watch.WatchPlaybackPresenter;

import java.util.List;

public class LiveRewardConfirmDialog extends Dialog implements View.OnClickListener {

    private ImageView live_reward_confirm_cancel;

    private TextView live_red_packet_confirm_coin_num;

    private Button live_reward_confirm;

    private Context mContext;

    private String formUserId;

    private String toUserId;

    private String activityId;

    private int amount;

    private String corpCode;

    private String fromUserName;

    private String toUserName;

    private WatchLivePresenter mWatchLivePresenter;

    private List<OpenPelvaDorUser> openPelvaDorUsers;

    private WatchPlaybackPresenter watchPlaybackPresenter;

    /**
     * One of the two presenters must be non-null, since the confirm path uses the playback
     * presenter whenever the live one is null.
     */
    public LiveRewardConfirmDialog(WatchPlaybackPresenter watchPlaybackPresenter,WatchLivePresenter watchLivePresenter,
                                   Context context, String formUserId, String toUserId,
                                   String activityId, int amount, String corpCode,
                                   String fromUserName, String toUserName) {
        super(context, R.style.comment_dialog);
        mContext = context;
        this.formUserId = formUserId;
        this.toUserId = toUserId;
        this.activityId = activityId;
        this.amount = amount;
        this.corpCode = corpCode;
        this.fromUserName = fromUserName;
        this.mWatchLivePresenter = watchLivePresenter;
        this.toUserName = toUserName;
        this.watchPlaybackPresenter = watchPlaybackPresenter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_reward_comfirm);
        initView();

    }

    private boolean isWatchLive(){
        return mWatchLivePresenter != null;
    }

    private void initView() {

        live_reward_confirm_cancel = (ImageView) this.findViewById(R.id.live_reward_confirm_cancel);
        live_red_packet_confirm_coin_num = (TextView) this.findViewById(R.id.live_red_packet_confirm_coin_num);
        live_reward_confirm = (Button) this.findViewById(R.id.live_reward_confirm);
        live_reward_confirm.setOnClickListener(this);
        live_reward_confirm_cancel.setOnClickListener(this);
        // The int amount is shown through string concatenation, so 25 becomes "25".
        live_red_packet_confirm_coin_num.setText(amount + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_reward_confirm:

                // All stored values pass through unchanged, so the reward sent is exactly what the
                // previous dialog chose. No further checks on the amount happen here.
                if (isWatchLive()) {
                    mWatchLivePresenter.rewardLive(mContext, formUserId, toUserId, activityId, amount, corpCode,
                            fromUserName, toUserName);
                } else{
                    watchPlaybackPresenter.rewardLive(mContext, formUserId, toUserId, activityId, amount, corpCode,
                            fromUserName, toUserName);
                }

                // The dialog closes as soon as rewardLive returns, whichever presenter handled it.
                dismiss();

                break;
            case R.id.live_reward_confirm_cancel:
                dismiss();

                break;
        }
    }
}
