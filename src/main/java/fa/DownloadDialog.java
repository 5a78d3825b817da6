/*
 * Builds one radio button per video item when the dialog is created. A click maps the checked
 * button back to its item by its position in the group. The click then goes through the storage
 * permission check. Only when the permission is granted, at once or later through MainActivity, is
 * the record saved and the dialog closed.
 */
package fa;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnovo.bilibili.R;
import com.evnovo.bilibili.bean.VideoBean;
import com.evnovo.bilibili.bean.VideoItemBean;

import java.util.List;

import download.DownloadRecordSaver;
import download.PermissionUtils;

/**
 * Lists the parsed video's items (resolutions, or parts with their sizes) with its title and
 * uploader; the download button saves and queues the chosen item.
 */
public class DownloadDialog extends Dialog {

    public final Activity activity;
    public final VideoBean videoBean;
    public TextView titleText, userNameText;
    public RadioGroup itemsGroup;
    public Button downloadButton;

    public DownloadDialog(Activity activity, VideoBean videoBean) {
        super(activity);
        this.activity = activity;
        this.videoBean = videoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        titleText = findViewById(R.id.dialog_title);
        userNameText = findViewById(R.id.dialog_user);
        itemsGroup = findViewById(R.id.dialog_items);
        downloadButton = findViewById(R.id.dialog_download);

        titleText.setText(videoBean.getTitle());
        userNameText.setText(videoBean.getUserName());
        List<VideoItemBean> items = videoBean.getVideoList();
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Each button gets its own id, which the RadioGroup needs to keep only one button
            // checked.
            button.setId(View.generateViewId());
            button.setText(itemLabel(items.get(i), i));
            // The first item starts checked, so clicking without a choice downloads item 0. An
            // empty list adds no buttons, and then the click finds nothing checked and does
            // nothing.
            button.setChecked(i == 0);
            itemsGroup.addView(button);
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View checked = itemsGroup.findViewById(itemsGroup.getCheckedRadioButtonId());
                if (checked != null) {
                    // The child index works as the item index while these buttons, added in list
                    // order, are the group's only children.
                    download(items.get(itemsGroup.indexOfChild(checked)));
                }
            }
        });
    }

    /**
     * "1920 * 1080" for a stream with its size in pixels, else the part's file size.
     */
    public final String itemLabel(VideoItemBean item, int index) {
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            return item.getWidth() + " * " + item.getHeight();
        }
        // Example: an item with no pixel size at index 2, of 12,345,678 bytes, passes part number
        // 3 and that size formatted for display.
        return getContext().getString(R.string.part, index + 1, Formatter.formatFileSize(getContext(), item.getSize()));
    }

    public final void download(final VideoItemBean item) {
        PermissionUtils.requestStoragePermission(activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // Runs only inside the callback, so without the permission nothing is saved and
                // the dialog stays open.
                DownloadRecordSaver.saveRecord(activity, videoBean.getUserName(), videoBean.getUserThumb(),
                        videoBean.getVideoThumb(), videoBean.getTitle(), videoBean.getAudioUrl(),
                        videoBean.isMergeVideo(), item);
                dismiss();
            }
        });
    }
}
