package downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下载文件的存放位置
 */
public class DownloadPaths {

    private static final DownloadPaths instance = new DownloadPaths();

    public static DownloadPaths getInstance() {
        return instance;
    }

    /**
     * The public Downloads folder's Bilibili/Video, created when missing.
     */
    public String getFilePath(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Bilibili" + File.separator + "Video");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The app's cache folder, for the streams waiting to be merged.
     */
    public String getTempPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
