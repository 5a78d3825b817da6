/*
 * Keeps one randomly chosen sample per time window in the owner's SharedPreferences, under three
 * keys derived from a base key: window start, number of samples offered, and the kept value.
 * writeSample does reservoir sampling of size one, so each of n offered samples is kept with
 * probability about 1/n. readSample hands back the kept value and count only when the window is
 * between one and two intervals old. reset opens a new window and is called after every completed
 * or stale read. readSample, writeSample and reset check the owner's thread first.
 */
package measurement;

import android.content.SharedPreferences;
import android.util.Pair;

import common.Checks;

public final class SampleStore {
	public final MeasurementOwner owner;
    public final String startKey;
	public final String countKey;
    public final String valueKey;
    public final long interval;

    public SampleStore(MeasurementOwner owner, String key, long interval) {
    	this.owner = owner;
        Checks.checkNotEmpty(key);
        // interval must be positive, because readSample compares the elapsed time with interval
        // and with twice interval.
        Checks.checkArgument(interval > 0L);
        this.startKey = key + ":start";
        this.countKey = key + ":count";
        this.valueKey = key + ":value";
        this.interval = interval;
    }

    public SampleStore(MeasurementOwner owner, String key, long interval, ConstructorToken constructorToken) {
        this(owner, key, interval);
    }

    public final Pair<String, Long> readSample() {
        owner.verifyThread();
        long start = getStartTime();
        long elapsed;
        // With no start time stored, a new window opens now and elapsed is 0, so the first read
        // never yields a sample.
        if (start == 0L) {
            this.reset();
            elapsed = 0L;
        } else {
            // Math.abs makes a clock that moved backwards still count as elapsed time instead of
            // giving a negative value.
            elapsed = Math.abs(start - this.owner.getClock().currentTimeMillis());
        }
        if (elapsed < this.interval) {
            return null;
        } else if (elapsed > this.interval << 1) {
            this.reset();
            return null;
        } else {
            String value = this.owner.getPreferences().getString(this.valueKey, null);
            long count = this.owner.getPreferences().getLong(this.countKey, 0L);
            this.reset();
            // A null return means the window is not ready or was stale. NO_SAMPLE means the window
            // was ready but nothing was recorded in it.
            return (value == null || count <= 0) ? MeasurementOwner.NO_SAMPLE : new Pair<>(value, count);
        }
    }

    public final void writeSample(String sample, long startTime) {
        this.owner.verifyThread();
        // A first write with no stored window starts one, because reset stamps the current time as
        // the start.
        if (this.getStartTime() == 0L) {
            this.reset();
        }
        if (sample == null) {
            // A null sample is stored as an empty string so the value key exists, since readSample
            // treats a missing value as no sample.
            sample = "";
        }
        long count = this.owner.getPreferences().getLong(this.countKey, 0L);
        if (count <= 0L) {
            SharedPreferences.Editor edit = this.owner.getPreferences().edit();
            edit.putString(this.valueKey, sample);
            edit.putLong(this.countKey, 1L);
            edit.apply();
        } else {
            // Masking the sign bit gives a value from 0 to Long.MAX_VALUE. The test then succeeds
            // with probability about 1/(count+1). Example: with count 3, the fourth sample
            // replaces the kept one with probability 1/4, and count becomes 4.
            long random = this.owner.getUtils().getRandom().nextLong() & (Long.MAX_VALUE);
            boolean replace = random < Long.MAX_VALUE / (count + 1);
            SharedPreferences.Editor edit = this.owner.getPreferences().edit();
            if (replace) {
                edit.putString(this.valueKey, sample);
            }
            // count grows on every write, whether or not the value was replaced, so it counts all
            // samples offered.
            edit.putLong(this.countKey, count + 1);
            edit.apply();
        }
    }

    public final long getStartTime() {
        return owner.getPreferences().getLong(this.startKey, 0);
	}

    public final void reset() {
        this.owner.verifyThread();
        // Stores the current time as the new window start, and clears count and value so the next
        // write starts from an empty reservoir.
        long startTime = this.owner.getClock().currentTimeMillis();
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
		edit.remove(this.countKey);
		edit.remove(this.valueKey);
		edit.putLong(this.startKey, startTime);
		edit.apply();
	}
}
