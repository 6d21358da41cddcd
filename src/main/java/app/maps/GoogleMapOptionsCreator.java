package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Rebuilds GoogleMapOptions from a parcel by reading tagged fields until the recorded end
 * position.
 */
public final class GoogleMapOptionsCreator implements Parcelable.Creator {
    @java.lang.Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read while the parcel position stays below this end offset.
        int end = SafeParcelReader.u(parcel);
        // Any field absent from the parcel keeps its default: 0 for ints, null for objects, and -1
        // for byte flags.
        int value4 = 0;
        int value23 = 0;
        CameraPosition cameraPosition = null;
        Float value16 = null;
        Float value17 = null;
        LatLngBounds bounds = null;
        Integer value20 = null;
        String value21 = null;
        // Byte flags start at -1 so that an absent field stays distinct from an explicit 0.
        byte flag2 = -1;
        byte flag3 = -1;
        byte flag6 = -1;
        byte flag7 = -1;
        byte flag8 = -1;
        byte flag9 = -1;
        byte flag10 = -1;
        byte flag11 = -1;
        byte flag12 = -1;
        byte flag14 = -1;
        byte flag15 = -1;
        byte flag19 = -1;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the low 16 bits of the header, which select the field id. For
            // example, a header of 0x00080005 selects case 5.
            switch(((char)header)) {
                // If an id appears more than once, the last value read wins.
                case 2: {
                    flag2 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 3: {
                    flag3 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 4: {
                    value4 = SafeParcelReader.p(parcel, header);
                    break;
                }
                case 5: {
                    cameraPosition = SafeParcelReader.d(parcel, header, CameraPosition.CREATOR);
                    break;
                }
                case 6: {
                    flag6 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 7: {
                    flag7 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 8: {
                    flag8 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 9: {
                    flag9 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 10: {
                    flag10 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 11: {
                    flag11 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 12: {
                    flag12 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 14: {
                    flag14 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 15: {
                    flag15 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 16: {
                    value16 = SafeParcelReader.n(parcel, header);
                    break;
                }
                case 17: {
                    value17 = SafeParcelReader.n(parcel, header);
                    break;
                }
                case 18: {
                    bounds = SafeParcelReader.d(parcel, header, LatLngBounds.CREATOR);
                    break;
                }
                case 19: {
                    flag19 = SafeParcelReader.k(parcel, header);
                    break;
                }
                case 20: {
                    // A zero size means the field was written as null, so no int follows.
                    int size = SafeParcelReader.s(parcel, header);
                    if(size == 0) {
                        value20 = null;
                    }
                    else {
                        SafeParcelReader.v(parcel, size, 4);
                        value20 = parcel.readInt();
                    }

                    break;
                }
                case 21: {
                    value21 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 23: {
                    value23 = SafeParcelReader.p(parcel, header);
                    break;
                }
                // Unknown ids, including 13 and 22, are passed to t with their header rather than
                // stopping the loop.
                default: {
                    SafeParcelReader.t(parcel, header);
                }
            }
        }

        // Runs after the loop, with the same end offset.
        SafeParcelReader.i(parcel, end);
        // Argument order must match the GoogleMapOptions constructor, not the order of the field
        // ids.
        return new GoogleMapOptions(flag2, flag3, value4, cameraPosition, flag6, flag7, flag8, flag9, flag10, flag11, flag12, flag14, flag15, value16, value17, bounds, flag19, value20, value21, value23);
    }

    @java.lang.Override
    public final Object[] newArray(int size) {
        // Elements start out null.
        return new GoogleMapOptions[size];
    }
}
