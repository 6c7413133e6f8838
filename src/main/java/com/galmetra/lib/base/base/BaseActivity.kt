/*
 * Sets up every activity in a fixed order: a locale-adjusted base context on attach, a portrait
 * lock and the onBeforeSuperCreate hook before super.onCreate, then the layoutId content view,
 * view binding, status bar styling, optional swipe-back and EventBus registration, and finally
 * initData and initView. startLoad runs later, once the window is attached. onDestroy reads the
 * same useSlideBack and useEventBus flags to undo each registration, and it drops pending handler
 * messages. The title bar helpers look up fixed view ids and do nothing when the layout lacks
 * them.
 */
package com.galmetra.lib.base.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import butterknife.ButterKnife
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.meltaria.slidebacklib.registerSlideBack
import com.meltaria.slidebacklib.unregisterSlideBack
import com.galmetra.lib.base.R
import com.galmetra.lib.base.utils.ActivityUtils
import com.galmetra.lib.base.utils.LanguageUtils
import com.galmetra.lib.base.utils.ResUtils
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.EventBus

/**
 * Activity基类
 */
abstract class BaseActivity : SupportActivity() {

    //================================常规参数===============================
    val mHandler = Handler(Handler.Callback {
        // Messages are forwarded to the overridable handleMessage. Returning false lets the
        // Handler's own handleMessage run afterwards.
        this.handleMessage(it)
        false
    })

    /**
     * Lazily resolves to the activity itself.
     */
    val mContext: Context by lazy { this }

    override fun attachBaseContext(newBase: Context?) {
        // A null context is passed straight to super. Any other context is replaced by what
        // LanguageUtils.attachBaseContext returns.
        if (newBase == null) {
            super.attachBaseContext(newBase)
            return
        }
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    /**
     * Every orientation request is silently dropped when ActivityUtils.canSetRequestedOrientation
     * returns false. This includes the portrait lock in setOrientation, because that property
     * assignment calls this override.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (ActivityUtils.canSetRequestedOrientation(this)) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    //================================生命周期===============================
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the orientation lock and super.onCreate, so anything done here precedes
        // state restoration and the content view.
        onBeforeSuperCreate()
        setOrientation()
        super.onCreate(savedInstanceState)
        // The content view must exist before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(layoutId())
        ButterKnife.bind(this)
        //状态栏背景
        initImmersionBar()
        //滑动返回
        if (useSlideBack()) {
            // useSlideBack is read again in onDestroy to unregister, so an override must return
            // the same value for the activity's whole life.
            initSlideBack()
        }

        //订阅EventBus
        if (useEventBus()) {
            // EventBus rejects a subscriber without @Subscribe methods, so only return true from
            // useEventBus when the subclass declares some. Like useSlideBack, the flag must stay
            // constant until onDestroy.
            EventBus.getDefault().register(this)
        }
        //初始化数据
        initData()
        //初始化控件
        initView()
    }

    /**
     * The window attaches after onCreate, so startLoad runs with initData and initView already
     * done.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //加载数据
        startLoad()
    }

    private fun setOrientation() {
        if (ActivityUtils.canSetRequestedOrientation(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    protected open fun onBeforeSuperCreate() {

    }

    /**
     * 在窗口附加后调用，用于加载数据
     */
    protected open fun startLoad() {

    }

    /**
     * 状态栏样式方案
     */
    protected open fun initImmersionBar() {
        // Default style is a white status bar with the layout fitted to the system windows.
        // Subclasses override this method to change it.
        ImmersionBar.with(this)
            .apply {
                fitsSystemWindows(true)
                statusBarColor(R.color.white)
                autoDarkModeEnable(true)
            }
            .init()
    }

    protected open fun useEventBus(): Boolean {
        return false
    }

    //======================滑动返回========================
    protected open fun useSlideBack(): Boolean {
        return true
    }

    protected open fun initSlideBack() {
        // A swipe-back gesture goes through onBackPressedSupport, the same path the default left
        // button uses.
        registerSlideBack(this, true) {
            onBackPressedSupport()
        }
    }
    //======================滑动返回(end)========================

    //======================标题栏相关========================
    protected fun setActTitle(@StringRes res: Int) {
        setActTitle(ResUtils.getString(res))
    }

    protected fun setActTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.tvTitle)?.let {
            it.visibility = View.VISIBLE
            it.text = title
        }
    }

    protected fun getActTitleView(): TextView? {
        return findViewById(R.id.tvTitle)
    }

    /**
     * With no arguments, this shows a left arrow that goes back.
     */
    protected fun setLeftViewShowAndListener(
        @DrawableRes image: Int = R.drawable.ic_arrow_left_black,
        onClickListener: View.OnClickListener = View.OnClickListener { onBackPressedSupport() }
    ) {
        findViewById<ImageView>(R.id.ivLeft)?.let {
            it.visibility = View.VISIBLE
            it.setImageResource(image)
            it.setOnClickListener(onClickListener)
        }
    }

    protected fun getLeftView(): ImageView? {
        return findViewById(R.id.ivLeft)
    }

    protected fun setRightViewShowAndListener(@DrawableRes image: Int, onClickListener: View.OnClickListener) {
        findViewById<ImageView>(R.id.ivRight)?.let {
            it.visibility = View.VISIBLE
            it.setImageResource(image)
            it.setOnClickListener(onClickListener)
        }
    }

    protected fun getRightImageView(): ImageView? {
        return findViewById(R.id.ivRight)
    }

    protected fun setRightTextShowAndListener(str: CharSequence?, onClickListener: View.OnClickListener) {
        findViewById<TextView>(R.id.tvRight)?.let {
            it.visibility = View.VISIBLE
            it.text = str
            it.setOnClickListener(onClickListener)
        }
    }

    protected fun setRightText(str: CharSequence?) {
        findViewById<TextView>(R.id.tvRight)?.let {
            it.visibility = View.VISIBLE
            it.text = str
        }
    }

    protected fun getRightTextView(): TextView? {
        return findViewById(R.id.tvRight)
    }

    protected fun getTitleLayout(): View? {
        return findViewById(R.id.titleLayout)
    }

    protected fun setTitleLineVisible(isVisible: Boolean) {
        // Hidden lines use GONE, so they take no layout space.
        findViewById<View>(R.id.viewLine)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //======================标题栏相关(end)========================

    //================================抽象方法===============================
    @LayoutRes
    protected abstract fun layoutId(): Int

    protected open fun initData() {

    }

    protected open fun initView() {

    }
    //================================抽象方法(end)===============================

    //================================常规操作===============================
    protected open fun showToast(msg: String) {
        // Empty messages are dropped, so a string resource that resolves to an empty string shows
        // no toast.
        if (msg.isNotEmpty()) {
            ToastUtils.showShort(msg)
        }
    }

    protected fun showToast(@StringRes res: Int) {
        showToast(ResUtils.getString(res))
    }

    override fun onDestroy() {
        super.onDestroy()
        //取消滑动返回监听
        if (useSlideBack()) {
            unregisterSlideBack(this)
        }

        //取消EventBus订阅
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }

        // A null token clears all queued callbacks and messages, so nothing reaches handleMessage
        // after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    //================================Handler消息处理===============================
    protected open fun handleMessage(msg: Message) {

    }
}
