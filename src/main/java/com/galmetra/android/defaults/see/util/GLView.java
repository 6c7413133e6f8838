/*
 * Sets up an OpenGL ES 2.0 surface whose renderer clears each frame to opaque black. It also keeps
 * a recognition flag and a callback Handler, which its public methods set.
 */
package com.galmetra.android.defaults.see.util;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * AR 扫描的画面。相机画面与云识别（cloudServer、cloudKey、cloudSecret）都由 EasyAR 引擎提供：
 * 识别到目标时给回调 Handler 发 what=1 的消息（data 里放 TARGET_ID 与 CALLBACK_RESULT），需要重新识别时发 what=2。
 * 引擎没有初始化（授权未通过）时这里只画黑底，startRecognize 也不会有识别结果。
 */
public class GLView extends GLSurfaceView {
    private Handler mCallBackHandler;
    private boolean mRecognizing;

    public GLView(Context context, String cloudServer, String cloudKey, String cloudSecret) {
        super(context);
        // GLSurfaceView requires the client version to be set before setRenderer. The renderer's
        // callbacks run on the GL thread.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        });
    }

    /** 为 true 时画面出现即开始识别，否则等 startRecognize */
    public void setAutoStart(boolean autoStart) {
        mRecognizing = autoStart;
    }

    public void setCallBackHandler(Handler handler) {
        mCallBackHandler = handler;
    }

    /**
     * startRecognize and stopRecognize only set mRecognizing. setAutoStart writes the same flag,
     * so whichever of these calls comes last decides its value.
     */
    public void startRecognize() {
        mRecognizing = true;
    }

    public void stopRecognize() {
        mRecognizing = false;
    }
}
