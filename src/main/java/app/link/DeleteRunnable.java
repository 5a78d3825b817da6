package app.link;

import com.evnovo.bilibili.dbbean.RecordBean;

import download.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DeleteRunnable implements Runnable {

    public final DeleteConfirmListener listener;
    /**
     * A copy of the rows taken on the main thread, so the rows that it adds or removes meanwhile
     * do not shift the indexes below.
     */
    public final List<RecordBean> records;

    public DeleteRunnable(DeleteConfirmListener listenerHandle) {
        this.listener = listenerHandle;
        this.records = new ArrayList<>(RecordsFragment.accessRecords(listenerHandle.fragment));
    }

    @Override
    public void run() {

        // Walks from the last index to 0. Only ids mapped to true are passed to deleteRecord, and
        // null entries count as unselected.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (listener.map.get(records.get(i).getDownloadId()) != null && listener.map.get(records.get(i).getDownloadId())) {

                AppUtils.deleteRecord(listener.fragment.getActivity(), records.get(i));
            }
        }
    }
}
