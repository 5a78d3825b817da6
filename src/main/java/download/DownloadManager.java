package download;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnovo.bilibili.MyApplication;

/**
 * Keeps the app's settings as strings in SharedPreferences.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    private Context context;
    private SharedPreferences preferences;

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Opens the settings of the given application; a new application instance (as in a fresh
     * test) gets its own.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            preferences = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
    }

    /**
     * Settings are read at application start, possibly before the background init has run, so
     * they are opened here on use.
     */
    private synchronized SharedPreferences preferences() {
        init(MyApplication.getInstance());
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
