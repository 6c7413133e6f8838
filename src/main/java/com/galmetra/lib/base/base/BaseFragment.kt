/*
 * Inflates the fragment's layoutId and binds views in onCreateView, then runs initData and
 * initView once the view exists. startLoad waits for Fragmentation's lazy-init callback.
 * onDestroyView releases the binding and clears queued handler messages, so these steps repeat for
 * each new view.
 */
package com.galmetra.lib.base.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import butterknife.ButterKnife
import butterknife.Unbinder
import com.gyf.immersionbar.ImmersionBar
import com.galmetra.lib.base.R
import me.yokeyword.fragmentation.SupportFragment

/**
 * Fragment基类
 */
abstract class BaseFragment : SupportFragment() {

    /**
     * Holds the binding from onCreateView until onDestroyView releases it.
     */
    private var unbinder: Unbinder? = null

    //================================常规参数===============================
    protected val mHandler = Handler(Handler.Callback {
        this.handleMessage(it)
        false
    })


    val mContext: Context by lazy {
        // Throws if _mActivity is still null on first access. Once read, the value is cached for
        // the fragment's lifetime.
        if (_mActivity == null) {
            throw RuntimeException("Context对象为null！！")
        }
        _mActivity
    }

    /**
     * This is final, so subclasses choose their layout only through layoutId. attachToRoot is
     * false because the fragment manager adds the returned view itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId(), container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化数据
        initData()
        //初始化控件
        initView()
    }

    /**
     * startLoad is deferred to this Fragmentation callback rather than running with initData and
     * initView.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        //加载数据
        startLoad()
    }

    /**
     * 在懒加载初始化时调用，用于加载数据
     */
    protected open fun startLoad() {

    }

    /**
     * 状态栏样式方案
     */
    protected open fun initImmersionBar() {
        ImmersionBar.with(this)
            .apply {
                fitsSystemWindows(true)
                statusBarColor(R.color.white)
                autoDarkModeEnable(true)
            }
            .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // The handler is cleared with the view, not with the fragment, so messages still pending
        // when the view goes away are lost.
        mHandler.removeCallbacksAndMessages(null)
    }

    //================================抽象方法===============================

    @LayoutRes
    protected abstract fun layoutId(): Int

    protected open fun initData() {

    }

    protected open fun initView() {

    }
    //================================抽象方法(end)===============================

    //================================Handler消息处理===============================

    protected open fun handleMessage(msg: Message) {

    }
}
