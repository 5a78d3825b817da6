/*
 * Carries one record from the poster to the event's subscribers.
 */
package event;

import com.evnovo.bilibili.dbbean.RecordBean;

public class DownloadStartEvent {
    public final RecordBean record;

    public DownloadStartEvent(RecordBean record) {
        this.record = record;
    }
}
