/*
 * Shown when there is nothing to sign; its only action is a return button that closes the host
 * activity.
 */
package com.galmetra.android.defaults.tam.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;

/**
 * Description : 当没有签到数据时的页面。
 */

public class TamActivitySignEmptyAppFragment extends BaseAppFragment {

  public static TamActivitySignEmptyAppFragment newInstance() {
    return new TamActivitySignEmptyAppFragment();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View lv_View = inflater
        .inflate(R.layout.tam_activity_sign_empty_fragment, container, false);

    // Closes the whole host activity rather than popping a fragment, since the host never adds
    // pages to a back stack.
    lv_View.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        getActivity().finish();
      }
    });


    return lv_View;
  }
}
