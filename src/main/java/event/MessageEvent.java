/*
 * Carries one message string from the poster to the event's subscribers.
 */
package event;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
