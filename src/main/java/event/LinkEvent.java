/*
 * Carries one url string from the poster to the event's subscribers.
 */
package event;

public class LinkEvent {
    public final String url;

    public LinkEvent(String url) {
        this.url = url;
    }
}
