/*
 * Lets the user crop a photo whose file path arrives in the launching intent, then returns either
 * the saved crop or a request to take the photo again. onCreate reads the extras before building
 * the views, because loading the bitmap needs the path, the return type and the orientation. The
 * picture is decoded at roughly screen size, rotated by the angle BitmapUtils.readPictureDegree
 * reads from the file, and handed to CropImage on the CropImageView together with mHandler, which
 * shows or hides a centered progress bar.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageCompressUtil;
import com.galmetra.android.defaults.me.util.CropImage;
import com.galmetra.android.defaults.me.util.CropImageView;
import com.galmetra.android.defaults.uc.util.BitmapUtil;
import com.galmetra.android.mc.util.BitmapUtils;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * 裁剪拍摄图片
 */
public class MeCropImageActivity extends BaseAppCompatActivity {

    private Context mContext = MeCropImageActivity.this;
    private String mPhotoPath;
    private CropImage mCrop;
    private ProgressBar mProgressBar;

    private Bitmap mBitmap;
    /**
     * Comes from the RETURN_TYPE extra; the value custom_constrants switches resetImageView to a
     * different load and rotation.
     */
    private String mReturnType;
    private CropImageView mCropImageView;

    /**
     * Message codes handled by mHandler: SHOW_PROGRESS shows the progress bar and REMOVE_PROGRESS
     * hides it.
     */
    public static final int SHOW_PROGRESS = 2000;
    public static final int REMOVE_PROGRESS = 2001;

