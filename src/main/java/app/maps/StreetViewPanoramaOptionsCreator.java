package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/**
 * Rebuilds StreetViewPanoramaOptions from a parcel by reading tagged fields until the end offset.
 */
public final class StreetViewPanoramaOptionsCreator implements Parcelable.Creator {
    @java.lang.Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Unlike the map options, absent byte flags here default to 0 rather than -1, and absent
        // objects stay null.
        byte flag6 = 0;
        StreetViewPanoramaCamera panoramaCamera = null;
        byte flag7 = 0;
        byte flag8 = 0;
        byte flag9 = 0;
        byte flag10 = 0;
        LatLng position = null;
        String value3 = null;
        Integer value5 = null;
        model.PanoramaSource panoramaSource = null;
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header select the field id. A repeated id overwrites the
            // earlier value.
            switch(((char)header)) {
                case 2: {
                    panoramaCamera = SafeParcelReader.d(parcel, header, StreetViewPanoramaCamera.CREATOR);
                    break;
                }
                case 3: {
                    value3 = SafeParcelReader.e(parcel, header);
                    break;
                }
                case 4: {
                    position = SafeParcelReader.d(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 5: {
                    // A zero size marks a null Integer, so nothing more is read for this field.
                    int size = SafeParcelReader.s(parcel, header);
                    if(size == 0) {
                        value5 = null;
                    }
                    else {
                        SafeParcelReader.v(parcel, size, 4);
                        value5 = parcel.readInt();
                    }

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
                    panoramaSource = SafeParcelReader.d(parcel, header, model.PanoramaSource.CREATOR);
                    break;
                }
                // Unknown ids are passed to t so that reading continues with the next field.
                default: {
                    SafeParcelReader.t(parcel, header);
                }
            }
        }

        SafeParcelReader.i(parcel, end);
        // Argument order must match the StreetViewPanoramaOptions constructor.
        return new StreetViewPanoramaOptions(panoramaCamera, value3, position, value5, flag6, flag7, flag8, flag9, flag10, panoramaSource);
    }

    @java.lang.Override
    public final Object[] newArray(int size) {
        return new StreetViewPanoramaOptions[size];
    }
}
