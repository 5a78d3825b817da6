/*
 * Turns a chosen video stream into a saved download record and starts it. It resolves the
 * temporary and final folders, takes fresh file names, fills a RecordBean, saves it to
 * RecordStore, posts a start event on the default EventBus and then enqueues the record for
 * download.
 */
package download;

import android.content.Context;

import com.evnovo.bilibili.bean.VideoItemBean;
import com.evnovo.bilibili.dbbean.RecordBean;

import org.greenrobot.eventbus.EventBus;
import downloader.DownloadQueue;
import event.DownloadStartEvent;
import data.RecordStore;

import java.util.Map;

/**
 * 保存下载记录
 */
public class DownloadRecordSaver {
    public static void saveRecord(Context context,
                                  String userName,
                                  String userThumb,
                                  String videoThumb,
                                  String title,
                                  String audioUrl,
                                  boolean isMergeVideo,
                                  VideoItemBean videoItemBean) {

        String tempPath = DownloadFiles.getTempPath(context);//临时存放路径
        String filePath = DownloadFiles.getFilePath(context);//下载文件保存路径
        // Each call advances the daily file counter, even when the temporary names go unused for a
        // download without merging.
        Map<String, String> fileNameMap = DownloadFiles.createFileNames();
        long curDate = System.currentTimeMillis();
        // The id is the MD5 hex of the current millisecond time, so two saves in the same
        // millisecond get the same id.
        String downloadId = Md5Util.md5(String.valueOf(curDate));
        RecordBean record = new RecordBean();
        record.setDownloadId(downloadId);
        record.setDownloadDate(curDate);
        record.setTitle(title);
        record.setDownloadThumb(videoThumb);
        record.setDownVideoUrl(videoItemBean.getVideoUrl());
        // Only merged downloads, with separate video and audio streams, get the audio URL,
        // uploader, resolution and temporary part files; for example, width 1920 and height 1080
        // give "1920 * 1080".
        if (isMergeVideo) {
            //需要合成
            record.setDownAudioUrl(audioUrl);
            record.setUserName(userName);
            record.setUserThumb(userThumb);
            record.setWh(videoItemBean.getWidth() + " * " + videoItemBean.getHeight());
            //临时存放路径
            record.setVideoFilePath(tempPath);
            record.setVideoFileName(fileNameMap.get("tempVideoFileName"));
            record.setAudioFilePath(tempPath);
            record.setAudioFileName(fileNameMap.get("tempAudioFileName"));
        }

        record.setMergeVideo(isMergeVideo);
        record.setFilePath(filePath);
        record.setFileName(fileNameMap.get("fileName"));
        record.setDownloadState(20);

        // The record is saved before the event is posted and before it is queued, so event
        // subscribers and the queue deal with a stored record.
        RecordStore.getInstance()
                .save(record);

        DownloadStartEvent event = new DownloadStartEvent(record);
        EventBus.getDefault()
                .post(event);

        DownloadQueue.getInstance()
                .enqueue(record);
    }
}
