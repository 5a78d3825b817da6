/*
 * Plain mutable holder for one item's details, with a getter and a setter per field and no
 * validation, copying or defaults beyond Java's null and zero. Fields cover ids, text, video and
 * music links, author, post date, duration, file type and an image list.
 */
package com.evnovo.bilibili.bean;

import java.util.List;

public class ObtainBean {

    private String awemeId;
    private String desc;
    private String videoThumb;
    private String videoLink;
    private String musicLink;
    private String musicDesc;
    private String musicThumb;
    private String musicUser;
    private String author;
    private String authorThumb;
    private String ratio;
    /**
     * A long that stays 0 when it is never set.
     */
    private long postDate;
    private int duration;
    private int fileType;
    /**
     * The list reference is stored and returned as is, so the caller and the bean share the same
     * list object.
     */
    private List<String> imgList;
    private String wAndh;

    public String getAuthor() {
        return author;
    }

    public String getAuthorThumb() {
        return authorThumb;
    }

    public String getAwemeId() {
        return awemeId;
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getMusicDesc() {
        return musicDesc;
    }

    public String getMusicLink() {
        return musicLink;
    }

    public String getMusicThumb() {
        return musicThumb;
    }

    public String getMusicUser() {
        return musicUser;
    }

    public long getPostDate() {
        return postDate;
    }

    public String getRatio() {
        return ratio;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    /**
     * The accessors keep the lowercase w after get and set, so bean-style property lookup sees a
     * property named wAndh.
     */
    public String getwAndh() {
        return wAndh;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorThumb(String authorThumb) {
        this.authorThumb = authorThumb;
    }

    public void setAwemeId(String awemeId) {
        this.awemeId = awemeId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImgList.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setMusicDesc(String musicDesc) {
        this.musicDesc = musicDesc;
    }

    public void setMusicLink(String musicLink) {
        this.musicLink = musicLink;
    }

    public void setMusicThumb(String musicThumb) {
        this.musicThumb = musicThumb;
    }

    public void setMusicUser(String musicUser) {
        this.musicUser = musicUser;
    }

    public void setPostDate(long postDate) {
        this.postDate = postDate;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public void setwAndh(String wAndh) {
        this.wAndh = wAndh;
    }
}
