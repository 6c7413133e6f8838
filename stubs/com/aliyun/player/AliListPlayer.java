// Stand-in for the Aliyun player SDK's list player: there is no decoder here, so the videos it is
// given are never prepared or drawn and its listeners hear nothing; its settings are kept.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.nativeclass.PlayerConfig;

public class AliListPlayer implements IPlayer {
    private PlayerConfig config = new PlayerConfig();
    private boolean loop;

    public void setPreloadCount(int count) {
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void redraw() {
    }

    public void addUrl(String url, String uid) {
    }

    public void moveTo(String uid) {
    }

    public void seekTo(long position) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void release() {
    }
}