    /**
     * Rotation in degrees from the orientations extra, 0 when absent, applied only for the
     * custom_constrants return type.
     */
    int orientations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.me_crop_img_activity);
        initData();
        initComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        mPhotoPath = intent.getStringExtra("PHOTO_PATH");
        mReturnType = intent.getStringExtra("RETURN_TYPE");
        orientations = intent.getIntExtra("orientations",0);
    }

    private void initComponents() {
        mCropImageView = (CropImageView) findViewById(R.id.me_crop_body_view);
        initSaveBtn();
        initBackBtn();
        initBitmap();
    }

    private void initBackBtn() {
        final ImageView goBackBtn = (ImageView) findViewById(R.id.return_btn);
        if (null != goBackBtn) {
            goBackBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    returnCamera();
                }
            });
        }
    }

    private void initSaveBtn() {
        final TextView saveBtn = (TextView) findViewById(R.id.right_btn);
        if (null != saveBtn) {
            saveBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){
                    saveAndBack();
                }
            });
        }
    }

    private void initBitmap() {
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int screenHeight = DensityUtils.getScreenHeight(mContext);
        try {
            // Decoding is bounded by the screen size; a null result or any exception shows a toast
            // and finishes.
            mBitmap = createBitmap(mPhotoPath, screenWidth, screenHeight);
            mBitmap = BitmapUtils.rotaingImageView(BitmapUtils.readPictureDegree(mPhotoPath), mBitmap);
            if (null == mBitmap) {
                ActivityUtils.showShortToast(mContext, R.string.me_info_find_img_failed);
                finish();
            } else {
                resetImageView(mBitmap);
            }
        } catch (Exception e) {
            ActivityUtils.showShortToast(mContext, R.string.me_info_find_img_failed);
            finish();
        }
        // finish() does not end this method, so the progress bar is still added when loading
        // failed.
        addProgressbar();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only drops this field's reference; the bitmap is not recycled, and the crop view keeps
        // whatever it was given.
        if (mBitmap != null) {
            mBitmap = null;
        }
    }

    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * mProgressBar directly. REMOVE_PROGRESS also clears queued SHOW_PROGRESS messages, so a show
     * posted earlier cannot make the bar reappear after it was hidden.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;

                case REMOVE_PROGRESS:
                    mHandler.removeMessages(SHOW_PROGRESS);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 重置图片并开始裁剪.
     *
     * @param bitmap the bitmap
     */
    private void resetImageView(Bitmap bitmap) {
        // For custom_constrants the passed bitmap is discarded and a smaller copy is reloaded from
        // mPhotoPath, rotated by orientations instead of the angle read from the file.
        if (mReturnType.equals("custom_constrants")) {
            bitmap = BitmapUtil.rotateBitmapByDegree(ImageCompressUtil.getSmallBitmap(mPhotoPath),orientations);
        }
        // The view is cleared and given the new bitmap before CropImage is built on it, so
        // cropping starts from a fresh base.
        mCropImageView.clear();
        mCropImageView.setImageBitmap(bitmap);
        mCropImageView.setImageBitmapResetBase(bitmap, true);
        mCrop = new CropImage(MeCropImageActivity.this, mCropImageView, mHandler);
        mCrop.crop(bitmap);
    }

    /**
     * 添加圆形的进度条
     */
    protected void addProgressbar() {
        mProgressBar = new ProgressBar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // addContentView lays the bar over the existing layout, and CENTER places it in the middle
        // of the screen. It stays invisible until SHOW_PROGRESS arrives.
        addContentView(mProgressBar, params);
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the bitmap.
     *
     * @param avatarPath
     *            用户头像路径
     * @param desiredWidth
     *            the desired width
     * @param desiredHeight
     *            the desired height
     * @return the bitmap
     */
    public Bitmap createBitmap(String avatarPath, int desiredWidth, int desiredHeight) {
        Bitmap roundBit = null;
        int outWidth = 0;
        int outHeight = 0;
        double proportion = 0;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds and decodes no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(avatarPath, options);
            outWidth = options.outWidth;
            outHeight = options.outHeight;
            // If either side is smaller than the screen, proportion stays 0 and the image is
            // decoded at full size; otherwise the longer side sets the ratio.
            if (outWidth < desiredWidth || outHeight < desiredHeight) {
                // 图片小于期望尺寸时不缩放
                proportion = 0;
            } else {
                if (outWidth > outHeight) {
                    proportion = (double) outWidth / desiredWidth;
                    outWidth = desiredWidth;
                    outHeight = (int) (outHeight / proportion);
                } else {
                    proportion = (double) outHeight / desiredHeight;
                    outHeight = desiredHeight;
                    outWidth = (int) (outWidth / proportion);
                }
            }
            options = new BitmapFactory.Options();
            // inSampleSize is the ratio truncated plus one. For example, a 4000x3000 photo on a
            // 1080x1920 screen gives 4000/1080 ≈ 3.70, so inSampleSize is 4 and the bitmap is
            // about 1000x750. A 2400x3200 photo gives 3200/1920 ≈ 1.67, so inSampleSize is 2. The
            // decoder rounds other values down to a power of two.
            options.inSampleSize = (int) proportion + 1;
            options.inJustDecodeBounds = false;
            options.outHeight = outHeight;
            options.outWidth = outWidth;
            roundBit = BitmapFactory.decodeFile(avatarPath, options);
        } catch (Exception e) {
            // Errors go to ThrowableUtil and null is returned, which initBitmap turns into a toast
            // and finish.
            ThrowableUtil.throwableToAppErrorInfo(e);
        }
        return roundBit;
    }

    /**
     *
     * 返回拍照的activity
     */
    private void returnCamera() {
        // The result is RESULT_OK carrying only RETURN_TYPE, with no MODIFY_PORTRAIT extra, unlike
        // saveAndBack.
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Bundle bundle = new Bundle();
        bundle.putString("RETURN_TYPE", mReturnType);
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * 截取当前图片的保存到本地并返回她的保存路径
     */
    private void saveAndBack() {
        Bitmap bitmap = mCrop.cropAndSave();
        String modifyPortrait = mCrop.saveToLocal(bitmap);
        Bundle bundle = new Bundle();
        // Naming MeDetailInfoActivity in the result intent does not launch it, since setResult
        // only hands the intent back to the caller. RETURN_TYPE is put as null here.
        Intent mIntent = new Intent(MeCropImageActivity.this, MeDetailInfoActivity.class);
        bundle.putString("MODIFY_PORTRAIT", modifyPortrait);
        bundle.putString("RETURN_TYPE", null);
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key event, down or up, calls returnCamera before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnCamera();
        }
        return super.onKeyDown(keyCode, event);
    }
}
