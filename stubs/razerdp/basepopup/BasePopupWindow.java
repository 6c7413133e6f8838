// Stand-in for BasePopup 2.x (razerdp)'s BasePopupWindow: a popup on android.widget.PopupWindow. The
// constructor builds the content view from onCreateContentView(); showPopupWindow() lays it over the
// activity's window (for an application context, the top activity's) on a dimmed (or coloured) background at the popup gravity, showPopupWindow(View) drops
// it down from a view; show and dismiss animations run on the animated view; outside taps and the back key
// dismiss it unless turned off.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ActivityUtils;

public abstract class BasePopupWindow {
    private static final int DIM_COLOR = Color.parseColor("#8f000000");

    private final Activity context;
    private final FrameLayout mask;
    private final View contentView;
    private final PlatformWindow popupWindow;
    private final Runnable showLater = this::showPopupWindow;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private Drawable background = new ColorDrawable(DIM_COLOR);
    private OnDismissListener onDismissListener;
    private EditText autoShowInputView;

    public BasePopupWindow(Context context) {
        while (!(context instanceof Activity)) {
            context = context instanceof Application ? ActivityUtils.getTopActivity() : ((ContextWrapper) context).getBaseContext();
        }
        this.context = (Activity) context;
        mask = new FrameLayout(context);
        contentView = onCreateContentView();
        mask.addView(contentView);
        popupWindow = new PlatformWindow();
        popupWindow.setAnimationStyle(0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchInterceptor((v, event) -> {
            // A touch that starts outside the content closes the popup if allowed, and goes no further.
            boolean outside = event.getX() < contentView.getLeft() || event.getX() >= contentView.getRight()
                    || event.getY() < contentView.getTop() || event.getY() >= contentView.getBottom();
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getAction() == MotionEvent.ACTION_DOWN && outside) {
                if (outSideDismiss) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    /** The view the animations run on; the content view unless a subclass names a part of it. */
    protected View onCreateAnimateView() {
        return contentView;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    public View getContentView() {
        return contentView;
    }

    public Activity getContext() {
        return context;
    }

    /** Shows the popup over the whole window of the activity, its content placed at the popup gravity. */
    public void showPopupWindow() {
        View decor = context.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            // Called before the activity's window is up (e.g. from onCreate): show once it is.
            decor.post(showLater);
            return;
        }
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = popupGravity;
        mask.setBackground(background);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        onShown();
    }

    /** Shows the popup just below the anchor view (above it where there is no room below). */
    public void showPopupWindow(View anchor) {
        // The popup gravity and the background are not used here: the content drops down from the
        // anchor with no background. BasePopup instead places the content by the popup gravity
        // relative to the anchor, over its full-window background.
        mask.setBackground(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
        onShown();
    }

    private void onShown() {
        View animateView = onCreateAnimateView();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            animateView.startAnimation(animation);
        }
        Animator animator = onCreateShowAnimator();
        if (animator != null) {
            animator.setTarget(animateView);
            animator.start();
        }
        if (autoShowInputView != null) {
            autoShowInputView.requestFocus();
            autoShowInputView.post(() -> ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(autoShowInputView, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    /** Closes the popup after its dismiss animation, if it has one. */
    public void dismiss() {
        context.getWindow().getDecorView().removeCallbacks(showLater);
        if (!isShowing()) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismissNow();
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mask.post(popupWindow::dismissNow);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        onCreateAnimateView().startAnimation(animation);
    }

    public void dismissWithOutAnimate() {
        context.getWindow().getDecorView().removeCallbacks(showLater);
        popupWindow.dismissNow();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    public void setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
    }

    /** The drawable behind the content when shown over the window; 0 for none. */
    public void setBackground(int drawableRes) {
        background = drawableRes == 0 ? null : context.getDrawable(drawableRes);
    }

    /** No blur here: the window behind is dimmed instead. */
    public void setBlurBackgroundEnable(boolean blur) {
        if (blur) {
            background = new ColorDrawable(DIM_COLOR);
        }
    }

    /** Focuses the edit text and raises the soft keyboard each time the popup shows. */
    public void setAutoShowInputMethod(EditText editText, boolean show) {
        autoShowInputView = show ? editText : null;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** Scales the popup up from its centre (show) or down to it (dismiss). */
    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        Animation animation = new ScaleAnimation(from, 1f - from, from, 1f - from,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /** Moves the popup vertically, from and to in its own heights (1 = one height down). */
    protected Animation getTranslateVerticalAnimation(float from, float to, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    /** Slides the animated view up from the bottom of the screen while it fades in. */
    protected Animator getDefaultSlideFromBottomAnimationSet() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, context.getResources().getDisplayMetrics().heightPixels, 0f),
                ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f));
        set.setDuration(400);
        return set;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /** The platform window; it dismisses by itself only on the back key, which the popup may refuse. */
    private class PlatformWindow extends PopupWindow {
        PlatformWindow() {
            super(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            if (backPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}
