/*
 * Helps with download files: deletes a file if it exists, builds numbered names for each day for a
 * finished file and its temporary video and audio parts, and returns the final and temporary
 * folders from DownloadPaths. createFileNames reads and advances a counter for each day kept in
 * UserModel, so every call uses up one index.
 */
package download;

import android.content.Context;

import com.evnovo.bilibili.bean.UserModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import downloader.DownloadPaths;

public class DownloadFiles {

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        // A missing file is a no-op, and the result of delete is ignored.
        if (file.exists()) {
            //判断是否存在
            file.delete();
        }
    }

    /**
     * 创建文件名
     */
    public static Map<String, String> createFileNames() {
        String todayDate = DateUtils.getTodayDate();
        int curCount = 0;
        // The counter starts again at 0 whenever the stored date differs from today, so numbering
        // restarts each day.
        if (todayDate.equals(UserModel.getIntance()
                .getCurCountDate())) {
            curCount = UserModel.getIntance()
                    .getCurCount();
        }

        // All three names share this index; with date string d and count 3 they are
        // "d-3-video.m4s", "d-3-audio.m4s" and "d-3.mp4".
        int fileIndex = curCount;
        String videoType = "video";
        String audioType = "audio";
        String format = "m4s";
        StringBuilder videoFileName = new StringBuilder();
        videoFileName.append(todayDate)
                .append("-")
                .append(fileIndex)
                .append("-")
                .append(videoType)
                .append(".")
                .append(format);

        StringBuilder audioFileName = new StringBuilder();
        audioFileName.append(todayDate)
                .append("-")
                .append(fileIndex)
                .append("-")
                .append(audioType)
                .append(".")
                .append(format);


        StringBuilder fileName = new StringBuilder();
        fileName.append(todayDate)
                .append("-")
                .append(fileIndex)
                .append(".mp4");

        // The counter and the date are saved before returning, so the next call on the same day
        // gets index 4.
        fileIndex++;
        UserModel.getIntance()
                .setCurCount(fileIndex);
        UserModel.getIntance()
                .setCurCountDate(todayDate);

        // DownloadRecordSaver reads these three keys.
        Map<String, String> map = new HashMap<>();
        map.put("fileName", fileName.toString());
        map.put("tempVideoFileName", videoFileName.toString());
        map.put("tempAudioFileName", audioFileName.toString());

        return map;
    }

    /**
     * 存放文件的完整路径
     */
    public static String getFilePath(Context context) {
        return DownloadPaths.getInstance()
                .getFilePath(context);
    }

    /**
     * 临时存放文件夹
     */
    public static String getTempPath(Context context) {
        return DownloadPaths.getInstance()
                .getTempPath(context);
    }
}
