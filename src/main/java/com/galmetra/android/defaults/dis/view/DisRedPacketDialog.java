/*
 * Reward dialog where the user picks a coin amount from five fixed tiles (1, 6, 8, 11, 50) or a
 * custom editable tile, sees the spendable balance, and confirms before presenter.imReward is
 * called. onCreate requests score info, builds the views, selects the 1-coin tile and loads the
 * balance; a background thread may re-query it, and the Handler rewrites the balance label from
 * msg.what. The current choice lives in coinCount and isCustomItemSelected, and every tile click
 * first resets all tiles through initAmountItemStyle and then highlights one. rewardSubmit
 * resolves custom input, checks the balance, closes this dialog and opens a confirmation dialog.
 */
package com.galmetra.android.defaults.dis.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.dis.domain.RewardInfo;
import com.galmetra.android.defaults.dis.presenter.CirclePresenter;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.MaterialDialogUtils;
import com.galmetra.lib.base.utils.ResUtils;
import com.galmetra.lib.base.utils.StringFormatUtils;

import org.jetbrains.annotations.NotNull;

/**
 * dis打赏页面<p>
 */
public class DisRedPacketDialog extends Dialog implements View.OnClickListener {

    /**
     * Balance shown when the dialog opens; the background thread in getBalanceNum may overwrite
     * it.
     */
    private int totalCoin;
    /**
     * Amount that gets submitted; the initial 1 matches the tile that setDefaultItem highlights.
     */
    private int coinCount = 1;        //默认打赏1金币

    private LinearLayout llDisRewardDialogAmountOne;
    private TextView tvDisRewardDialogAmountOne;
    private TextView tvDisRewardDialogAmountOneUnit;
    private LinearLayout llDisRewardDialogAmountEight;
    private TextView tvDisRewardDialogAmountEight;
    private TextView tvDisRewardDialogAmountEightUnit;

    private LinearLayout llDisRewardDialogAmountSix;
    private TextView tvDisRewardDialogAmountSix;
    private TextView tvDisRewardDialogAmountSixUnit;

    private LinearLayout llDisRewardDialogAmountEleven;
    private TextView tvDisRewardDialogAmountEleven;
    private TextView tvDisRewardDialogAmountElevenUnit;
    private LinearLayout llDisRewardDialogAmountFifty;
    private TextView tvDisRewardDialogAmountFifty;
    private TextView tvDisRewardDialogAmountFiftyUnit;

    private LinearLayout llDisRewardDialogCustomAmount;
    private TextView tvDisRewardDialogCustomAmountText;
    private EditText etDisRewardDialogCustomAmount;
    private TextView tvDisRewardDialogCustomAmountUnit;
    private TextView tvDisRewardDialogBalanceNum;
    /**
     * Written only by setCustomAmountItemSelected; rewardSubmit reads it to decide whether to
     * re-read the edit text instead of trusting coinCount.
     */
    private boolean isCustomItemSelected = false;
    private Context context;
    private String circleId;
    private CirclePresenter presenter;
    private int position;
    private String fromUserId;
    private String toUserId;

    /**
     * circleId, presenter and position are assigned only when circleId is non-blank and the
     * presenter is non-null; otherwise they stay null, null and 0. The user ids are stored in
     * every case.
     */
    public DisRedPacketDialog(Context context, String circleId, CirclePresenter circlePresenter, String fromUserId,String toUserId,int position) {
        super(context, R.style.app_dialog_with_shadow_theme);
        this.context = context;
        if (StringUtils.isNotBlank(circleId) && circlePresenter != null) {
            this.circleId = circleId;
            presenter = circlePresenter;
            this.position = position;
        }
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter.getUserScoreInfo();
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this line has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        setContentView(R.layout.dis_reward_dialog_layout);
        // 获取Dialog窗口
        final Window window = getWindow();
        window.setWindowAnimations(R.style.dis_reward_appear_anim);
        window.setGravity(Gravity.CENTER);

        // initView must run first because setDefaultItem and getBalanceNum both use the view
        // fields it fills.
        initView();
        setDefaultItem();
        getBalanceNum();
    }

