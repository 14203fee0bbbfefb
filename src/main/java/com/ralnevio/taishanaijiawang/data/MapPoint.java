/*
 * Parcelable point passed between screens. Its public fields are written and read in one fixed
 * order: title, address, lat, lng, type.
 */
package com.ralnevio.taishanaijiawang.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Point shown on MapPointActivity: title, address, coordinates; type 0 is the device itself
 * (moved to the current location), any other type a destination.
 */
public class MapPoint implements Parcelable {
	public String title;
	public String address;
	public double lat;
	public double lng;
	public int type;

	public MapPoint() {
	}

	/**
	 * Reads must follow the order in writeToParcel exactly, so a new field has to be added at the
	 * same position in both.
	 */
	protected MapPoint(Parcel in) {
		title = in.readString();
		address = in.readString();
		lat = in.readDouble();
		lng = in.readDouble();
		type = in.readInt();
	}

	public static final Creator<MapPoint> CREATOR = new Creator<MapPoint>() {
		@Override
		public MapPoint createFromParcel(Parcel in) {
			return new MapPoint(in);
		}

		@Override
		public MapPoint[] newArray(int size) {
			return new MapPoint[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(address);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeInt(type);
	}
}
