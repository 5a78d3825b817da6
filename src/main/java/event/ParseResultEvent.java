/*
 * Carries a url together with two strings, data and html, to subscribers in one event.
 */
package event;

public class ParseResultEvent {
    public final String url;
    public final String data;
    public final String html;

    public ParseResultEvent(String url, String data, String html) {
        this.url = url;
        this.data = data;
        this.html = html;
    }
}
