package event;

public class ClipboardEvent {
    /**
     * Page index to switch to; a negative value leaves the page as it is.
     */
    public final int index;

    public ClipboardEvent(int index) {
        this.index = index;
    }
}
