/*
 * Wraps a Handler bound to the given Looper and exposes only post.
 */
package pelvador.com.vss.utils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 在指定 Looper 上执行任务的 Handler 包装；不是页面的内部类，不持有页面引用
 */
public class WeakHandler {
    private final Handler mExec;

    public WeakHandler(Looper looper) {
        mExec = new Handler(looper);
    }

    public final boolean post(Runnable r) {
        // post returns false when the looper is quitting, and then the task never runs.
        return mExec.post(r);
    }
}
