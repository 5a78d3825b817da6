/*
 * Carries one flag, selected, from the poster to the event's subscribers.
 */
package event;

public class SelectAllEvent {
    public final boolean selected;

    public SelectAllEvent(boolean selected) {
        this.selected = selected;
    }
}
