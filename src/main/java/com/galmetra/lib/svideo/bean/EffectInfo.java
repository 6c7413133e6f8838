/*
 * A mutable holder with one public field; path is null until it is set.
 */
package com.galmetra.lib.svideo.bean;

/**
 * 编辑时选中的滤镜效果：滤镜资源所在的目录
 */
public class EffectInfo {
    public String path;
}
