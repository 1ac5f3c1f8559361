/*
 * Stand-in for the TopCodes vision library's symbol, which no package registry serves: the five
 * fields that ProcessTopcodes hands back and Parser.parse reads.
 */
package com.mhorn.topcodes;

import android.os.Parcel;
import android.os.Parcelable;

public class TopCode implements Parcelable {

    /** The 13-bit code, as the smallest rotation of the symbol's data ring. */
    public int code;
    /** The symbol's diameter / 8, in pixels. */
    public float unit;
    /** Radians, in image coordinates (y down): where sector 0 of the data ring starts. */
    public float orientation;
    /** The centre, in pixels, y down. */
    public float x;
    public float y;

    public TopCode(int code, float unit, float orientation, float x, float y) {
        this.code = code;
        this.unit = unit;
        this.orientation = orientation;
        this.x = x;
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeFloat(unit);
        parcel.writeFloat(orientation);
        parcel.writeFloat(x);
        parcel.writeFloat(y);
    }
}
