package measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the generated safe-parcel creator of UserAttribute: reads back the fields 1 to 8
 * that UserAttribute.writeToParcel writes (see safeparcel.ParcelWriter for the layout); fields
 * left out stay null or 0, unknown ones are skipped.
 */
public final class UserAttributeCreator implements Parcelable.Creator<UserAttribute> {

    @Override
    public UserAttribute createFromParcel(Parcel parcel) {
        // Unlike the Google services reader, which throws on a wrong object header id or on a read
        // past the object's end, this stub checks neither.
        int end = fieldEnd(parcel, parcel.readInt());
        int type = 0;
        String name = null;
        long timestamp = 0L;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = fieldEnd(parcel, header);
            switch (header & 0xFFFF) {
                case 1: type = parcel.readInt(); break;
                case 2: name = parcel.readString(); break;
                case 3: timestamp = parcel.readLong(); break;
                case 4: longValue = parcel.readLong(); break;
                case 5: floatValue = parcel.readFloat(); break;
                case 6: stringValue = parcel.readString(); break;
                case 7: origin = parcel.readString(); break;
                case 8: doubleValue = parcel.readDouble(); break;
                default: break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new UserAttribute(type, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public UserAttribute[] newArray(int size) {
        return new UserAttribute[size];
    }

    private static int fieldEnd(Parcel parcel, int header) {
        int size = header >>> 16;
        if (size == 0xFFFF) {
            size = parcel.readInt();
        }
        return parcel.dataPosition() + size;
    }
}
