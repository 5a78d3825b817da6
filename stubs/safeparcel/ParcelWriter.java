package safeparcel;

import android.os.Parcel;

/**
 * Stand-in for the Google services safe-parcel writer. Each field is an int header, (size << 16)
 * | id, then its data; a header with size 0xFFFF is followed by an int with the real size (strings
 * and the whole object). A null written with writeNull false leaves the field out.
 */
public final class ParcelWriter {
    private static final int OBJECT_ID = 20293;

    public static int beginObject(Parcel parcel) {
        return beginField(parcel, OBJECT_ID);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int id, Long value, boolean writeNull) {
        if (value != null) {
            writeLong(parcel, id, value);
        } else if (writeNull) {
            parcel.writeInt(id);
        }
    }

    public static void writeFloatObject(Parcel parcel, int id, Float value, boolean writeNull) {
        if (value != null) {
            parcel.writeInt(4 << 16 | id);
            parcel.writeFloat(value);
        } else if (writeNull) {
            parcel.writeInt(id);
        }
    }

    public static void writeDoubleObject(Parcel parcel, int id, Double value, boolean writeNull) {
        if (value != null) {
            parcel.writeInt(8 << 16 | id);
            parcel.writeDouble(value);
        } else if (writeNull) {
            parcel.writeInt(id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            finishField(parcel, start);
        } else if (writeNull) {
            parcel.writeInt(id);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
