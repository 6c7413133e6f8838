/*
 * Lets the user choose among simplified Chinese, traditional Chinese, English and Japanese.
 * initView marks the row that matches the stored language, or the system language when none is
 * stored. Tapping a row writes a language code and a matching cookie locale to shared preferences,
 * applies them through LanguageUtil, and restarts the app at MainActivity. The return button
 * leaves without changing anything.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmetra.android.defaults.MainActivity;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.me.util.LanguageUtil;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

public class MeChangeLanguageActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private LinearLayout simple_chinese, chinese, english,japan;
    private ImageView return_btn;
    private String newLanguage = "zh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_me_change_language);
        initView();
    }

    private void initView() {
        simple_chinese = (LinearLayout) findViewById(R.id.simple_chinese);
        chinese = (LinearLayout) findViewById(R.id.chinese);
        english = (LinearLayout) findViewById(R.id.english);
        japan = (LinearLayout) findViewById(R.id.japan);
        return_btn = (ImageView) findViewById(R.id.return_btn);
        simple_chinese.setOnClickListener(this);
        english.setOnClickListener(this);
        japan.setOnClickListener(this);
        return_btn.setOnClickListener(this);
        chinese.setOnClickListener(this);
        // Matching is by substring and in this order: a value containing en picks English, ja
        // picks Japanese, HK or TW picks traditional Chinese, and anything else, such as the saved
        // CN, falls to simplified Chinese. For example, zh-TW contains TW and marks chinese_img.
        String language = TbcSharedpreferences.get("language",
                LanguageUtil.getSystemLanguage());
        ImageView imgx = null;
        if (language.contains("en")) {
            imgx = (ImageView) findViewById(R.id.english_img);
        } else if (language.contains("ja")) {
            imgx = (ImageView) findViewById(R.id.japan_img);
        } else if (language.contains("HK") || language.contains("TW")) {
            imgx = (ImageView) findViewById(R.id.chinese_img);
        } else {
            imgx = (ImageView) findViewById(R.id.simple_chinese_img);
        }
        imgx.setBackground(getResources().getDrawable(R.drawable.collect_language));
        // This listener replaces the one set on return_btn above, so the return button only
        // finishes and never reaches onClick's default branch, which would store simplified
        // Chinese.
        return_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each row saves two values together: language is the code initView later matches on, and
        // languageCookie is the matching locale string; for example, English stores en and en_US.
        switch (v.getId()) {
            case R.id.simple_chinese:
                TbcSharedpreferences.save("language", "CN");
                TbcSharedpreferences.save("languageCookie", "zh_CN");
                break;
            case R.id.chinese:
                TbcSharedpreferences.save("language", "zh-TW");
                TbcSharedpreferences.save("languageCookie", "ft_CN");
                break;
            case R.id.english:
                TbcSharedpreferences.save("language", "en");
                TbcSharedpreferences.save("languageCookie", "en_US");
                break;
            case R.id.japan:
                TbcSharedpreferences.save("language", "ja");
                TbcSharedpreferences.save("languageCookie", "ja_JP");
                break;
            default:
                TbcSharedpreferences.save("language", "CN");
                TbcSharedpreferences.save("languageCookie", "zh_CN");
                break;
        }
        // Runs only after both preferences have been written.
        LanguageUtil.getInstance().setConfiguration();
        Intent intent=new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task and starts MainActivity as
        // its new root, so no screen built before the language change stays on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
