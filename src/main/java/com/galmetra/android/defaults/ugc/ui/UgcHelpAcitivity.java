/*
 * Shows a help walkthrough of drawables ugc_help_1 to ugc_help_4, one at a time. Tapping the image
 * advances; a tap on the fourth saves the "ugc_hrlp_first" flag as false and closes. The go button
 * advances once, and any tap hides it.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class UgcHelpAcitivity extends BaseAppCompatActivity {

  /**
   * One-based index that also forms the drawable name, such as ugc_help_2.
   */
  private int mIndex = 1;
  private Button mUgcHelpGoBtn;
  private ImageView mUgcHelpImg;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ugc_help_activity);
    initData();
    initComponent();
  }

  private void initComponent() {
    mUgcHelpImg = findViewById(R.id.ugc_help_image);
    mUgcHelpGoBtn = findViewById(R.id.ugc_help_activity_go_btn);
    changeImg();
    mUgcHelpImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // At index 4 a tap does not advance; it records that the help was seen and finishes.
        if (mIndex < 4) {
          mIndex++;
          changeImg();
        } else {
          TbcSharedpreferences.save("ugc_hrlp_first", false);
          finish();
        }
        mUgcHelpGoBtn.setVisibility(View.GONE);
      }
    });
    mUgcHelpGoBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button is hidden after its own first use or after any image tap, so this runs at
        // most once, moving from image 1 to 2.
        mIndex++;
        changeImg();
        mUgcHelpGoBtn.setVisibility(View.GONE);
      }
    });
  }

  private void changeImg() {
    String src_name = "ugc_help_" + mIndex;
    // The drawable is looked up by name. A missing name gives id 0, and getDrawable then throws.
    int src_id = getResources()
        .getIdentifier(src_name, "drawable", getPackageName());
    mUgcHelpImg.setBackground(getResources().getDrawable(src_id));
  }

  private void initData() {

  }
}
