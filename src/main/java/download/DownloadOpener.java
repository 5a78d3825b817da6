package download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evnovo.bilibili.dbbean.RecordBean;

import java.io.File;

/**
 * 打开下载完成的视频
 */
public class DownloadOpener {

    /**
     * Only a finished record (state 22) opens; a null or unfinished one does nothing.
     */
    public static void open(Activity activity, RecordBean record) {
        if (record == null || record.getDownloadState() != 22) {
            return;
        }
        File file = new File(record.getFilePath(), record.getFileName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/mp4");
        activity.startActivity(intent);
    }
}