    /**
     * Click listeners go on the tile containers, not their inner text views, so a tap anywhere on
     * a tile reaches onClick. The balance label is registered too, but onClick has no case for its
     * id.
     */
    private void initView() {
        ImageView ivDisRewardDialogCancel = findViewById(R.id.ivDisRewardDialogCancel);
        ivDisRewardDialogCancel.setOnClickListener(this);

        llDisRewardDialogAmountOne = findViewById(R.id.llDisRewardDialogAmountOne);
        llDisRewardDialogAmountOne.setOnClickListener(this);
        tvDisRewardDialogAmountOne = findViewById(R.id.tvDisRewardDialogAmountOne);
        tvDisRewardDialogAmountOneUnit = findViewById(R.id.tvDisRewardDialogAmountOneUnit);

        llDisRewardDialogAmountSix = findViewById(R.id.llDisRewardDialogAmountSix);
        llDisRewardDialogAmountSix.setOnClickListener(this);
        tvDisRewardDialogAmountSix = findViewById(R.id.tvDisRewardDialogAmountSix);
        tvDisRewardDialogAmountSixUnit = findViewById(R.id.tvDisRewardDialogAmountSixUnit);

        llDisRewardDialogAmountEight = findViewById(R.id.llDisRewardDialogAmountEight);
        llDisRewardDialogAmountEight.setOnClickListener(this);
        tvDisRewardDialogAmountEight = findViewById(R.id.tvDisRewardDialogAmountEight);
        tvDisRewardDialogAmountEightUnit = findViewById(R.id.tvDisRewardDialogAmountEightUnit);

        llDisRewardDialogAmountEleven = findViewById(R.id.llDisRewardDialogAmountEleven);
        llDisRewardDialogAmountEleven.setOnClickListener(this);
        tvDisRewardDialogAmountEleven = findViewById(R.id.tvDisRewardDialogAmountEleven);
        tvDisRewardDialogAmountElevenUnit = findViewById(R.id.tvDisRewardDialogAmountElevenUnit);

        llDisRewardDialogAmountFifty = findViewById(R.id.llDisRewardDialogAmountFifty);
        llDisRewardDialogAmountFifty.setOnClickListener(this);
        tvDisRewardDialogAmountFifty = findViewById(R.id.tvDisRewardDialogAmountFifty);
        tvDisRewardDialogAmountFiftyUnit = findViewById(R.id.tvDisRewardDialogAmountFiftyUnit);

        llDisRewardDialogCustomAmount = findViewById(R.id.llDisRewardDialogCustomAmount);
        llDisRewardDialogCustomAmount.setOnClickListener(this);
        tvDisRewardDialogCustomAmountText = findViewById(R.id.tvDisRewardDialogCustomAmountText);
        etDisRewardDialogCustomAmount = findViewById(R.id.etDisRewardDialogCustomAmount);
        tvDisRewardDialogCustomAmountUnit = findViewById(R.id.tvDisRewardDialogCustomAmountUnit);

        Button btnDisRewardDialogReward = findViewById(R.id.btnDisRewardDialogReward);
        btnDisRewardDialogReward.setOnClickListener(this);
        tvDisRewardDialogBalanceNum =  findViewById(R.id.tvDisRewardDialogBalanceNum);
        tvDisRewardDialogBalanceNum.setOnClickListener(this);
    }


    /**
     * Puts all six tiles into the unselected look; the custom tile call also sets
     * isCustomItemSelected to false.
     */
    private void initAmountItemStyle() {
        this.setAmountItemSelected(this.tvDisRewardDialogAmountOne, this.tvDisRewardDialogAmountOneUnit, this.llDisRewardDialogAmountOne, false);
        this.setAmountItemSelected(this.tvDisRewardDialogAmountSix, this.tvDisRewardDialogAmountSixUnit, this.llDisRewardDialogAmountSix, false);
        this.setAmountItemSelected(this.tvDisRewardDialogAmountEight, this.tvDisRewardDialogAmountEightUnit, this.llDisRewardDialogAmountEight, false);
        this.setAmountItemSelected(this.tvDisRewardDialogAmountEleven, this.tvDisRewardDialogAmountElevenUnit, this.llDisRewardDialogAmountEleven, false);
        this.setAmountItemSelected(this.tvDisRewardDialogAmountFifty, this.tvDisRewardDialogAmountFiftyUnit, this.llDisRewardDialogAmountFifty, false);
        this.setCustomAmountItemSelected(this.tvDisRewardDialogCustomAmountText, this.etDisRewardDialogCustomAmount, this.tvDisRewardDialogCustomAmountUnit, this.llDisRewardDialogCustomAmount, false);
    }

    /**
     * Highlights the 1-coin tile so the screen matches coinCount's initial value of 1.
     */
    private void setDefaultItem() {
        this.initAmountItemStyle();
        this.setAmountItemSelected(this.tvDisRewardDialogAmountOne, this.tvDisRewardDialogAmountOneUnit, this.llDisRewardDialogAmountOne, true);
    }

