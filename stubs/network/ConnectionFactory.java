package network;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the Google services connection factory: opens the URL's connection. The tag names
 * the caller for traffic accounting, which is not kept here.
 */
public class ConnectionFactory {
    private static final ConnectionFactory instance = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return instance;
    }

    public URLConnection openConnection(URL url, String tag) throws IOException {
        return url.openConnection();
    }
}
