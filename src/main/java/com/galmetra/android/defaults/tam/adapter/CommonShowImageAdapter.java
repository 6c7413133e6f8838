/*
 * Pages through a list of image URLs in a ViewPager, loading each one with a cross-fade, and can
 * offer to save the shown image to the device. updateData swaps in a new list and refreshes the
 * pager; until it is called the pager is empty. A tap may close the host activity. When saving is
 * allowed, a long press opens a one-item menu; choosing it with storage permission granted
 * downloads the image on a background thread and writes it as a PNG under DCIM/Camera. The result
 * then goes to a Handler that triggers a media scan and shows a toast.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.comp.previewImg.TbcImageView;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class CommonShowImageAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private List<String> mPicList;
    /**
     * When true, tapping any page finishes the activity with a scale-out exit animation.
     */
    private boolean mIsClickClose;
    /**
     * When false, long presses do nothing.
     */
    private boolean mAllowSaveToLocal;

    public CommonShowImageAdapter(Activity activity, boolean isClickClose, boolean allowSaveToLocal) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        mIsClickClose = isClickClose;
        mAllowSaveToLocal = allowSaveToLocal;
    }


    /**
     * Stores the list reference as given and calls notifyDataSetChanged so the pager rebuilds its
     * pages.
     */
    public void updateData(List<String> picList) {
        mPicList = picList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mPicList != null ? mPicList.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are their own keys: instantiateItem returns the inflated layout, so this removes
        // that view, and isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemLayout = mLayoutInflater.inflate(R.layout.common_pic_preview_viewpager_item, null);
        TbcImageView previewImage = itemLayout.findViewById(R.id.preview_image);

        final String picUrl = mPicList.get(position);

        Glide.with(mActivity).load(picUrl).transition(DrawableTransitionOptions.withCrossFade()).into(previewImage);

        //点击图片关闭Activity
        if (mIsClickClose) {
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null) {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, R.anim.scale_out);
                    }
                }
            });
        }


        previewImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mAllowSaveToLocal) {
                    showSelectWindow(picUrl);
                }
                return false;
            }
        });

        // Adding the layout to the container is what puts the page on screen; the same view is
        // returned as the page key.
        container.addView(itemLayout);
        return itemLayout;
    }

    /********** 长按保存图片 start **********/

    /**
     * Gallery中图片的长按事件
     */
    private void showSelectWindow(String imgUrl) {
        TbcMenuDialog.Builder builder = new TbcMenuDialog.Builder();
        builder.context(mActivity).items("保存图片到本地").title(null).itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
            @Override
            public void itemSelected(String item, int position) {
                // Index 0 is the only menu entry, the save option.
                if (position == 0) {//保存图片
                    // Saving proceeds only when the check reports both storage permissions as
                    // granted; otherwise nothing is saved in this call.
                    if (PermissionUtil.hasPermissionsGranted(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, mActivity)) {
                        toSavePicture(imgUrl);
                    }
                }
            }
        }).build().show();
    }

    private boolean saveImg;
    private boolean deleteImage;
    /**
     * Receives the saved File, or null on failure, and reports back on the thread that owns this
     * Handler; a saved file is broadcast for a media scan so that gallery apps list it.
     */
    private Handler saveImgHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            File file = (File) msg.obj;
            if (file != null) {
                // 图片成功保存到本地，通知系统多媒体库刷新图片
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                mActivity.sendBroadcast(intent);
                ActivityUtils.showShortToast(mActivity, "保存图片成功！");

            } else {
                ActivityUtils.showShortToast(mActivity, "保存图片失败！");
            }
        }
    };

    /**
     * 保存图片到本地
     */
    private void toSavePicture(final String imgUrl) {
        // Network and disk work run on a new thread, and the result is handed to saveImgHandler
        // instead of touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    URL url = new URL(imgUrl);
                    in = url.openStream();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the URL was malformed or could not be opened, in stays null; a null or
                // undecodable stream gives a null bitmap, so saveImage returns null and the
                // handler reports failure.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                File file = saveImage(bitmap);
                Message msg = Message.obtain();
                msg.obj = file;
                saveImgHandler.sendMessage(msg);

            }
        }).start();
    }

    /**
     * A name that isNotBlank rejects is replaced by a random UUID with its dashes removed (32 hex
     * characters) plus .png. The DCIM/Camera folder under external storage is created on demand.
     */
    public static File generateFile(String fileName) {
        if (!StringUtils.isNotBlank(fileName)) {
            fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
        }

        //判断图片文件夹是否存在,若不存在则创建之
        String SDPATH = Environment.getExternalStorageDirectory() + File.separator;
        String SDDIR = SDPATH + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File appDir = new File(SDDIR);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        return new File(SDDIR + "/" + fileName);
    }

    /**
     * Writes the bitmap as a PNG at quality 100 (PNG is lossless and ignores the quality value) to
     * a new randomly named file and returns that file. A null bitmap returns null at once; any
     * exception during writing is logged and also returns null.
     */
    public static File saveImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        OutputStream fileOut = null;
        try {
            File f = generateFile(null);
            fileOut = new BufferedOutputStream(new FileOutputStream(f));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
            return f;
        } catch (Exception e) {
            LogUtil.error(e);
            return null;

        } finally {
            try {
                fileOut.close();
            } catch (Exception e) {
                LogUtil.error(e);
            }
        }
    }

    /********** 长按保存图片 end **********/

}
