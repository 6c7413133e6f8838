/*
 * Converts between a list of AudioMicroRel entries and index-keyed maps of their image and sound
 * addresses. The path-map methods record, for each list position whose address does not contain
 * "http", that local path. Maps from the same positions to storage ids are then written back onto
 * entries by index, either onto the existing list (getUserMakeRelList) or onto fresh
 * AudioMicroUpload placeholders. In the two-map form, position 0 holds images and position 1 holds
 * sounds. A formatter turns milliseconds into mm:ss or hh:mm:ss.
 */
package com.galmetra.android.defaults.ugc.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.AudioMicroUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 针对UGC模块的抽取，方法区分逻辑有所不同
 */
public class UgcUtil {
    /**
     * 获取已选中的照片和视频的地址列表,包括URL和本地地址
     * @param audioMicroRelList
     * @return
     */
    public static List<String> getPictureUrlList(List<AudioMicroRel> audioMicroRelList) {
        // Keeps every entry's image address, remote or local, in list order; a null or empty input
        // yields an empty list.
        List<String> picUrlList = new ArrayList<>();
        if (ListUtil.isNotEmptyList(audioMicroRelList)) {
            for (int i=0; i<audioMicroRelList.size(); i++) {
                String url = audioMicroRelList.get(i).getImgUrl();
                picUrlList.add(url);
            }
        }
        return picUrlList;
    }

    /**
     * 获取已选中的照片和视频地址列表，只获取本地地址
     * @param audioMicroRelList
     * @return
     */
    public static Map<Integer, String> getPicturePathMap(List<AudioMicroRel> audioMicroRelList) {
        Map<Integer, String> picUrlMap = new HashMap<>();
        if (ListUtil.isNotEmptyList(audioMicroRelList)) {
            for (int i=0; i<audioMicroRelList.size(); i++) {
                String url = audioMicroRelList.get(i).getImgUrl();
                // An address counts as local when it lacks "http", and each image address must be
                // non-null. For example, a remote address followed by "/sdcard/a.jpg" gives {1:
                // "/sdcard/a.jpg"}, keyed by list index so results can be written back to the same
                // entry.
                if (!url.contains("http")) {
                    picUrlMap.put(i, url);
                }
            }
        }
        return picUrlMap;
    }

    /**
     * 取出所有选中的照片视频和音频的本地地址，分开放在两个map中，key值为在列表中的下标
     * @param audioMicroRelList
     * @return
     */
    public static List<Map<Integer, String>> getPictureAndAudioPathMap(List<AudioMicroRel> audioMicroRelList) {
        // Both maps are always added, even when empty or when the input is empty, so callers can
        // read positions 0 and 1 without checking the size.
        List<Map<Integer, String>> picUrlMap = new ArrayList<>();
        Map<Integer, String> imgUrlMap = new HashMap<>();
        Map<Integer, String> soundUrlMap = new HashMap<>();
        if (ListUtil.isNotEmptyList(audioMicroRelList)) {
            for (int i=0; i<audioMicroRelList.size(); i++) {
                AudioMicroRel audioMicroRel = audioMicroRelList.get(i);
                String imgUrl = audioMicroRel.getImgUrl();
                if (!imgUrl.contains("http")) {
                    imgUrlMap.put(i, imgUrl);
                }
                String soundUrl = audioMicroRel.getSoundUrl();
                // Image and sound addresses are tested separately, so an entry may appear in
                // either map, in both or in neither; sound addresses must also be non-null.
                if (!soundUrl.contains("http")) {
                    soundUrlMap.put(i, soundUrl);
                }
            }
        }
        picUrlMap.add(0, imgUrlMap);
        picUrlMap.add(1, soundUrlMap);
        return picUrlMap;
    }

    /**
     * 获取图文微课中的contentList
     * @param list
     * @return
     */
    public static List<String> getContentList(List<AudioMicroRel> list) {
        List<String> contentList = new ArrayList<>();
        if (ListUtil.isNotEmptyList(list)) {
            for (int i=0; i<list.size(); i++) {
                // The result has one element per entry, in order, and null contents are copied as
                // they are.
                contentList.add(list.get(i).getContent());
            }
        }
        return contentList;
    }

