/*
 * Parcelable user property: a name, timestamp and origin, plus a value held in longValue,
 * doubleValue or stringValue. The value constructor accepts Long, String, Double or null and sets
 * at most one of these fields. The full constructor takes every field, including a float that
 * becomes doubleValue when type is 1. getValue returns the first non-null field in the order long,
 * double, string. writeToParcel writes fields with ids 1 to 8.
 */
package measurement;

import android.os.Parcel;
import android.os.Parcelable;

import common.Checks;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class UserAttribute extends ParcelableBase {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new UserAttributeCreator();
	/**
	 * The value constructor always sets 2. In the full constructor, type 1 selects the float
	 * argument as the source of doubleValue.
	 */
	public final int type;
	public final String name;
	public final long timestamp;
	public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // Example: type 1 with floatValue 1.5f gives doubleValue 1.5 and ignores the doubleValue
        // argument. Any other type uses the doubleValue argument and ignores floatValue.
        if (type == 1) {
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }
    
    public UserAttribute(String name, long timestamp, Object value, String origin) {
        Checks.checkNotEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value is allowed: all three value fields stay null and getValue returns null.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            throw new IllegalArgumentException("User attribute given of un-supported type");
        }
    }

    public UserAttribute(RawAttribute rawAttribute) {
        // The raw attribute's fields go through the same name check and type rules as the value
        // constructor.
        this(rawAttribute.name, rawAttribute.timestamp, rawAttribute.value, rawAttribute.origin);
    }

    /**
     * The order matters only when the full constructor set more than one value field; a long then
     * wins over a double, and a double over a string.
     */
    public final Object getValue() {
        if (this.longValue != null) {
            return this.longValue;
        }
        if (this.doubleValue != null) {
            return this.doubleValue;
        }
        return this.stringValue;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The header returned here must be passed to finishObject after every field has been
        // written.
        int header = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, this.type);
        ParcelWriter.writeString(parcel, 2, this.name, false);
        ParcelWriter.writeLong(parcel, 3, this.timestamp);
        ParcelWriter.writeLongObject(parcel, 4, this.longValue, false);
        // Slot 5 is always written as null, because a float given to the full constructor is
        // already stored in doubleValue and written at slot 8.
        ParcelWriter.writeFloatObject(parcel, 5, null, false);
        ParcelWriter.writeString(parcel, 6, this.stringValue, false);
        ParcelWriter.writeString(parcel, 7, this.origin, false);
        ParcelWriter.writeDoubleObject(parcel, 8, this.doubleValue, false);
        ParcelWriter.finishObject(parcel, header);
    }
}
