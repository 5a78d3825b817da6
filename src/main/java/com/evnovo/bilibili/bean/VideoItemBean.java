/*
 * Describes one variant of a video, with its pixel height and width, size and address, each kept
 * in a private field behind a plain getter and setter that do no validation.
 */
package com.evnovo.bilibili.bean;

/**
 * description:分辨率bean
 */

public class VideoItemBean {
    //视频高度
    private int height;
    //视频宽度
    private int width;
    //视频大小
    private long size;
    //视频地址
    private String videoUrl;

    public int getHeight() {
        return height;
    }

    /**
     * Size is a long, so values past the int limit of 2147483647 can be stored.
     */
    public long getSize() {
        return size;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
