package download;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.evnovo.bilibili.R;

/**
 * Storage permission for saving downloads. On Android 6 to 9 it is asked for with request code 20
 * and MainActivity.onRequestPermissionsResult answers; otherwise no request is needed.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * The callback of the last request, run by MainActivity once every permission is granted.
     */
    public static PermissionCallback callback;

    public static void requestStoragePermission(Activity activity, PermissionCallback permissionCallback) {
        callback = permissionCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onGranted();
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20);
        }
    }

    /**
     * Tells that saving needs the permission and offers the app's settings page.
     */
    public static void showPermissionDeniedDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_denied))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setPositiveButton(activity.getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
