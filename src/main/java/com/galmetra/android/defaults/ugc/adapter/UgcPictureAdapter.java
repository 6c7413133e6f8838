/*
 * Feeds a grid for picking album images, in which position 0 is always the camera cell and each
 * later position maps to album index position minus 1. getView chooses a holder type from the view
 * type and reuses recycled views through their tag. The selection is kept as image paths in
 * mSelectedList. The select button toggles a path: in single-select mode a new pick replaces the
 * old one, and in any other mode paths are added up to REMAIN_SELECTION. Each change redraws the
 * grid so the badges show the selection order, and all taps are reported through
 * OnItemClickListener.
 */
package com.galmetra.android.defaults.ugc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ugc.constants.UgcConstants;
import com.galmetra.android.defaults.ugc.domain.AlbumImage;

import java.util.ArrayList;
import java.util.List;

public class UgcPictureAdapter extends BaseAdapter {

    /**
     * Most paths allowed in multi-select mode; single-select mode ignores it.
     */
    private int REMAIN_SELECTION;

    private Activity mActivity;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared with UgcConstants.SINGLE_SELECT_MODE; any other value gives multi-select behaviour.
     */
    private int mSelectMode;
    private List<AlbumImage> mAlbumList;
    /**
     * Paths in the order they were picked; that order sets the badge numbers.
     */
    private ArrayList<String> mSelectedList;

    public UgcPictureAdapter(int selectMode, int max, Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        this.mSelectMode = selectMode;
        this.REMAIN_SELECTION = max;
        mAlbumList = new ArrayList<AlbumImage>();
        mSelectedList = new ArrayList<String>();
    }

    public void updateData(List<AlbumImage> albumLsit) {
        // Appends to the current images; refreshData replaces them instead.
        mAlbumList.addAll(albumLsit);
        notifyDataSetChanged();
    }

    public void refreshData(List<AlbumImage> albumLsit) {
        mAlbumList.clear();
        mAlbumList.addAll(albumLsit);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The camera cell is always counted, so 5 images give 6 cells and no images give 1.
        return !ListUtil.isEmptyList(mAlbumList) ? 1 + mAlbumList.size() : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, one per holder class, so a recycled view is only reused for a position of its
        // own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_TYPE_CAMERA;
        } else {
            return ITEM_TYPE.ITEM_TYPE_ALBUM;
        }
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // The camera cell has no backing item.
            return null;
        } else {
            return mAlbumList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE.ITEM_TYPE_ALBUM) {
            AlbumViewHolder holder;
            // A view is inflated only when nothing can be recycled; the tag holds its holder for
            // reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ugc_pic_select_album_item, null);
                holder = new AlbumViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }
            setAlbumItemComponents(position, holder);
        } else {
            CameraViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.ugc_pic_select_camera_item, null);
                holder = new CameraViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CameraViewHolder) convertView.getTag();
            }
            setCameraItemComponents(position, holder);
        }
        return convertView;
    }

    private static class AlbumViewHolder {
        public ImageView imageView;
        public TextView selectedLogoView;
        public RelativeLayout selectedBtn;

        public AlbumViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.ugc_pic_select_item_img);
            selectedLogoView = (TextView) convertView.findViewById(R.id.ugc_pic_select_item_selected_flag);
            selectedBtn = (RelativeLayout) convertView.findViewById(R.id.ugc_pic_select_item_selected_btn);
        }
    }

    private void setAlbumItemComponents(final int position, AlbumViewHolder holder) {
        // Shifts past the camera cell: grid position 3 reads album index 2.
        final int pic_position = position - 1;
        final AlbumImage albumImage = mAlbumList.get(pic_position);
        String imagePath = albumImage.getImagePath();
        // Glide first shows a thumbnail at a tenth of the full size while the full image loads.
        Glide.with(mActivity)
                .load(imagePath)
                .thumbnail(0.1f)
                .into(holder.imageView);
        // Image taps report the album index, not the grid position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPictureClick(v, pic_position);
                }
            }
        });
        holder.selectedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the select button does nothing, and the selection is not
                // changed either.
                if (mOnItemClickListener != null) {
                    String path = albumImage.getImagePath();
                    // Removing a path redraws the grid so the remaining badges renumber, and the
                    // listener gets the new count.
                    if (mSelectedList.contains(path)) {
                        mSelectedList.remove(path);
                        notifyDataSetChanged();
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSelectedCanceled(path, mSelectedList.size());
                        }
                    } else {
                        // single-select mode
                        if (mSelectMode == UgcConstants.SINGLE_SELECT_MODE) {
                            // Clearing before adding keeps at most one path in single-select mode.
                            mSelectedList.clear();
                            mSelectedList.add(path);
                            notifyDataSetChanged();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onSelected(path, mSelectedList.size());
                            }
                        } else {
                            // Example: with REMAIN_SELECTION 9 and 9 paths already picked, the
                            // path is not added and onOverSelected is called instead.
                            if (mSelectedList.size() < REMAIN_SELECTION) {
                                mSelectedList.add(path);
                                notifyDataSetChanged();
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onSelected(path, mSelectedList.size());
                                }
                            } else {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onOverSelected();
                                }
                            }
                        }
                    }
                }
            }
        });

        // In multi-select mode the badge shows the 1-based pick order, so the third path picked
        // shows "3"; in single-select mode it shows a check drawable.
        if (mSelectedList.contains(albumImage.getImagePath())) {
            if (mSelectMode == UgcConstants.SINGLE_SELECT_MODE) {
                holder.selectedLogoView.setBackgroundResource(R.drawable.ugc_select_pic_check_bg);
            } else {
                int index = mSelectedList.indexOf(albumImage.getImagePath()) + 1;
                holder.selectedLogoView.setBackgroundResource(R.drawable.ugc_select_pic_choose_icon_selected);
                holder.selectedLogoView.setText(String.valueOf(index));
            }
        } else {
            holder.selectedLogoView.setBackgroundResource(R.drawable.ugc_select_pic_choose_icon_not_selected);
            // The text is reset because a recycled view may still show an old number.
            holder.selectedLogoView.setText("");
        }
    }

    private static class CameraViewHolder {
        public ImageView imageView;

        public CameraViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.ugc_pic_select_camera_item_img);
        }
    }

    private void setCameraItemComponents(int position, CameraViewHolder holder) {
        // The camera cell only forwards its tap and has no other state.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCameraClick();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onPictureClick(View view, int index);

        public void onCameraClick();

        public void onSelected(String path, int count);

        public void onOverSelected();

        public void onSelectedCanceled(String path, int count);
    }

    /**
     * View type values must stay in the range from 0 to getViewTypeCount minus 1.
     */
    private class ITEM_TYPE {
        private static final int ITEM_TYPE_ALBUM = 0;
        private static final int ITEM_TYPE_CAMERA = 1;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller change the selection too.
     */
    public ArrayList<String> getSelectedList() {
        return mSelectedList;
    }

    /**
     * The list is cleared without a redraw, so badges stay on screen until the next
     * notifyDataSetChanged.
     */
    public void clearSelectedList() {
        mSelectedList.clear();
    }
}
