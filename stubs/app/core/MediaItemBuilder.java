package app.core;

import android.net.Uri;

/**
 * Stand-in for the player's MediaItem.Builder.
 */
public final class MediaItemBuilder {
    private String mediaId = "";
    private Uri uri;

    public MediaItemBuilder setMediaId(String mediaId) {
        // A null id is kept here, unlike the player's builder, which rejects null with an
        // exception.
        this.mediaId = mediaId;
        return this;
    }

    public MediaItemBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public MediaItem build() {
        return new MediaItem(mediaId, uri);
    }
}
