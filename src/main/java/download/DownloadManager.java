package download;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnovo.bilibili.MyApplication;

/**
 * Keeps the app's settings as strings in SharedPreferences.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    private SharedPreferences preferences;

    public static DownloadManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext()
                    .getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
    }

    /**
     * Settings are read at application start, possibly before the background init has run, so
     * the preferences are opened here on first use.
     */
    private synchronized SharedPreferences preferences() {
        if (preferences == null) {
            init(MyApplication.getInstance());
        }
        return preferences;
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit()
                .putString(key, value)
                .apply();
    }
}
