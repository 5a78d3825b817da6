/*
 * Handles the delete dialog's positive button by deleting, on a new background thread, the records
 * marked true in the selection map.
 */
package app.link;

import android.content.DialogInterface;

import java.util.Map;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RecordsFragment fragment;
    public final Map<String, Boolean> map;

    public DeleteConfirmListener(RecordsFragment recordsFragment, Map<String, Boolean> map) {
        this.fragment = recordsFragment;
        this.map = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Starts no thread when the fragment has no records or adapter, or no selection map was
        // given.
        if (RecordsFragment.accessRecords(fragment) == null
                || RecordsFragment.accessRecords(fragment).size() <= 0
                || RecordsFragment.accessAdapter(fragment) == null || map == null) {
            return;
        }

        //非UI线程异步运行
        new Thread(new DeleteRunnable(this)).start();


    }
}
