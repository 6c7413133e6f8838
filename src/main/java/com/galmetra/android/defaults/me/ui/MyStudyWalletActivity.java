/*
 * Shows a study wallet screen in which four rows each open a different destination. Three rows
 * open user-center modules through MobileAppUtil. The exchange-record row opens
 * MeFunctionWebViewActivity with a link and a title taken from MeUtil. onCreate sets the layout,
 * binds the fields through ButterKnife, and only then attaches the click handlers. The base class
 * gets its presenter from initPresenter.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.me.presenter.MyStudyWalletPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MyStudyWalletView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

public class MyStudyWalletActivity extends BaseMVPActivity<MyStudyWalletPresenter> implements MyStudyWalletView {

    @BindView(R.id.my_purchase_address_layout)
    RelativeLayout mMyPurchaseAddressLayout;//我的兑换地址
    @BindView(R.id.my_purchase_exchange_record_layout)
    RelativeLayout mMyPurchaseExchangeRecordLayout;//我的兑换记录
    @BindView(R.id.my_purchase_card_layout)
    RelativeLayout mMyPurchaseCardLayout;//我的专属卡券
    @BindView(R.id.my_purchase_discount_coupon_layout)
    RelativeLayout mMyPurchaseDiscountCouponLayout;//我的优惠券
    @Override
    protected MyStudyWalletPresenter initPresenter() {
        return new MyStudyWalletPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_study_wallet_activity);
        // Binding must come after setContentView, because the lookups run over the decor view.
        // initComponents must come after binding, or the setOnClickListener calls would run on
        // null fields.
        ButterKnife.bind(this);
        initComponents();
    }

    private void initComponents() {
        // The return button is looked up by hand rather than bound, so a layout without it just
        // gets no back handler instead of failing to bind.
        ImageView returnBtn = (ImageView)this.findViewById(R.id.return_btn);
        if(returnBtn != null) returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStudyWalletActivity.this.finish();
            }
        });

        mMyPurchaseAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each user-center row passes a module key plus the "ME" tag; only the key differs
                // between the three rows.
                MobileAppUtil.openUserCenterModule("shipping_address", "ME", MyStudyWalletActivity.this);
            }
        });
        mMyPurchaseExchangeRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyStudyWalletActivity.this,MeFunctionWebViewActivity.class);
                // The same function key is used for both the link, which is then formatted with
                // the "ME" tag, and the title below.
                String functionLink = LinkUtil.getFormatLink(MeUtil.getFunctionLink("imall_exchange_record"), "ME");
                String functionTitle = MeUtil.getFunctionTitle("imall_exchange_record");
                // The web view activity reads the page address and heading from the "url" and
                // "title" extras.
                intent.putExtra("url", functionLink);
                intent.putExtra("title", functionTitle);
                MyStudyWalletActivity.this.startActivity(intent);
            }
        });

        mMyPurchaseCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileAppUtil.openUserCenterModule("mobileCards", "ME", MyStudyWalletActivity.this);

            }
        });
        mMyPurchaseDiscountCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileAppUtil.openUserCenterModule("mobileCouponList", "ME", MyStudyWalletActivity.this);
            }
        });
    }
}
