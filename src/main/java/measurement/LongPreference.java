/*
 * Caches a long stored in the owner's SharedPreferences under a non-empty key. getValue reads the
 * preference only on its first call, falling back to defaultValue, and returns the cached field
 * after that. setValue writes through with apply and updates the cache.
 */
package measurement;

import android.content.SharedPreferences;

import common.Checks;

public final class LongPreference {
    public boolean loaded;
    public final String key;
    public final long defaultValue;
    public long value;
    public final MeasurementOwner owner;

    public LongPreference(MeasurementOwner owner, String key, long defaultValue) {
        this.owner = owner;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.owner.getPreferences().getLong(this.key, defaultValue);
        }
        return this.value;
    }

    public final void setValue(long newValue) {
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
		edit.putLong(this.key, newValue);
		edit.apply();
	    // setValue does not set loaded. A first getValue after it still reads the preferences,
	    // which already hold newValue because apply updates the in-memory map at once.
	    this.value = newValue;
	}
}
