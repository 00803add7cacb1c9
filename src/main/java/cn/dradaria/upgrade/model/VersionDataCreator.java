/*
 * Lets Parcel rebuild VersionData objects and arrays, delegating each object to VersionData's
 * Parcel constructor.
 */
package cn.dradaria.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

class VersionDataCreator implements Parcelable.Creator<VersionData>{
	
	@Override
	public VersionData createFromParcel(Parcel parcel){
		return new VersionData(parcel);
	}
	
	@Override
	public VersionData[] newArray(int size){
		return new VersionData[size];
	}
	
}
