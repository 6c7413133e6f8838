/*
 * Incoming and outgoing messages are JSON Message objects. Outgoing calls and replies pass through
 * dispatch, which queues them in startupMessages until onPageLoaded injects BRIDGE_JS and flushes
 * the queue. Incoming messages arrive through JsInterface, move to the main thread, and are routed
 * by responseId to a waiting callback or by handlerName to a registered handler. Data is converted
 * to the generic type declared on that handler or callback class.
 */
package com.galmetra.lib.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.tencent.smtt.sdk.WebView
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 带 js 桥的 WebView。页面中用 window.WebViewJavascriptBridge 的 registerHandler / callHandler
 * 与 Java 的 registerHandler / callHandler 互相调用；数据以 JSON 传递，按 BridgeHandler 与
 * CallBackFunction 的类型参数转换。页面加载完成前发出的调用，等桥注入后再发送。
 */
class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private val gson = Gson()
    private val handlers = HashMap<String, BridgeHandler<*, *>>()
    /**
     * Callbacks wait here under their callbackId until a reply with that responseId arrives; each
     * one is removed on its first reply, so a second reply is ignored.
     */
    private val callbacks = HashMap<String, CallBackFunction<*>>()
    private var uniqueId = 0L
    /**
     * Non-null until the first page finishes loading and null afterwards, which switches dispatch
     * from queuing to sending at once.
     */
    private var startupMessages: MutableList<Message>? = ArrayList()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var needClearHistory = false

    init {
        settings.setJavaScriptEnabled(true)
        // The native object is registered under NATIVE_NAME, the same name BRIDGE_JS calls as
        // window.WebViewJavascriptBridgeNative.send.
        addJavascriptInterface(JsInterface(), NATIVE_NAME)
        // onPageLoaded runs only from this client, so replacing webViewClient with something other
        // than a BridgeWebViewClient leaves the bridge uninjected and the queue unflushed.
        webViewClient = BridgeWebViewClient(this)
    }

    /**
     * 注册给 js 调用的方法
     */
    fun registerHandler(handlerName: String, handler: BridgeHandler<*, *>) {
        handlers[handlerName] = handler
    }

    /**
     * 调用 js 注册的方法；js 回复时 callback 收到转换为其类型参数的数据
     */
    fun callHandler(handlerName: String, data: Any?, callback: CallBackFunction<*>?) {
        var callbackId: String? = null
        if (callback != null) {
            // The JAVA_CB_ prefix keeps these ids apart from the page's cb_ ids; the third Kotlin
            // callback, for example, gets JAVA_CB_3_ followed by the current milliseconds.
            callbackId = "JAVA_CB_${++uniqueId}_${System.currentTimeMillis()}"
            callbacks[callbackId] = callback
        }
        // Without a callback no callbackId is sent, so the page's reply function does nothing.
        dispatch(Message(handlerName = handlerName, data = gson.toJsonTree(data), callbackId = callbackId))
    }

    /**
     * 设为 true 时，下一个页面加载完成后清除历史记录（只清一次），返回键不再回到之前的页面
     */
    fun setNeedClearHistory(needClearHistory: Boolean) {
        this.needClearHistory = needClearHistory
    }

    /**
     * 页面加载完成：按需清除历史，注入 js 桥，发出此前排队的消息
     */
    internal fun onPageLoaded() {
        if (needClearHistory) {
            needClearHistory = false
            (view as android.webkit.WebView).clearHistory()
        }
        // BRIDGE_JS returns early when window.WebViewJavascriptBridge already exists, so injecting
        // it again on the same page does nothing.
        evaluateJavascript(BRIDGE_JS, null)
        // Queued messages go out in the order they were dispatched, after the bridge script has
        // been submitted.
        startupMessages?.forEach { send(it) }
        startupMessages = null
    }

    private fun dispatch(message: Message) {
        // When the queue exists, add returns a non-null Boolean, so send is skipped; when the
        // queue is null, the whole expression is null and send runs.
        startupMessages?.add(message) ?: send(message)
    }

    private fun send(message: Message) {
        // The message is embedded as a JSON object literal, which is valid JavaScript, so the page
        // receives a parsed object, not a string.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(${gson.toJson(message)});", null)
    }

    /**
     * 处理 js 发来的消息（在主线程）
     */
    private fun handleMessageFromJs(json: String) {
        val message = try {
            gson.fromJson(json, Message::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return
        val responseId = message.responseId
        if (responseId != null) {
            @Suppress("UNCHECKED_CAST")
            val callback = callbacks.remove(responseId) as CallBackFunction<Any>? ?: return
            val responseData = try {
                // The reply is converted to the callback's declared type; if conversion fails, the
                // callback has already been removed and is never invoked.
                fromJson(message.responseData, typeArgument(callback, CallBackFunction::class.java, 0))
            } catch (e: JsonParseException) {
                return
            }
            callback.onCallBack(responseData)
            return
        }
        // An unknown handler name is ignored, and any callbackId the page sent never gets a reply.
        @Suppress("UNCHECKED_CAST")
        val handler = handlers[message.handlerName] as BridgeHandler<Any, Any>? ?: return
        val callbackId = message.callbackId
        val data = try {
            fromJson(message.data, typeArgument(handler, BridgeHandler::class.java, 0))
        } catch (e: JsonParseException) {
            return
        }
        // The handler gets a reply function that sends a response message carrying the page's
        // callbackId back through dispatch; if the page sent no callbackId, replying does nothing.
        handler.handler(data,
            object : CallBackFunction<Any> {
                override fun onCallBack(data: Any?) {
                    if (callbackId != null) {
                        dispatch(Message(responseId = callbackId, responseData = gson.toJsonTree(data)))
                    }
                }
            })
    }

    /**
     * 数据转为目标类型；页面把对象先转成 JSON 文字再传时，按文字内容转换
     */
    private fun fromJson(element: JsonElement?, type: Type): Any? {
        if (element == null || element is JsonNull) {
            return null
        }
        // For example, data arriving as the string {"id":1} is parsed as an object when the
        // handler expects a class, but stays text when it expects String.
        if (type != String::class.java && element.isJsonPrimitive && element.asJsonPrimitive.isString) {
            return gson.fromJson(element.asString, type)
        }
        return gson.fromJson(element, type)
    }

    /**
     * 回调对象实现 rawType 时给出的第 index 个类型参数，取不到时为 Object
     */
    private fun typeArgument(target: Any, rawType: Class<*>, index: Int): Type {
        // Walks from the concrete class up through its superclasses, checking the interfaces each
        // one implements directly; an anonymous object implementing BridgeHandler<Foo, Bar> yields
        // Foo for index 0.
        var cls: Class<*>? = target.javaClass
        while (cls != null) {
            for (type in cls.genericInterfaces) {
                if (type is ParameterizedType && type.rawType == rawType) {
                    val argument = type.actualTypeArguments[index]
                    // Type variables and wildcards fall back to Object, so Gson gives its default
                    // mapping, such as maps for objects and doubles for numbers.
                    return if (argument is Class<*> || argument is ParameterizedType) argument else Any::class.java
                }
            }
            cls = cls.superclass
        }
        return Any::class.java
    }

    private inner class JsInterface {
        @JavascriptInterface
        fun send(json: String) {
            // Page script calls this on a WebView thread, not the main thread; posting keeps all
            // map access and WebView calls on the main thread, so handlers and callbacks need no
            // locking.
            mainHandler.post { handleMessageFromJs(json) }
        }
    }

    companion object {
        private const val NATIVE_NAME = "WebViewJavascriptBridgeNative"

        /**
         * 页面端的桥：registerHandler(name, function(data, responseCallback))、
         * callHandler(name, data, function(responseData))，注入后派发 WebViewJavascriptBridgeReady 事件
         */
        private val BRIDGE_JS = """
            (function() {
                if (window.WebViewJavascriptBridge) { return; }
                var handlers = {};
                var callbacks = {};
                var uniqueId = 1;
                function send(message) {
                    window.$NATIVE_NAME.send(JSON.stringify(message));
                }
                window.WebViewJavascriptBridge = {
                    registerHandler: function(handlerName, handler) {
                        handlers[handlerName] = handler;
                    },
                    callHandler: function(handlerName, data, responseCallback) {
                        var message = { handlerName: handlerName, data: data };
                        if (responseCallback) {
                            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                            callbacks[callbackId] = responseCallback;
                            message.callbackId = callbackId;
                        }
                        send(message);
                    },
                    _handleMessageFromNative: function(message) {
                        if (message.responseId) {
                            var callback = callbacks[message.responseId];
                            delete callbacks[message.responseId];
                            if (callback) { callback(message.responseData); }
                            return;
                        }
                        var handler = handlers[message.handlerName];
                        if (!handler) { return; }
                        handler(message.data, function(responseData) {
                            if (message.callbackId) {
                                send({ responseId: message.callbackId, responseData: responseData });
                            }
                        });
                    }
                };
                var event = document.createEvent('Events');
                event.initEvent('WebViewJavascriptBridgeReady');
                event.bridge = window.WebViewJavascriptBridge;
                document.dispatchEvent(event);
            })();
        """.trimIndent()
    }
}
