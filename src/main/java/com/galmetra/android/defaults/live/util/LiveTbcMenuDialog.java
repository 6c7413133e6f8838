/*
 * A bottom sheet menu dialog with an optional title, a list of text items and a cancel button,
 * built through its Builder. build() passes the builder's values to the private constructor, which
 * inflates the menu layout and wires the title, list and cancel button before the dialog is shown.
 * onCreate then sets that view as content and pins the window to the bottom at full screen width
 * with an enter animation. Tapping an item reports its text and position to the listener and
 * dismisses the dialog.
 */
package com.galmetra.android.defaults.live.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;

public class LiveTbcMenuDialog extends Dialog {

    private Context mContext;
    private View dialogView;
    private String mTitle;
    private String[] mItems;
    private ItemSelectedListener mItemSelectedListener;

    /**
     * The context must be set before build(), since the constructor inflates the layout with it
     * right away.
     */
    public static final class Builder {
        private String title;
        private String[] items;
        private ItemSelectedListener itemSelectedListener;
        private Context context;
        /**
         * Stays 0 if styleTheme is never called, and Dialog then uses the default dialog theme.
         */
        private int styleTheme;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        /**
         * The array is passed to the adapter as is, and its order gives the index reported on a
         * click.
         */
        public Builder items(String... val) {
            items = val;
            return this;
        }

        public Builder styleTheme(int val){
            styleTheme = val;
            return this;
        }

        /**
         * Must be set if items can be tapped, since the click handler calls it without a null
         * check.
         */
        public Builder itemSelectedListener(ItemSelectedListener val) {
            itemSelectedListener = val;
            return this;
        }

        public LiveTbcMenuDialog build() {
            return new LiveTbcMenuDialog(context, title, items, itemSelectedListener, styleTheme);
        }
    }


    /**
     * Gets the tapped item's text and its zero-based position in the items array.
     */
    public static interface ItemSelectedListener {

        void itemSelected(String item, int index);
    }

    /**
     * Private so that dialogs are only made through Builder.build().
     */
    private LiveTbcMenuDialog(Context context, String title, String[] items, ItemSelectedListener itemSelectedListener, int styleTheme) {
        super(context,styleTheme);
        this.mContext = context;
        this.mTitle = title;
        this.mItems = items;
        this.mItemSelectedListener = itemSelectedListener;
        this.dialogView = LayoutInflater.from(mContext).inflate(R.layout.app_menu_dialog, null);
        initComponents();
    }

    private void initComponents() {
        // The views are set up here, before show(), on the inflated view that onCreate will later
        // set as content.
        setTilte(this.mTitle);
        initItemList(this.mItems, this.mItemSelectedListener);
        setOnCancelClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.dialogView);

        Window dialogWindow = this.getWindow();
        // Bottom gravity and full screen width make the dialog a sheet across the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim); // 添加动画
    }

    private void setTilte(String title) {
        TextView tv = (TextView) this.dialogView.findViewById(R.id.app_menu_title);
        // A null or empty title hides the title view with GONE, so it takes no space.
        if (StringUtils.isNotEmpty(title)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(title);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void setOnCancelClick() {
        Button cancelButton = (Button) this.dialogView.findViewById(R.id.app_menu_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() closes the dialog without calling a cancel listener, unlike the
                // success dialog's cancel().
                dismiss();
            }
        });
    }

    private void initItemList(final String[] items, final ItemSelectedListener itemSelectedListener) {
        ListView itemListView = (ListView) this.dialogView.findViewById(R.id.app_menu_item_listview);
        // Each row is inflated from the list item layout, with the item text put into its title
        // TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.tbc_menu_dialog_list_item, R.id.tbc_menu_dialog_list_item_title, items);
        itemListView.setAdapter(adapter);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss(), so it sees the dialog still showing;
                // items[position] matches the text in the tapped row.
                itemSelectedListener.itemSelected(items[position], position);
                dismiss();
            }
        });
    }

}
