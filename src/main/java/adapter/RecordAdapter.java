/*
 * Binds RecordBean rows from a list shared with RecordsFragment into item_record views, showing
 * the thumbnail, title, a state-dependent info line and progress. In status 1 each row shows a
 * checkbox whose state lives in selectMap by downloadId, so it survives view recycling, and every
 * user toggle posts a RecordsCheckEvent. Callers change the records list themselves and then call
 * refreshAll, refreshItem or removeItem to tell the view.
 */
package adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnovo.bilibili.R;
import com.evnovo.bilibili.dbbean.RecordBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.link.RecordsFragment;
import event.RecordsCheckEvent;

/**
 * Rows of the Downloads list. Status 0 shows the rows; status 1 adds a checkbox per row, whose
 * state is kept in the select map by downloadId.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordHolder> {

    public final RecordsFragment fragment;
    public final List<RecordBean> records;
    /**
     * Keyed by downloadId, not by position, so removing rows does not shift selections; a missing
     * key reads as unchecked.
     */
    public final Map<String, Boolean> selectMap = new HashMap<>();
    /**
     * 1 shows the checkboxes; 0 or any other value hides them.
     */
    public int status = 0;

    public RecordAdapter(RecordsFragment fragment, List<RecordBean> records) {
        this.fragment = fragment;
        this.records = records;
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbImage;
        public final TextView titleText;
        public final TextView infoText;
        public final ProgressBar progressBar;
        public final CheckBox checkBox;

        public RecordHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.record_thumb);
            titleText = itemView.findViewById(R.id.record_title);
            infoText = itemView.findViewById(R.id.record_info);
            progressBar = itemView.findViewById(R.id.record_progress);
            checkBox = itemView.findViewById(R.id.record_check);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        final RecordBean record = records.get(position);
        // The placeholder drawable also stands in when the thumbnail fails to load.
        Glide.with(fragment.getContext()).load(record.getDownloadThumb())
                .placeholder(R.drawable.icon_image_dark)
                .error(R.drawable.icon_image_dark)
                .into(holder.thumbImage);
        holder.titleText.setText(record.getTitle());
        holder.infoText.setText(info(record));
        holder.progressBar.setProgress(record.getProgress());
        // The old listener captured the holder's previous record, so it is removed before
        // setChecked; otherwise restoring the state would write that record's id into selectMap
        // and post a stray event.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a missing or null entry as unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(selectMap.get(record.getDownloadId())));
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            selectMap.put(record.getDownloadId(), checked);
            EventBus.getDefault().post(new RecordsCheckEvent());
        });
    }

    /**
     * The file size when done, the speed while downloading, else the state.
     */
    public final String info(RecordBean record) {
        // State 21 with a null aveSpeed shows an empty line, 22 shows totalSize as a
        // locale-formatted size, and any code outside 21 to 24 shows the waiting text.
        switch (record.getDownloadState()) {
            case 21:
                return record.getAveSpeed() == null ? "" : record.getAveSpeed();
            case 22:
                return Formatter.formatFileSize(fragment.getContext(), record.getTotalSize());
            case 23:
                return fragment.getString(R.string.merging);
            case 24:
                return fragment.getString(R.string.failed);
            default:
                return fragment.getString(R.string.waiting);
        }
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * The row was already taken out of the shared records list.
     */
    public void removeItem(int position) {
        // Only notifies, so the list must already be one item shorter or the adapter count and the
        // view disagree.
        notifyItemRemoved(position);
    }

    /**
     * Leaving select mode, or entering it, starts with nothing checked.
     */
    public void setStatus(int status) {
        // Setting the same status again keeps the selections.
        if (this.status != status) {
            selectMap.clear();
        }
        this.status = status;
    }

    /**
     * Only updates the map: visible checkboxes change after a refresh, and no RecordsCheckEvent is
     * posted.
     */
    public void setSelectAll(boolean selected) {
        for (RecordBean record : records) {
            selectMap.put(record.getDownloadId(), selected);
        }
    }

    /**
     * The live map is returned, so changes made by the caller alter the adapter's selection.
     */
    public Map<String, Boolean> getSelectMap() {
        return selectMap;
    }
}
