/*
 * Two-pane category browser: the presenter loads a category tree, the left list shows its
 * top-level children and the right list shows the children of the selected one. Selecting a left
 * item swaps the right adapter and rebinds the header above the right list so that tapping it
 * opens ElsCategoriesActivity for that category. The tree is kept in mElsCategory, which the click
 * handlers index by list position, so the left adapter and the tree have to stay in the same
 * order.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.els.adapter.ElsFirstClassifyAdapter;
import com.galmetra.android.defaults.els.adapter.ElsSecondaryClassifyAdapter;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.presenter.ElsClassifyPresenter;
import com.galmetra.android.defaults.els.view.ElsClassifyView;

public class ElsClassifyActivity extends BaseMVPActivity<ElsClassifyPresenter> implements
                ElsClassifyView {

    private ElsFirstClassifyAdapter mElsFirstClassifyAdapter;
    private ElsSecondaryClassifyAdapter mElsSecondaryClassifyAdapter;
    private ListView els_classify_first_class;
    private ListView els_classify_secondary;
    private TextView els_classify_secondary_text;
    private LinearLayout els_classify_secondary_ll;
    /**
     * Root of the tree delivered by showElsCategoryData; it stays null until then, and left-list
     * clicks read from it.
     */
    public ElsCategory mElsCategory;
    public static final String CLASSIFY = "CLASSIFY";

    @Override
    protected ElsClassifyPresenter initPresenter() {
        return new ElsClassifyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        setContentView(R.layout.els_classify_activity);
        initData();
        // initData asks the presenter for data before the views are looked up; showElsCategoryData
        // uses those views, so the result has to arrive after initView has run.
        initView();
    }

    private void initView() {
        initFinishBtn(R.id.return_btn);
        els_classify_secondary_ll = (LinearLayout) this.findViewById(R.id.els_classify_secondary_ll);
        els_classify_first_class = (ListView) this.findViewById(R.id.els_classify_first_class);
        els_classify_secondary = (ListView) this.findViewById(R.id.els_classify_secondary);
        els_classify_secondary_text = (TextView) this.findViewById(R.id.els_classify_secondary_text);
        itemOnclick();
    }

    public void itemOnclick() {
        els_classify_first_class.setVerticalScrollBarEnabled(false);
        els_classify_first_class.setFastScrollEnabled(false);
        els_classify_first_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as selected and invalidates the adapter so the change is
                // redrawn, then rebinds the header and builds a fresh right-side adapter; for
                // example, tapping position 2 shows the children of the third top-level category
                // and makes the header open that category.
                mElsFirstClassifyAdapter.setSelectItem(position);
                mElsFirstClassifyAdapter.notifyDataSetInvalidated();
                showSecondText(mElsCategory, position);
                mElsSecondaryClassifyAdapter = new ElsSecondaryClassifyAdapter(
                                ElsClassifyActivity.this,
                                mElsCategory.getChildCategories().get(position).getChildCategories());
                els_classify_secondary.setAdapter(mElsSecondaryClassifyAdapter);
            }
        });

    }

    private void initData() {
        mPresenter.loadData();
    }

    public void showSecondText(final ElsCategory elsCategory, final int position) {
        // Each call replaces the header's previous listener, so only the latest category and
        // position are used; categorytitle and categoryId are the keys ElsCategoriesActivity reads
        // in its initData.
        els_classify_secondary_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("categorytitle",
                                elsCategory.getChildCategories().get(position).getCategoryName());
                intent.putExtra("categoryId",
                                elsCategory.getChildCategories().get(position).getCategoryId());
                intent.setClass(ElsClassifyActivity.this, ElsCategoriesActivity.class);
                ElsClassifyActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void showElsCategoryData(ElsCategory elsCategory) {
        // The left adapter is attached and the tree stored even when the root has no children, so
        // an empty tree leaves an empty left list, no right adapter and no header listener.
        mElsFirstClassifyAdapter = new ElsFirstClassifyAdapter(ElsClassifyActivity.this,
                elsCategory.getChildCategories());
        els_classify_first_class.setAdapter(mElsFirstClassifyAdapter);
        mElsCategory = elsCategory;
        if (elsCategory.getChildCategories().isEmpty()) {
            return;
        }

        // With at least one child, the right list starts on the first top-level category's
        // children and the header targets that same category.
        mElsSecondaryClassifyAdapter = new ElsSecondaryClassifyAdapter(ElsClassifyActivity.this,
                elsCategory.getChildCategories().get(0).getChildCategories());
        els_classify_secondary.setAdapter(mElsSecondaryClassifyAdapter);
        showSecondText(mElsCategory, 0); // 默认选中第一个分类
    }

}
