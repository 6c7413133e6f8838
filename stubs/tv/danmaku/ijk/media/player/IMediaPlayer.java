// Stand-in for ijkplayer's IMediaPlayer: a media player and the listeners it reports to.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /**
     * Only getDuration is declared here, unlike ijkplayer's IMediaPlayer, which declares many more
     * player methods.
     */
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
