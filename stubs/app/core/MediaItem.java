package app.core;

import android.net.Uri;

/**
 * Stand-in for the player's MediaItem: an id and a URI.
 */
public final class MediaItem {
    public final String mediaId;
    public final Uri uri;

    MediaItem(String mediaId, Uri uri) {
        this.mediaId = mediaId;
        this.uri = uri;
    }
}
