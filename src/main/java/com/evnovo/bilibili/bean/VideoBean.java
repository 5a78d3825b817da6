/*
 * Holds the details of one video as plain mutable state: a list of VideoItemBean entries, one per
 * resolution, plus cover, user, title, duration and a separate audio address, with a flag for
 * whether audio and video are to be combined. Each private field is reached only through its own
 * getter and setter, which do no checks, so a field not yet set stays null, 0 or false.
 */
package com.evnovo.bilibili.bean;

import java.util.List;

/**
 * description:视频bean
 */

public class VideoBean {

    //分辨率列表
    private List<VideoItemBean> videoList;
    //视频封面图
    private String videoThumb;
    //用户昵称
    private String userName;
    //用户封面图
    private String userThumb;
    //视频标题
    private String title;
    //视频时长
    private int duration;
    //音频地址
    private String audioUrl;
    //是否合并音视频
    private boolean mergeVideo;

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserThumb() {
        return userThumb;
    }

    /**
     * The list is stored and returned as the same reference, so a caller that edits the returned
     * list changes this bean's contents too.
     */
    public List<VideoItemBean> getVideoList() {
        return videoList;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public boolean isMergeVideo() {
        return mergeVideo;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMergeVideo(boolean mergeVideo) {
        this.mergeVideo = mergeVideo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    public void setVideoList(List<VideoItemBean> videoList) {
        this.videoList = videoList;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }
}