    /**
     * 替换图片在中间表中的store_id
     * @param list      中间表ｌｉｓｔ
     * @param map       下标与图片存储id的map
     * @return
     */
    public static List<AudioMicroRel> getUserMakeRelList(List<AudioMicroRel> list, Map<Integer, String> map) {
        // Each key must be an index into list, as produced by getPicturePathMap on that same list;
        // an out-of-range key throws. The list is changed in place and also returned.
        if (!map.isEmpty()) {
            Set keySet = map.entrySet();
            for (Iterator it = keySet.iterator(); it.hasNext();){
                Map.Entry entry = (Map.Entry) it.next();
                // The raw entry key is an Integer, so the cast to int unboxes it; a key of any
                // other type fails the cast.
                list.get((int)entry.getKey()).setImgStoreFileId((String)entry.getValue());
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            }
        }
        return list;
    }

    /**
     * 替换图片或音频以及视频等在中间表中的store_id 包括音频的存储ｉｄ以及图片的存储ｉｄ
     * @param list
     * @param picAndAudioMap
     * @return
     */
    public static List<AudioMicroRel> getUserMakeRelList(List<AudioMicroRel> list, List<Map<Integer, String>> picAndAudioMap) {
        // With fewer than two maps nothing is written and the list comes back unchanged. Ids from
        // the first map go to image fields and ids from the second go to sound fields.
        if (ListUtil.isNotEmptyList(picAndAudioMap) && picAndAudioMap.size()>1) {
            Map<Integer,String> imgMap = picAndAudioMap.get(0);
            Map<Integer,String> soundMap = picAndAudioMap.get(1);
            if (!imgMap.isEmpty()) {
                Set keySet = imgMap.entrySet();
                for (Iterator it = keySet.iterator(); it.hasNext();){
                    Map.Entry entry = (Map.Entry) it.next();
                    list.get((int)entry.getKey()).setImgStoreFileId((String)entry.getValue());
                    System.out.println("img Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }
            }
            if (!soundMap.isEmpty()) {
                Set keySet = soundMap.entrySet();
                for (Iterator it = keySet.iterator(); it.hasNext();){
                    Map.Entry entry = (Map.Entry) it.next();
                    list.get((int)entry.getKey()).setSoundStoreFileId((String)entry.getValue());
                    System.out.println("audio Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }
            }
        }
        return list;
    }

    /**
     * 构造listSize个没有内容的AudioMicroUpload对象的ｌｉｓｔ，并填入“音频”和“图片”的ｓｔｏｒｅ_ｉｄ
     * @param listSize
     * @param picAndAudioMap
     * @return
     */
    public static List<AudioMicroUpload> getUploadMicroCourseList(int listSize, List<Map<Integer, String>> picAndAudioMap) {
        List<AudioMicroUpload> list = new ArrayList<>();
        // Empty placeholders are created first so that any index from the maps can be set
        // directly; listSize must exceed every key, or get throws.
        for (int i=0; i<listSize; i++) {
            list.add(new AudioMicroUpload());
        }
        if (ListUtil.isNotEmptyList(picAndAudioMap) && picAndAudioMap.size()>1) {
            Map<Integer,String> imgMap = picAndAudioMap.get(0);
            Map<Integer,String> soundMap = picAndAudioMap.get(1);
            if (!imgMap.isEmpty()) {
                Set keySet = imgMap.entrySet();
                for (Iterator it = keySet.iterator(); it.hasNext();){
                    Map.Entry entry = (Map.Entry) it.next();
                    list.get((int)entry.getKey()).setImgStoreFileId((String)entry.getValue());
                    System.out.println("img Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }
            }
            if (!soundMap.isEmpty()) {
                Set keySet = soundMap.entrySet();
                for (Iterator it = keySet.iterator(); it.hasNext();){
                    Map.Entry entry = (Map.Entry) it.next();
                    list.get((int)entry.getKey()).setSoundStoreFileId((String)entry.getValue());
                    System.out.println("audio Key = " + entry.getKey() + ", Value = " + entry.getValue());
                }
            }
        }
        return list;
    }

    /**
     * 直接把时间转换成所需类型
     *
     * @param timeRemain 时间毫秒
     * @return
     */
    public static String formatTime(int timeRemain) {
        // Integer division drops leftover milliseconds. For 3725000 ms, 3725 s gives second 5,
        // minute 62 % 60 = 2 and hour 1, so the result is "01:02:05". For 65000 ms the hour is 0,
        // so the result is "01:05".
        int secondCount = timeRemain / 1000;
        int second = secondCount % 60;
        int minute = secondCount / 60 % 60;
        int hour = secondCount / 3600;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    /**
     * 获得本地帮助图片路径
     *
     * @return
     */
    private static String getUgcHelpImagePath() {
        // Produces the package name followed by ":drawable/ugc_help_", the package:type/name form
        // of Android resource names; a suffix must be appended to name a drawable.
        return MainApplication.getInstance().getPackageName()
                + ":drawable/ugc_help_";
    }
}
