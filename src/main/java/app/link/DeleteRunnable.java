package app.link;

import com.evnovo.bilibili.dbbean.RecordBean;

import download.AppUtils;

public class DeleteRunnable implements Runnable {

    public final DeleteConfirmListener listener;

    public DeleteRunnable(DeleteConfirmListener listenerHandle) {
        this.listener = listenerHandle;
    }

    @Override
    public void run() {

        // Walks from the last index to 0. Only ids mapped to true are passed to deleteRecord, and
        // null entries count as unselected.
        for (int i = listener.fragment.accessRecords(listener.fragment).size() - 1; i >= 0; i--) {
            if (listener.map.get(((RecordBean) listener.fragment.accessRecords(listener.fragment).get(i)).getDownloadId()) != null && (boolean) listener.map.get(((RecordBean) listener.fragment.accessRecords(listener.fragment).get(i)).getDownloadId())) {

                AppUtils.deleteRecord(listener.fragment.v(), (RecordBean) listener.fragment.accessRecords(listener.fragment).get(i));
            }
        }
    }
}
