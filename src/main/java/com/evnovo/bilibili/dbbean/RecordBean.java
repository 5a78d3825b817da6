/*
 * Records one download as a mutable, serializable object: source addresses, local paths and names
 * for the video, audio and combined files, progress and speed figures, a state code, UI flags for
 * selection and a finish notice, and four spare string and four spare int slots. It can be built
 * empty and filled through setters, or built in one call through the all-fields constructor. No
 * method reads or changes any other field, so keeping related values such as curSize, totalSize
 * and progress consistent rests with the callers that set them.
 */
package com.evnovo.bilibili.dbbean;

import java.io.Serializable;

/**
 * description:下载记录bean
 */

public class RecordBean implements Serializable{

    /**
     * The fixed version id lets serialized instances still be read after compatible edits to this
     * class; changing it makes earlier serialized data fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    /**
     * Boxed Long, so a record can hold no id at all (null), unlike the primitive fields, which
     * default to 0 or false.
     */
    private Long id;
    //下载id
    private String downloadId;
    //下载时间
    private long downloadDate;
    //标题
    private String title;
    //封面图
    private String downloadThumb;
    //文件长宽
    private String wh;
    //视频地址
    private String downVideoUrl;
    //音频地址
    private String downAudioUrl;
    //是否合并音视频
    private boolean mergeVideo;
    //视频文件路径
    private String videoFilePath;
    //视频文件名
    private String videoFileName;
    /**
     * Same names and types as the user fields in VideoBean; neither is checked here.
     */
    private String userName;
    private String userThumb;
    //音频文件路径
    private String audioFilePath;
    //音频文件名
    private String audioFileName;
    //文件路径
    private String filePath;
    //文件名
    private String fileName;
    //是否合成文件结束
    private boolean mixFinish;
    //下载状态
    private int downloadState;
    //下载进度
    private int progress;
    //下载任务id
    private int downTaskId;
    //总文件大小
    private long totalSize;
    //当前文件大小
    private long curSize;
    //平均速度
    private String aveSpeed;
    //瞬时速度
    private String addSpeed;
    //是否被选中
    private boolean selected;
    //是否显示完成提示
    private boolean showFinishToast;
    //备用字段
    private String spareStr1;
    /**
     * The spare slots have no meaning inside this class: whatever a caller stores is returned
     * unchanged, and unset ones stay null or 0.
     */
    private String spareStr2;
    private String spareStr3;
    private String spareStr4;
    private int spareInt1;
    private int spareInt2;
    private int spareInt3;
    private int spareInt4;
    /**
     * Copies every argument into its field one to one, with nothing derived or validated. The
     * parameter order is not the field declaration order: userName and userThumb come right after
     * wh, before downVideoUrl, so callers must follow this signature, and because many
     * neighbouring parameters share a type, a swapped pair still compiles.
     */
    public RecordBean(Long id, String downloadId, long downloadDate, String title,
            String downloadThumb, String wh, String userName, String userThumb,
            String downVideoUrl, String downAudioUrl, boolean mergeVideo,
            String videoFilePath, String videoFileName, String audioFilePath,
            String audioFileName, String filePath, String fileName,
            boolean mixFinish, int downloadState, int progress, int downTaskId,
            long totalSize, long curSize, String aveSpeed, String addSpeed,
            boolean selected, boolean showFinishToast, String spareStr1,
            String spareStr2, String spareStr3, String spareStr4, int spareInt1,
            int spareInt2, int spareInt3, int spareInt4) {
        this.id = id;
        this.downloadId = downloadId;
        this.downloadDate = downloadDate;
        this.title = title;
        this.downloadThumb = downloadThumb;
        this.wh = wh;
        this.userName = userName;
        this.userThumb = userThumb;
        this.downVideoUrl = downVideoUrl;
        this.downAudioUrl = downAudioUrl;
        this.mergeVideo = mergeVideo;
        this.videoFilePath = videoFilePath;
        this.videoFileName = videoFileName;
        this.audioFilePath = audioFilePath;
        this.audioFileName = audioFileName;
        this.filePath = filePath;
        this.fileName = fileName;
        this.mixFinish = mixFinish;
        this.downloadState = downloadState;
        this.progress = progress;
        this.downTaskId = downTaskId;
        this.totalSize = totalSize;
        this.curSize = curSize;
        this.aveSpeed = aveSpeed;
        this.addSpeed = addSpeed;
        this.selected = selected;
        this.showFinishToast = showFinishToast;
        this.spareStr1 = spareStr1;
        this.spareStr2 = spareStr2;
        this.spareStr3 = spareStr3;
        this.spareStr4 = spareStr4;
        this.spareInt1 = spareInt1;
        this.spareInt2 = spareInt2;
        this.spareInt3 = spareInt3;
        this.spareInt4 = spareInt4;
    }
    /**
     * Leaves references null, numbers 0 and flags false, including id, until setters fill them in.
     */
    public RecordBean() {
    }
    /**
     * Both speeds are kept as ready-made strings, so no arithmetic on them happens here; the text
     * a caller stores is the text it gets back.
     */
    public String getAddSpeed() {
        return addSpeed;
    }
    public String getAudioFileName() {
        return audioFileName;
    }
    public String getAudioFilePath() {
        return audioFilePath;
    }
    public String getAveSpeed() {
        return aveSpeed;
    }
    /**
     * Nothing here derives progress from the sizes: curSize 50 of totalSize 200 only reads as 25
     * if a caller also stores progress 25.
     */
    public long getCurSize() {
        return curSize;
    }
    public String getDownAudioUrl() {
        return downAudioUrl;
    }
    /**
     * downTaskId is an int while downloadId is a String; the two are stored apart and never
     * compared or synced here.
     */
    public int getDownTaskId() {
        return downTaskId;
    }
    public String getDownVideoUrl() {
        return downVideoUrl;
    }
    public long getDownloadDate() {
        return downloadDate;
    }
    public String getDownloadId() {
        return downloadId;
    }
    /**
     * The state is a bare int with no constants or range check in this class, so any value a
     * caller sets is returned.
     */
    public int getDownloadState() {
        return downloadState;
    }
    public String getDownloadThumb() {
        return downloadThumb;
    }
    public String getFileName() {
        return fileName;
    }
    public String getFilePath() {
        return filePath;
    }
    public Long getId() {
        return id;
    }
    /**
     * Boolean getters here use the get prefix, as in getMergeVideo, unlike VideoBean's
     * isMergeVideo, so code that finds accessors by name must use these exact names.
     */
    public boolean getMergeVideo() {
        return mergeVideo;
    }