    /**
     * The cached balance is shown at once. The thread then re-queries through the handler overload
     * only when a fresh read differs from the shown value or the shown value is 0; for example,
     * opening with a balance of 0 always leads to that second query.
     */
    private void getBalanceNum() {
        totalCoin = presenter.getCanUseCoinAmount();
        tvDisRewardDialogBalanceNum.setText(ResourcesUtils.getString(R.string.reword_dialog_balance_amount_text,totalCoin));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (totalCoin != presenter.getCanUseCoinAmount() || totalCoin == 0) {
                    totalCoin = presenter.getCanUseCoinAmount(handler);
                }
            }
        }).start();
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the dialog, and
     * its updates to the label run there; msg.what is taken as the coin count.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvDisRewardDialogBalanceNum.setText(ResourcesUtils.getString(R.string.reword_dialog_balance_amount_text,msg.what));
        }
    };

    /**
     * Each fixed tile resets the others, highlights itself and sets coinCount to its own value;
     * the custom tile does the same with whatever its edit text holds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDisRewardDialogCancel:
                dismiss();
                break;
            case R.id.llDisRewardDialogAmountOne:
                this.initAmountItemStyle();
                this.setAmountItemSelected(this.tvDisRewardDialogAmountOne, this.tvDisRewardDialogAmountOneUnit, this.llDisRewardDialogAmountOne, true);
                coinCount = 1;
                break;
            case R.id.llDisRewardDialogAmountSix:
                this.initAmountItemStyle();
                this.setAmountItemSelected(this.tvDisRewardDialogAmountSix, this.tvDisRewardDialogAmountSixUnit, this.llDisRewardDialogAmountSix, true);
                coinCount = 6;
                break;
            case R.id.llDisRewardDialogAmountEight:
                this.initAmountItemStyle();
                this.setAmountItemSelected(this.tvDisRewardDialogAmountEight, this.tvDisRewardDialogAmountEightUnit, this.llDisRewardDialogAmountEight, true);
                coinCount = 8;
                break;
            case R.id.llDisRewardDialogAmountEleven:
                this.initAmountItemStyle();
                this.setAmountItemSelected(this.tvDisRewardDialogAmountEleven, this.tvDisRewardDialogAmountElevenUnit, this.llDisRewardDialogAmountEleven, true);
                coinCount = 11;
                break;
            case R.id.llDisRewardDialogAmountFifty:
                this.initAmountItemStyle();
                this.setAmountItemSelected(this.tvDisRewardDialogAmountFifty, this.tvDisRewardDialogAmountFiftyUnit, this.llDisRewardDialogAmountFifty, true);
                coinCount = 50;
                break;
            case R.id.llDisRewardDialogCustomAmount:
                this.initAmountItemStyle();
                this.setCustomAmountItemSelected(this.tvDisRewardDialogCustomAmountText, this.etDisRewardDialogCustomAmount, this.tvDisRewardDialogCustomAmountUnit, this.llDisRewardDialogCustomAmount, true);
                // Reads the edit text at click time, so an empty field gives 0; rewardSubmit reads
                // it again, so digits typed after this click still count.
                coinCount = getCustomAmountInteger(this.etDisRewardDialogCustomAmount);
                break;
            case R.id.btnDisRewardDialogReward:
                rewardSubmit();
                break;
        }
    }


    /**
     * Checks a fresh presenter value rather than totalCoin; for example, a balance of 5 with
     * coinCount 6 returns false and leads to the lack-of-balance toast.
     */
    private boolean compareCoin(int integer) {
        return presenter.getCanUseCoinAmount() >= integer;
    }

    /**
     * The selected look uses the highlight text colour and the pressed background; the unselected
     * look uses white text and the normal background.
     */
    private void setAmountItemSelected(final TextView tvItemText, final TextView tvItemUnit, final LinearLayout llItem, boolean isSelected) {
        if (isSelected) {
            tvItemText.setTextColor(this.context.getResources().getColor(R.color.dis_reword_dialog_amount_text_selected_color));
            tvItemUnit.setTextColor(this.context.getResources().getColor(R.color.dis_reword_dialog_amount_text_selected_color));
            llItem.setBackground(this.context.getResources().getDrawable(R.drawable.dis_work_red_packet_item_pressed_bg));
        } else {
            tvItemText.setTextColor(this.context.getResources().getColor(R.color.white));
            tvItemUnit.setTextColor(this.context.getResources().getColor(R.color.white));
            llItem.setBackground(this.context.getResources().getDrawable(R.drawable.dis_work_red_packet_item_bg));
        }
    }

    /**
     * When selected, the label is swapped for the edit text and unit, and the edit text is made
     * focusable and given focus. When unselected, the edit text stays visible only if it holds a
     * positive number: "20" stays shown, while "", "0" or "abc" bring the label back. Focus is
     * then switched off so the field takes no input until the tile is tapped again.
     */
    private void setCustomAmountItemSelected(final TextView tvItemText, final EditText etItem, final TextView tvItemUnit, final LinearLayout llItem, boolean isSelected) {
        if (isSelected) {
            tvItemText.setVisibility(View.GONE);
            etItem.setVisibility(View.VISIBLE);
            tvItemUnit.setVisibility(View.VISIBLE);
            llItem.setBackground(this.context.getResources().getDrawable(R.drawable.dis_work_red_packet_item_pressed_bg));
            etItem.setFocusable(true);
            etItem.setFocusableInTouchMode(true);
            etItem.requestFocus();
        } else {
            if(getCustomAmountInteger(etItem)>0){
                tvItemText.setVisibility(View.GONE);
                etItem.setVisibility(View.VISIBLE);
                tvItemUnit.setVisibility(View.VISIBLE);
            }else {
                tvItemText.setVisibility(View.VISIBLE);
                etItem.setVisibility(View.GONE);
                tvItemUnit.setVisibility(View.GONE);
            }


            llItem.setBackground(this.context.getResources().getDrawable(R.drawable.dis_work_red_packet_item_bg));
            etItem.setFocusable(false);
            etItem.setFocusableInTouchMode(false);
        }

        isCustomItemSelected = isSelected;
    }

    /**
     * Any parse failure, such as "", "abc" or "99999999999" (beyond int range), yields 0 after the
     * stack trace is printed. A text like "-5" parses to -5.
     */
    private int getCustomAmountInteger(final EditText etItem) {
        final String etText = etItem.getText().toString();
        try {
            return Integer.valueOf(etText);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    private void rewardSubmit(){
        if (isCustomItemSelected){
            // The event is pushed before the amount is checked, so it is recorded even when the
            // input is then rejected.
            CkEventCollectionUtil.pushAnotherCoinReward(circleId, null, toUserId );
            int customSelect = getCustomAmountInteger(etDisRewardDialogCustomAmount);
            // On an invalid custom amount the toast is shown and the method returns. coinCount
            // stays at its last value, which may be the 0 set by the click handler.
            if(customSelect==0){
                ActivityUtils.showMiddleShortToast(context,R.string.reword_dialog_valid_balance_input_tips);
                return;
            }else {
                coinCount = customSelect;
            }
        }if (compareCoin(coinCount)) {
            final RewardInfo rewardInfo = new RewardInfo();
            rewardInfo.setFromUserId(fromUserId);
            rewardInfo.setReferId(circleId);
            rewardInfo.setToUserId(toUserId);
            rewardInfo.setRewardAmount(coinCount);
            // Records the presenter's balance at submit time, not the value shown in the label.
            rewardInfo.setCoinAmount(presenter.getCanUseCoinAmount());
            // A null or empty circleId, which happens when the constructor's condition failed,
            // skips everything here. The dialog then stays open and no toast is shown.
            if (StringUtils.isNotEmpty(rewardInfo.getReferId()) && rewardInfo.getRewardAmount() != 0) {
                // This dialog is closed before the confirmation opens, so cancelling the
                // confirmation does not bring it back.
                dismiss();
                // Message text reads as prefix, amount and coin suffix: the amount is drawn in the
                // red remind colour and the text around it in gray.
                SpannableStringBuilder builder = new SpanUtils()
                        .append(ResUtils.INSTANCE.getString(R.string.dis_reward_dialog_confirm_reward_btn)).setForegroundColor(ResUtils.INSTANCE.getColor(R.color.gray_3))
                        .append(String.valueOf(rewardInfo.getRewardAmount())).setForegroundColor(ResUtils.INSTANCE.getColor(R.color.red_remind))
                        .append(ResUtils.INSTANCE.getString(R.string.dis_reward_dialog_coin_new)).setForegroundColor(ResUtils.INSTANCE.getColor(R.color.gray_3))
                        .create();
                MaterialDialogUtils dialog = new MaterialDialogUtils(this.context);
                dialog.message(builder).positiveButton(StringFormatUtils.formatColorCharSequence(R.string.app_ok, R.color.red_remind),
                        new MaterialDialogUtils.DialogCallback4Java() {
                            @Override
                            public void invoke(@NotNull MaterialDialog dialog) {
                                // The reward goes to the presenter only on the positive button;
                                // the negative button just closes the confirmation.
                                presenter.imReward(rewardInfo, position);
                            }
                        }.createDialogCallback()).negativeButton(StringFormatUtils.formatColorCharSequence(R.string.app_cancel, R.color.gray_9)).show();
            }
        } else {
            // Shown when compareCoin finds the chosen amount larger than the presenter's current
            // balance.
            ActivityUtils.showMiddleShortToast(context,R.string.reword_dialog_lack_of_balance_tips);
        }
    }


}
