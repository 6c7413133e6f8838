/*
 * Looks up the four RelativeLayout row fields of MyStudyWalletActivity by id in a source view and
 * sets them back to null on unbind, so the activity no longer holds its views after unbinding. The
 * target field records whether binding is live.
 */
package com.galmetra.android.defaults.me.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetra.android.defaults.R;

public class MyStudyWalletActivity_ViewBinding implements Unbinder {
  private MyStudyWalletActivity target;

  @UiThread
  public MyStudyWalletActivity_ViewBinding(MyStudyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStudyWalletActivity_ViewBinding(MyStudyWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a RelativeLayout, and the
    // description string names the field in that error.
    target.mMyPurchaseAddressLayout = Utils.findRequiredViewAsType(source, R.id.my_purchase_address_layout, "field 'mMyPurchaseAddressLayout'", RelativeLayout.class);
    target.mMyPurchaseExchangeRecordLayout = Utils.findRequiredViewAsType(source, R.id.my_purchase_exchange_record_layout, "field 'mMyPurchaseExchangeRecordLayout'", RelativeLayout.class);
    target.mMyPurchaseCardLayout = Utils.findRequiredViewAsType(source, R.id.my_purchase_card_layout, "field 'mMyPurchaseCardLayout'", RelativeLayout.class);
    target.mMyPurchaseDiscountCouponLayout = Utils.findRequiredViewAsType(source, R.id.my_purchase_discount_coupon_layout, "field 'mMyPurchaseDiscountCouponLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStudyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call fails at the check above instead of
    // running the clearing again.
    this.target = null;

    target.mMyPurchaseAddressLayout = null;
    target.mMyPurchaseExchangeRecordLayout = null;
    target.mMyPurchaseCardLayout = null;
    target.mMyPurchaseDiscountCouponLayout = null;
  }
}
