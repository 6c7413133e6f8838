/*
 * Builds a grid of square picture cells from a photo list, one horizontal row for every perRow
 * pictures. Each row is weighted out of three, so cell widths are fractions of the full width.
 * setIcon and setOnItemClickListener store state the cells read: the icon is placed when setList
 * builds the cells, while the listener field is read only at click time. Call setIcon before
 * setList, because a later setIcon does not change cells already built.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.PhotoInfo;

import java.util.List;

/**
 * The pictures of a post as square cells in rows of three (two a row for two or four pictures; a
 * single picture larger, two thirds of the width). A click on a cell tells the listener its
 * position. setIcon puts an icon (a video's play mark) in the middle of every cell; 0 shows none.
 */
public class MultiImageView extends LinearLayout {

    /**
     * This is both the most cells a row holds and every row's weight sum, so a cell of weight 1
     * always takes a third of the width, even when its row is not full.
     */
    private static final int MAX_PER_ROW = 3;

    private int iconRes;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> list) {
        removeAllViews();
        int count = list.size();
        // Two or four pictures go two a row; any other count goes three a row. For example, five
        // pictures give a row of three and then a row of two, and the second row leaves its last
        // third empty.
        int perRow = count == 2 || count == 4 ? 2 : MAX_PER_ROW;
        // Weight 2 out of the row's sum of 3 gives a single picture two thirds of the width.
        // Otherwise every cell is one third, so with two a row each pair fills only two thirds.
        int cellWeight = count == 1 ? 2 : 1;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // i is 0 on the first pass, so a row always exists before the first cell is added to
            // it.
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(MAX_PER_ROW);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(createCell(list.get(i).url, i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, cellWeight));
        }
    }

    private View createCell(String url, final int position) {
        SquareLayout cell = new SquareLayout(getContext());
        int gap = getResources().getDimensionPixelSize(R.dimen.dis_multi_image_gap);
        // Padding only on the right and bottom makes the gap between neighbouring cells, and the
        // image fills what is left of the square.
        cell.setPadding(0, 0, gap, gap);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The placeholder colour shows until the image has loaded.
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(R.color.bg_no_photo)).into(imageView);
        // Icon resource 0 means no icon; any other id is drawn centred over the picture.
        if (iconRes != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconRes);
            cell.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // position is the index in the list given to setList, counted across all rows, not within
        // the row.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return cell;
    }

    /** A cell as high as it is wide. */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec for the height too makes the cell's height follow its
            // weighted width, so every cell is square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
