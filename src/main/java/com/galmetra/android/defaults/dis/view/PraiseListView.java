/*
 * Turns a list of colleague comments into one text of nicknames, each wrapped in a clickable span
 * that reports the name's index. The constructor reads the two colours from the theme. After that,
 * every setDatas or notifyDataSetChanged call rebuilds the whole text from the stored list.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.CircleMovementMethod;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;

import java.util.List;

/**
 * The names of the colleagues who praised a post, in one line of text separated by commas; each
 * name is clickable and tells the listener its position. Its styleable (item_color,
 * item_selector_color) gives the names' colour and their pressed background.
 */
public class PraiseListView extends AppCompatTextView {

    private int itemColor;
    private int itemSelectorColor;
    private List<ColleagueComment> datas;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are read through the theme, and an attribute not set in XML falls
        // back to the praise default colour resources.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_item_color,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if reading a colour
            // throws.
            typedArray.recycle();
        }
        // Clicks on the name spans need this movement method on the text view; it is given the
        // pressed colour for both of its arguments.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor, itemSelectorColor));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so later changes to it show only after notifyDataSetChanged
     * is called again.
     */
    public void setDatas(List<ColleagueComment> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * A null list gives empty text. For example, nicknames A and B give "A, B", with A's span at 0
     * to 1 and B's at 3 to 4; the separators are not clickable.
     */
    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(nameSpan(datas.get(i).getNickName(), i));
            }
        }
        setText(builder);
    }

    private SpannableString nameSpan(String name, final int position) {
        // A null nickname becomes an empty string, so its entry adds nothing but its comma.
        SpannableString span = new SpannableString(name == null ? "" : name);
        span.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    // position is captured for each span, so each name reports its own index in
                    // the list.
                    onItemClickListener.onClick(position);
                }
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
