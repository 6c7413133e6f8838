// Stand-in for the CC component bus's CC: one call to a named component, built with CC.obtainBuilder(name).
// Components are found with java.util.ServiceLoader from META-INF/services/com.billy.cc.core.component.IComponent
// (the app's own list) instead of a build plugin; only in-process components exist here.
package com.billy.cc.core.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {

    private static final String TAG = "CC";
    /** How long a synchronous call made on the main thread waits for a component that answers later. */
    private static final long MAIN_THREAD_TIMEOUT_MS = 2000;

    private static final AtomicInteger CALL_IDS = new AtomicInteger();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Map<String, IComponent> components;
    private static Application application;
    private static boolean debug;
    private static boolean verboseLog;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final Activity cancelOnDestroyOf;
    private final String callId;
    private CCResult result;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        cancelOnDestroyOf = builder.cancelOnDestroyOf;
        callId = componentName + ":" + CALL_IDS.incrementAndGet();
    }

    public static void init(Application app) {
        application = app;
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void enableVerboseLog(boolean enable) {
        verboseLog = enable;
    }

    /** Calls to components in other processes are not supported here, so this only takes the setting. */
    public static void enableRemoteCC(boolean enable) {
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** Completes the running call with this id; a call that already ended (timed out, cancelled) ignores it. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = RUNNING.get(callId);
        if (cc == null) {
            if (debug) {
                Log.w(TAG, "no running call " + callId + " for result " + result);
            }
            return;
        }
        cc.setResult(result);
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context != null ? context : application;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    public <T> T getParamItem(String key, T defaultValue) {
        T value = getParamItem(key);
        return value != null ? value : defaultValue;
    }

    public <T> T getParamItemWithNoKey() {
        return getParamItem(CCResult.KEY_NO_KEY);
    }

    public <T> T getParamItemWithNoKey(T defaultValue) {
        return getParamItem(CCResult.KEY_NO_KEY, defaultValue);
    }

    /** Calls the component and returns its result, waiting for it if the component answers later. */
    public CCResult call() {
        return process(isMainThread() ? MAIN_THREAD_TIMEOUT_MS : 0);
    }

    /** Calls the component on a worker thread; the callback gets the result on the thread that finished the call. */
    public String callAsync(final IComponentCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                CCResult ccResult = process(0);
                if (callback != null) {
                    callback.onResult(CC.this, ccResult);
                }
            }
        });
        return callId;
    }

    /** Like callAsync, with the callback run on the main thread. */
    public String callAsyncCallbackOnMainThread(final IComponentCallback callback) {
        return callAsync(new IComponentCallback() {
            @Override
            public void onResult(final CC cc, final CCResult ccResult) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(cc, ccResult);
                        }
                    }
                });
            }
        });
    }

    private CCResult process(long timeoutMs) {
        // The component is called at once, with no interceptors, global or per-call, unlike CC,
        // which passes every call through its interceptor chain first.
        final IComponent component = components().get(componentName);
        if (component == null) {
            return finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component named " + componentName));
        }
        RUNNING.put(callId, this);
        Application.ActivityLifecycleCallbacks canceller = cancelOnDestroy();
        try {
            Boolean onMain = component instanceof IMainThread
                    ? ((IMainThread) component).shouldActionRunOnMainThread(actionName, this) : null;
            // A FALSE answer runs the action on the thread the call is already on, just as null
            // does, whereas CC moves an action that answered FALSE onto a worker thread.
            if (Boolean.TRUE.equals(onMain) && !isMainThread()) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(component);
                    }
                });
            } else {
                invoke(component);
            }
            return finish(awaitResult(timeoutMs));
        } finally {
            RUNNING.remove(callId);
            if (canceller != null) {
                cancelOnDestroyOf.getApplication().unregisterActivityLifecycleCallbacks(canceller);
            }
        }
    }

    private void invoke(IComponent component) {
        if (verboseLog) {
            Log.i(TAG, "call " + callId + " action " + actionName + " params " + params);
        }
        boolean answersLater = component.onCall(this);
        if (!answersLater) {
            setResult(CCResult.error(CCResult.CODE_ERROR_CALLBACK_NOT_INVOKED,
                    componentName + " returned false from onCall without sending a result"));
        }
    }

    private synchronized CCResult awaitResult(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (result == null) {
            long waitMs = timeoutMs > 0 ? deadline - System.currentTimeMillis() : 0;
            if (timeoutMs > 0 && waitMs <= 0) {
                result = CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "no result from " + componentName + " in time");
                break;
            }
            try {
                wait(waitMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                result = CCResult.error(CCResult.CODE_ERROR_CANCELED, "interrupted");
            }
        }
        return result;
    }

    /** The first result wins; later ones (a late answer after a timeout or cancel) are dropped. */
    private synchronized void setResult(CCResult ccResult) {
        if (result == null) {
            result = ccResult;
            notifyAll();
        }
    }

    private CCResult finish(CCResult ccResult) {
        if ((debug && !ccResult.isSuccess()) || verboseLog) {
            Log.i(TAG, "result of " + callId + " (" + componentName + "/" + actionName + "): " + ccResult);
        }
        return ccResult;
    }

    private Application.ActivityLifecycleCallbacks cancelOnDestroy() {
        if (cancelOnDestroyOf == null) {
            return null;
        }
        Application.ActivityLifecycleCallbacks canceller = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == cancelOnDestroyOf) {
                    setResult(CCResult.error(CCResult.CODE_ERROR_CANCELED, "canceled: activity destroyed"));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        cancelOnDestroyOf.getApplication().registerActivityLifecycleCallbacks(canceller);
        return canceller;
    }

    private static synchronized Map<String, IComponent> components() {
        if (components == null) {
            components = new HashMap<>();
            Iterator<IComponent> it = ServiceLoader.load(IComponent.class, CC.class.getClassLoader()).iterator();
            while (it.hasNext()) {
                try {
                    IComponent component = it.next();
                    components.put(component.getName(), component);
                } catch (ServiceConfigurationError | LinkageError e) {
                    // one component that can't load must not keep the others from answering
                    Log.e(TAG, "component not loaded", e);
                }
            }
        }
        return components;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new HashMap<>();
        private Activity cancelOnDestroyOf;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /** Replaces the params with these. */
        public Builder setParams(Map<String, ?> params) {
            this.params.clear();
            this.params.putAll(params);
            return this;
        }

        public Builder setParamWithNoKey(Object value) {
            params.put(CCResult.KEY_NO_KEY, value);
            return this;
        }

        /** The call ends with a cancelled result when this activity is destroyed first. */
        public Builder cancelOnDestroyWith(Activity activity) {
            cancelOnDestroyOf = activity;
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }
}
