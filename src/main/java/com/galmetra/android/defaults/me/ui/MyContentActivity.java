/*
 * Shows two rows, my publications and my comments, and opens MeFunctionWebViewActivity from either
 * one with a page URL and title looked up by a function key. The presenter is created through
 * initPresenter, but all of the page's work is done in onCreate and openFunction.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.me.presenter.MyContentPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MyContentView;

/**
 * 我的内容：我的发表、我的评论，各自打开对应网页.
 */
public class MyContentActivity extends BaseMVPActivity<MyContentPresenter> implements MyContentView {

    @BindView(R.id.me_my_content_print)
    RelativeLayout mMyContentPrint;//我的发表
    @BindView(R.id.me_my_content_reply)
    RelativeLayout mMyContentReply;//我的评论

    @Override
    protected MyContentPresenter initPresenter() {
        return new MyContentPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the return button is looked up and before the two rows
        // get their click handlers.
        setContentView(R.layout.me_my_content_activity);
        initFinishBtn(R.id.return_btn);
        mMyContentPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFunction("my_publish");
            }
        });
        mMyContentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFunction("my_comment");
            }
        });
    }

    /**
     * Builds the target page from the key. MeUtil.getFunctionLink gives the raw link and
     * LinkUtil.getFormatLink formats it with the "ME" argument. The title comes from the same key,
     * and both are passed as the "url" and "title" extras.
     */
    private void openFunction(String functionName) {
        Intent intent = new Intent(this, MeFunctionWebViewActivity.class);
        intent.putExtra("url", LinkUtil.getFormatLink(MeUtil.getFunctionLink(functionName), "ME"));
        intent.putExtra("title", MeUtil.getFunctionTitle(functionName));
        startActivity(intent);
    }
}
