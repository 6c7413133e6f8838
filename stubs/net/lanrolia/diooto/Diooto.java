// Stand-in for the Diooto image viewer's Diooto: start() opens the given image urls full screen at the given position,
// one page each in the library's own NoScrollViewPager; the caller's listener loads each page's SketchImageView, and
// a tap closes the viewer. It opens without the zoom from the thumbnail views (views() names them).
package net.lanrolia.diooto;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;

import me.panpf.sketch.SketchImageView;
import net.lanrolia.diooto.tools.NoScrollViewPager;

public class Diooto {

    private final Context context;
    private String[] urls = new String[0];
    private int position;
    private boolean immersive;
    private OnLoadPhotoBeforeShowBigImageListener loadListener;

    public Diooto(Context context) {
        this.context = context;
    }

    /** Only DiootoConfig.PHOTO is shown here. */
    public Diooto type(int type) {
        return this;
    }

    /** Full screen, over the status bar. */
    public Diooto immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Diooto urls(String[] urls) {
        this.urls = urls;
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    /** The thumbnails (views with this id in the list) that the real viewer zooms from. */
    public Diooto views(View list, int thumbnailViewId) {
        return this;
    }

    public Diooto loadPhotoBeforeShowBigImage(OnLoadPhotoBeforeShowBigImageListener listener) {
        loadListener = listener;
        return this;
    }

    public void start() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        if (immersive) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        NoScrollViewPager pager = new NoScrollViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                SketchImageView imageView = new SketchImageView(context);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (loadListener != null) {
                    loadListener.loadView(imageView, page);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    public interface OnLoadPhotoBeforeShowBigImageListener {
        /** Load the image of this page into the view. */
        void loadView(SketchImageView sketchImageView, int position);
    }
}
