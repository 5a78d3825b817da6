/*
 * Carries one record from the poster to the event's subscribers.
 */
package event;

import com.evnovo.bilibili.dbbean.RecordBean;

public class RecordDeletedEvent {
    public final RecordBean record;

    public RecordDeletedEvent(RecordBean record) {
        this.record = record;
    }
}
