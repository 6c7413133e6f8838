/*
 * Holds the short video area name, the data key video_source_url and three action keys for import,
 * recording and playback, all as const strings.
 */
package com.galmetra.lib.base.constant

/**
 * 短视频模块组件化常量
 */
object SVideoBizConstant {
    const val NAME_SVIDEO = "biz_svideo"

    const val VIDEO_SOURCE_URL = "video_source_url"

    /**
     * 去 sdk 导入视频。
     */
    const val ACTION_SVIDEO_INTENT_TO_IMPORT = "svideo_intent_to_import"

    /**
     * 去 sdk 录制视频。
     */
    const val ACTION_SVIDEO_INTENT_TO_RECORDER = "svideo_intent_to_recorder"

    /**
     * 播放视频。
     */
    const val ACTION_SVIDEO_INTENT_TO_PLAY = "svideo_intent_to_play"

}
