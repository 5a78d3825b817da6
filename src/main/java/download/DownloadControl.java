/*
 * Gives two entry points: cancel a record's task through the task engine by its stored task id,
 * and enqueue a record on the download queue.
 */
package download;

import com.evnovo.bilibili.dbbean.RecordBean;

import downloader.DownloadQueue;
import engine.TaskEngine;

/**
 * 下载操作
 */
public class DownloadControl {
    public static void cancelDownload(RecordBean bean){
        // A null bean is ignored here and in addRecord.
        if(bean != null){
            TaskEngine.getInstance()
                    .getTaskManager()
                    .cancel(bean.getDownTaskId());
        }
    }

    public static void addRecord(RecordBean bean){
        if(bean != null){
            DownloadQueue.getInstance()
                    .enqueue(bean);
        }
    }
}
