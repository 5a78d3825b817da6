/*
 * Static helpers used around downloads: pulling out and checking bilibili links from shared or
 * copied text, reading and clearing the clipboard, launching other apps and mail, share and store
 * intents, restarting to MainActivity, and deleting a record's task and files. None of them keeps
 * state, and deleteRecord leaves the list row and database entry to the subscriber of
 * RecordDeletedEvent.
 */
package download;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evnovo.bilibili.MyApplication;
import com.evnovo.bilibili.R;
import com.evnovo.bilibili.dbbean.RecordBean;
import com.evnovo.bilibili.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import event.RecordDeletedEvent;

/**
 * Links, the clipboard, other apps and records.
 */
public class AppUtils {

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE);

    /**
     * The first http or https URL in shared text, e.g. the link at the end of "【title】 https://b23.tv/x";
     * "" when there is none.
     */
    public static String extractUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        // Only the earliest match is returned, and characters such as ')' directly after the link
        // become part of it.
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * http or https links to bilibili.com, its subdomains, or the b23.tv short links.
     */
    public static boolean isSupportedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Rejects other schemes and input without a host; e.g. a bare "b23.tv/x" parses with no
        // scheme and gives false.
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("bilibili.com") || host.endsWith(".bilibili.com")
                || host.equals("b23.tv");
    }

    /**
     * The trimmed text of the clipboard's first item, or "" when it holds none.
     */
    public static String getClipboardText(Context context, ClipboardManager clipboardManager) {
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so the result need not be a
        // link.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString().trim();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        // clearPrimaryClip exists from API 28; older versions overwrite the clip with empty plain
        // text instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboardManager.clearPrimaryClip();
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A missing package throws NameNotFoundException, which becomes false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        // A package without a launcher activity gives a null intent, and then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void sendFeedback(Context context, String subject) {
        // A mailto: URI with no address limits the chooser to mail apps and leaves the recipient
        // empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    public static void openMoreApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.more_apps_uri)));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Finishes the other tracked screens and starts MainActivity in a fresh task, so every screen
     * is created again with the current settings.
     */
    public static void restartApp(Activity activity) {
        MyApplication.getInstance().keepOnly(activity);
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK replaces the current task, so the calling activity
        // goes as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Cancels the record's task, deletes its files and posts RecordDeletedEvent, on which the
     * records list drops the row and its database entry.
     */
    public static void deleteRecord(Context context, RecordBean record) {
        // Three path and name pairs are deleted after cancelling: the main file and the separate
        // video and audio files, and a pair with an empty path or name is skipped.
        DownloadControl.cancelDownload(record);
        deleteFile(record.getFilePath(), record.getFileName());
        deleteFile(record.getVideoFilePath(), record.getVideoFileName());
        deleteFile(record.getAudioFilePath(), record.getAudioFileName());
        EventBus.getDefault().post(new RecordDeletedEvent(record));
    }

    private static void deleteFile(String path, String name) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
            DownloadFiles.deleteFile(new File(path, name).getPath());
        }
    }
}
