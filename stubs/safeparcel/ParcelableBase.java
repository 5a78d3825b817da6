package safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for the Google services safe-parcelable base class: a Parcelable with no special
 * contents.
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
