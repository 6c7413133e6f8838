/*
 * Formats playback times, finds records, videos and list positions inside the player's
 * chapter-and-video lists, and picks chapter icons by course type. The lookups scan whole lists
 * without stopping early, so when several entries match, the last one is returned. The three
 * chapter-and-video lookups first narrow to chapters whose chapterId matches and then to videos
 * whose resourceId matches. Most lookups give null or -1 when nothing matches.
 */
package com.galmetra.android.defaults.els.util;

import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliVideoInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class ElsPlayUtil {

    /**
     * 根据输入的时间获取如"12:12:12"的时间
     * @param timeMs 时长
     * @return 返回对应的字符
     */
    public static String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        // Digits follow the default locale's formatting, because the Formatter is built with
        // Locale.getDefault().
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Milliseconds are truncated to whole seconds and hours are not wrapped. For example,
        // 3,725,000 ms gives 3725 s and 01:02:05, while 100 hours prints as 100:00:00.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes,
                seconds).toString();
    }

    /**
     * 根据输入的时间获取如"12:12:12"的时间
     * @param timeSec 时长
     * @return 返回对应的字符
     */
    public static String stringForTimeNew(int timeSec) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // This method takes seconds rather than milliseconds, and the hour field appears only from
        // 3600 s upward, so 125 gives 02:05 and 3725 gives 01:02:05.
        int seconds = timeSec % 60;
        int minutes = (timeSec / 60) % 60;
        int hours = timeSec / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%02d:%02d:%02d", hours, minutes,
                    seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 根据视频id获取播放记录info
     * @param videoId 视频id
     * @param recordInfos 播放记录列表
     * @return 播放记录
     */
    public static AliplayRecordInfo getRecordInfoByVideoId(String videoId,
                                                           List<AliplayRecordInfo> recordInfos) {
        AliplayRecordInfo resultRecordInfo = null;
        // A null list or a null videoId yields null; otherwise the last record whose resourceId
        // matches is returned.
        if (recordInfos != null) {
            for (AliplayRecordInfo recordInfo : recordInfos) {
                if (videoId != null && videoId.equals(recordInfo.getResourceId())) {
                    resultRecordInfo = recordInfo;
                }
            }
        }
        return resultRecordInfo;
    }

    /**
     * 根据是否是确认学习标记获取播放记录info
     * @param recordInfos 播放记录列表
     * @return 标记确认学习的播放记录
     */
    public static AliplayRecordInfo getRecordInfoByComfirmLearning(List<AliplayRecordInfo> recordInfos) {
        AliplayRecordInfo resultRecordInfo = null;
        // The list must be non-empty. The last record with confirmLearning equal to 1 is chosen,
        // otherwise the first record, and an empty list makes get(0) throw.
        for (AliplayRecordInfo recordInfo : recordInfos) {
            Integer confirmLearning = recordInfo.getConfirmLearning();
            if (confirmLearning != null && confirmLearning.compareTo(1) == 0) {
                resultRecordInfo = recordInfo;
            }
        }
        //如果没有找到，默认返回第一条播放记录
        if (resultRecordInfo == null) {
            resultRecordInfo = recordInfos.get(0);
        }
        return resultRecordInfo;
    }

    /**
     * 根据视频id获取视频所在的aliVideo的info对象
     * @param videoId 视频id
     * @param chapterId chapter标记
     * @param aliVideoInfoList aliplay播放信息集合
     * @return 当前播放视频的信息
     */
    public static AliVideoInfo getAliVideoInfoByVideoId(String videoId, String chapterId,
                                                        List<AliChapterInfo> aliVideoInfoList) {
        AliVideoInfo resultInfo = null;
        for (AliChapterInfo aliChapterInfo : aliVideoInfoList) {
            // chapterId and videoId must be non-null, because equals is called on them, and each
            // matching chapter's resource list must be non-null. The last matching video across
            // all matching chapters wins.
            if (chapterId.equals(aliChapterInfo.getChapterId())) {
                List<AliVideoInfo> aliVideoInfos = aliChapterInfo.getResourceDTOS();
                for (AliVideoInfo videoInfo : aliVideoInfos) {
                    if (videoId.equals(videoInfo.getResourceId())) {
                        resultInfo = videoInfo;
                    }
                }
            }
        }
        return resultInfo;
    }

    /**
     * 根据resourceId（视频id）得到对应的dts视频id
     * @param videoId 视频id
     * @param chapterId chapter标记
     * @param aliVideoInfoList aliplay播放信息集合
     * @return 当前视频的dts视频id
     */
    public static String getDtsVideoIdByVideoId(String videoId, String chapterId, List<AliChapterInfo> aliVideoInfoList) {
        String dtsVideoId = null;
        for (AliChapterInfo aliChapterInfo : aliVideoInfoList) {
            // This is the same search as getAliVideoInfoByVideoId, but it returns the
            // resourceRelId of the last match, or null.
            if (chapterId.equals(aliChapterInfo.getChapterId())) {
                List<AliVideoInfo> aliVideoInfos = aliChapterInfo.getResourceDTOS();
                for (AliVideoInfo videoInfo : aliVideoInfos) {
                    if (videoId.equals(videoInfo.getResourceId())) {
                        dtsVideoId = videoInfo.getResourceRelId();
                    }
                }
            }
        }
        return dtsVideoId;
    }

    /**
     * 根据resourceId（视频id）得到对应的资源的类型
     * @param videoId 视频id
     * @param chapterId chapter标记
     * @param aliVideoInfoList aliplay播放信息集合
     * @return 视频的资源类型
     */
    public static String getResourceTypeByVideoId(String videoId, String chapterId, List<AliChapterInfo> aliVideoInfoList) {
        String resourceType = null;
        for (AliChapterInfo aliChapterInfo : aliVideoInfoList) {
            // This is the same search again, returning the resourceType of the last match, or
            // null.
            if (chapterId.equals(aliChapterInfo.getChapterId())) {
                List<AliVideoInfo> aliVideoInfos = aliChapterInfo.getResourceDTOS();
                for (AliVideoInfo videoInfo : aliVideoInfos) {
                    if (videoId.equals(videoInfo.getResourceId())) {
                        resourceType = videoInfo.getResourceType();
                    }
                }
            }
        }
        return resourceType;
    }

    /**
     * 根据aliplayRecoredInfo里面的resourceId得到视频已经确认学习的视频在aliVideoInfo里面的位置（从0起始）
     * @param aliplayRecordInfo aliplay播放记录
     * @param aliVideoInfos 播放视频信息集合（包含chapter下面的video）
     * @return 确认播放视频的位置
     */
    public static int getChildPositionByVideoId(AliplayRecordInfo aliplayRecordInfo, List<AliVideoInfo> aliVideoInfos) {
        int childPosition = -1;
        // aliVideoInfos must be non-null, because its size is read first. A null record, or a
        // record without a resourceId, returns -1.
        int size = aliVideoInfos.size();
        String currenVideoId = null;
        if (aliplayRecordInfo != null) {
            currenVideoId = aliplayRecordInfo.getResourceId();
        }

        if (aliVideoInfos != null && currenVideoId != null) {
            for (int i = 0; i < size; i++) {
                AliVideoInfo aliVideoInfo = aliVideoInfos.get(i);
                // The last index whose resourceId matches is kept, so ids a, b, a with a record id
                // of a give 2.
                if (currenVideoId.equals(aliVideoInfo.getResourceId())) {
                    childPosition = i;
                }
            }
        }
        return childPosition;
    }

    /**
     * 根据aliplayRecoredInfo里面的chapterId得到组的位置（从0起始）
     * @param aliplayRecordInfo aliplay播放记录
     * @param aliVideoInfos 播放视频信息集合（包含chapter下面的video）
     * @return chapterId所在的位置
     */
    public static int getGroupPositionByChapterId(AliplayRecordInfo aliplayRecordInfo, List<AliChapterInfo> aliVideoInfos) {
        // Works like getChildPositionByVideoId but compares chapterId against the chapter list, so
        // the two results together give the group and child positions of the recorded video.
        int groupPosition = -1;
        String currentChapterId = null;

        if (aliplayRecordInfo != null) {
            currentChapterId = aliplayRecordInfo.getChapterId();
        }
        int size = aliVideoInfos.size();

        if (aliVideoInfos != null && currentChapterId != null) {
            for (int i = 0; i < size; i++) {
                AliChapterInfo aliChapterInfo = aliVideoInfos.get(i);
                if (currentChapterId.equals(aliChapterInfo.getChapterId())) {
                    groupPosition = i;
                }
            }
        }
        return groupPosition;
    }

    /**
     * 根据课程类型给左上角的icon进行设置
     *
     * @param courseStandard 课程的类型
     * @param iconView       左上角icon的view
     * @param isSelect       是否被选中
     * @param isExist3Gpp    是否存在视频
     */
    public static void setIconByCourseType(String courseStandard, ImageView iconView, boolean isSelect, boolean isExist3Gpp) {
        // The checks run in order: audio, then video (ONLINEVIDEOCOURSE or isExist3Gpp), then
        // TWOSCREEN, then link for everything else. So a TWOSCREEN course with isExist3Gpp true
        // shows the video icon, while an audio course never does. isSelect only switches between
        // the select and unselect drawables.
        if(isSelect){
            //课件被选中
            if("AUDIOCOURSE".equals(courseStandard)){
                //音频
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_music_select);
            }else if("ONLINEVIDEOCOURSE".equals(courseStandard) || isExist3Gpp){
                //设置视频
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_video_select);
            }else if ("TWOSCREEN".equals(courseStandard)) {
                //设置文档
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_handout_select);
            }else{
                //链接
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_url_select);
            }
        }else{
            //课件未被选中
            if("AUDIOCOURSE".equals(courseStandard)){
                //音频
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_music_unselect);
            }else if("ONLINEVIDEOCOURSE".equals(courseStandard) || isExist3Gpp){
                //设置视频
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_video_unselect);
            }else if ("TWOSCREEN".equals(courseStandard)){
                //设置文档
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_handout_unselect);
            }else{
                //链接
                iconView.setImageResource(R.drawable.els_expandable_child_chapter_url_unselect);
            }
        }
    }
}