    /**
     * mixFinish and mergeVideo are separate flags; setting one leaves the other as it was.
     */
    public boolean getMixFinish() {
        return mixFinish;
    }

    public int getProgress() {
        return progress;
    }
    /**
     * selected and showFinishToast are ordinary non-transient fields, so they are serialized along
     * with the download data.
     */
    public boolean getSelected() {
        return selected;
    }


    public boolean getShowFinishToast() {
        return showFinishToast;
    }
    public int getSpareInt1() {
        return spareInt1;
    }
    public int getSpareInt2() {
        return spareInt2;
    }
    public int getSpareInt3() {
        return spareInt3;
    }
    public int getSpareInt4() {
        return spareInt4;
    }
    public String getSpareStr1() {
        return spareStr1;
    }
    public String getSpareStr2() {
        return spareStr2;
    }
    public String getSpareStr3() {
        return spareStr3;
    }

    public String getSpareStr4() {
        return spareStr4;
    }
    public String getTitle() {
        return title;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public String getUserName() {
        return userName;
    }
    public String getUserThumb() {
        return userThumb;
    }
    public String getVideoFileName() {
        return videoFileName;
    }
    public String getVideoFilePath() {
        return videoFilePath;
    }
    public void setAddSpeed(String addSpeed) {
        this.addSpeed = addSpeed;
    }
    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }
    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public void setAveSpeed(String aveSpeed) {
        this.aveSpeed = aveSpeed;
    }
    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }
    public void setDownAudioUrl(String downAudioUrl) {
        this.downAudioUrl = downAudioUrl;
    }
    public void setDownTaskId(int downTaskId) {
        this.downTaskId = downTaskId;
    }
    public void setDownVideoUrl(String downVideoUrl) {
        this.downVideoUrl = downVideoUrl;
    }
    public void setDownloadDate(long downloadDate) {
        this.downloadDate = downloadDate;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadThumb(String downloadThumb) {
        this.downloadThumb = downloadThumb;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMergeVideo(boolean mergeVideo) {
        this.mergeVideo = mergeVideo;
    }

    public void setMixFinish(boolean mixFinish) {
        this.mixFinish = mixFinish;
    }
    /**
     * No clamping: any int, such as -1 or 150, is stored and returned as passed.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public void setShowFinishToast(boolean showFinishToast) {
        this.showFinishToast = showFinishToast;
    }

    public void setSpareInt1(int spareInt1) {
        this.spareInt1 = spareInt1;
    }
    public void setSpareInt2(int spareInt2) {
        this.spareInt2 = spareInt2;
    }
    public void setSpareInt3(int spareInt3) {
        this.spareInt3 = spareInt3;
    }

    public void setSpareInt4(int spareInt4) {
        this.spareInt4 = spareInt4;
    }

    public void setSpareStr1(String spareStr1) {
        this.spareStr1 = spareStr1;
    }

    public void setSpareStr2(String spareStr2) {
        this.spareStr2 = spareStr2;
    }

    public void setSpareStr3(String spareStr3) {
        this.spareStr3 = spareStr3;
    }
    public void setSpareStr4(String spareStr4) {
        this.spareStr4 = spareStr4;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }
    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    /**
     * wh is one String rather than two ints, so width and height arrive in whatever text form the
     * caller built, and nothing here parses it.
     */
    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }
}
