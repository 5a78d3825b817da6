/*
 * Timeline with exactly one window and one period. The shared PERIOD_UID object identifies the
 * period. getPeriod and getWindow fill in the object the caller passes and return it, so one
 * instance can be reused across queries. Duration, seekability, media item and live configuration
 * come straight from the constructor.
 */
package app.core;

import android.net.Uri;

import java.util.Objects;

public final class SinglePeriodTimeline extends Timeline {
    static {
        MediaItemBuilder builder = new MediaItemBuilder();
        builder.setMediaId("SinglePeriodTimeline");
        builder.setUri(Uri.EMPTY);
        builder.build();
    }
    public final LiveConfiguration liveConfiguration;
    public final long durationUs;
    public final boolean isSeekable;
    public final MediaItem mediaItem;
    public final long periodDurationUs;
    public static final Object PERIOD_UID = new Object();

    public SinglePeriodTimeline(long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, long periodDurationUs, long durationUs,
       long contentElapsedRealtimeEpochOffsetMs, long positionInFirstPeriodUs, boolean isSeekable, boolean isOnDemand, boolean isLive, Object windowTag,
                                 MediaItem mediaItem, LiveConfiguration liveConfiguration) {
        this.periodDurationUs = periodDurationUs;
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        // A null media item makes construction throw NullPointerException.
        Objects.requireNonNull(mediaItem);
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Only PERIOD_UID maps to index 0; any other uid, including null, gives -1.
        return PERIOD_UID.equals(uid) ? 0 : -1;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        Assertions.checkIndex(periodIndex, 0, 1);
        // The uid is set only when setIds is true, otherwise null is passed; the period has offset
        // 0 and length periodDurationUs.
        period.set(null, setIds ? PERIOD_UID : null, 0, this.periodDurationUs, 0L, AdPlaybackState.NONE, false);
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Assertions.checkIndex(periodIndex, 0, 1);
        return PERIOD_UID;
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        Assertions.checkIndex(windowIndex, 0, 1);
        // Long.MIN_VALUE + 1 is passed for all three start times below, marking them as unset
        // rather than giving a real time.
        long timeUnset = -9223372036854775807L;
        window.set(Window.SINGLE_WINDOW_UID, this.mediaItem, null, timeUnset, timeUnset, timeUnset, this.isSeekable, false, this.liveConfiguration, 0L, this.durationUs, 0, 0, 0L);
        return window;
    }
}
