/*
 * Sets up the whole app when the process starts. It first saves the application context in a
 * companion property. It then turns on the CC component framework, the Logger, Fragmentation and a
 * global RxJava error handler. Last, it registers activity lifecycle callbacks, and the order is
 * fixed by onCreate. Apps get this setup by extending the abstract class and must call
 * super.onCreate.
 */
package com.galmetra.lib.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.billy.cc.core.component.CC
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import io.reactivex.plugins.RxJavaPlugins
import kotlin.properties.Delegates
import me.yokeyword.fragmentation.Fragmentation

abstract class BaseApplication : MultiDexApplication() {

    companion object {
        /**
         * Delegates.notNull makes any read before onCreate throw IllegalStateException, and the
         * private setter lets only this class assign it.
         */
        var context: Context by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the init calls below so that any code they run can already read
        // context.
        context = applicationContext

        initCC()

        initLogger()
        initFragmentation()
        initRxJavaPluginsErrorHandler()

        initCustomLifecycleCallbacks()
    }

    /**
     * Registers the application with CC and turns off its debug mode, verbose logging and remote
     * calls.
     */
    private fun initCC() {
        CC.init(this)
        CC.enableDebug(false)
        CC.enableVerboseLog(false)
        CC.enableRemoteCC(false)
    }


    private fun initLogger() {
        // The pretty output shows thread info and two stack frames, skips five frames and uses the
        // tag TBC_LOGGER.
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .methodCount(2)
            .methodOffset(5)
            .tag("TBC_LOGGER")
            .build()

        // Logging is switched off: the adapter never accepts a message
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    private fun initFragmentation() {
        Fragmentation.builder()
            // 设置 栈视图 模式为 不显示
            .stackViewMode(Fragmentation.NONE)
            .debug(false)
            .install()
    }

    private fun initRxJavaPluginsErrorHandler() {
        // With a global handler set, undeliverable RxJava errors come here instead of going to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { throwable ->
            Logger.t("RxJavaPlugins-ErrorHandler").e("RxJavaPlugins-ErrorHandler: $throwable")
        }
    }

    private fun initCustomLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

}
