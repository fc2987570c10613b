/*
 * Converts ad records into a parcelable holder, and packs lists of those holders into one string
 * and back again. boxing marshals each holder through its own Parcel, Base64-encodes the bytes and
 * joins the pieces with a space. unBoxing splits on that space and rebuilds each holder through
 * CREATOR. toAdvertiseParcelable builds the holder list from Advertise entities.
 */
package com.mirero.app.cinema.model.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.Advertise;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseUtil {
	
	/**
	 * Standard Base64 output never contains a space, so a space can separate entries without
	 * clashing with encoded data.
	 */
	private static final String SPLIT_CHAR= " ";
	
	public static String boxing(List<AdvertiseParcelable> advertiseList) {
		if (null == advertiseList || advertiseList.size() == 0) {
			return "";
		}
		
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0; i < advertiseList.size(); i++) {
			AdvertiseParcelable advertise = advertiseList.get(i);
			Parcel parcel = Parcel.obtain();
			// writeValue records a type tag and the class name before calling writeToParcel, which
			// is what lets readValue in unBoxing find CREATOR again.
			parcel.writeValue(advertise);
			String value = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
			buffer.append(value);
			if (i < advertiseList.size() -1) {
				buffer.append(SPLIT_CHAR);
			}
			// The Parcel is recycled only after marshall has copied its bytes out and they have
			// been encoded.
			parcel.recycle();
		}
		
		return buffer.toString();
	}
	
	public static List<AdvertiseParcelable> unBoxing(String listString) {
		// Null or empty input yields an empty list, never null.
		List<AdvertiseParcelable> list = new ArrayList<AdvertiseParcelable>();
		
		if (!TextUtils.isEmpty(listString)) {
			String[] array = listString.split(SPLIT_CHAR);
			for (String str : array) {
				Parcel parcel = Parcel.obtain();
				byte[] data  = Base64.decode(str, Base64.DEFAULT);
				parcel.unmarshall(data, 0, data.length);
				// unmarshall leaves the read position at the end of the data, so without this
				// rewind readValue would find nothing to read.
				parcel.setDataPosition(0);
				list.add((AdvertiseParcelable)parcel.readValue(AdvertiseParcelable.class.getClassLoader()));
				parcel.recycle();
			}
		}
		
		return list;
	}
	
	public static ArrayList<AdvertiseParcelable> toAdvertiseParcelable(List<Advertise> list) {
		// Returns null, not an empty list, when the input is null or empty.
		ArrayList<AdvertiseParcelable> apList = null;
		if (list != null && !list.isEmpty()) {
			apList = new ArrayList<AdvertiseParcelable>();
			for (Advertise advertise : list) {
				apList.add(
						new AdvertiseParcelable(advertise.getAdvertiseId(), advertise.getPhoto(), 
								advertise.getUrl(), advertise.getTitle())
						);
			}
		}
		return apList;
	}
	
	public static class AdvertiseParcelable implements Parcelable {
		
		public final String mAdvertiseId;
		public final String mPhoto;
		public final String mUrl;
		public final String mTitle;
		
		public AdvertiseParcelable(String advertiseId, String photo, String url, String title) {
			mAdvertiseId = advertiseId;
			mPhoto = photo;
			mUrl = url;
			mTitle = title;
		}
		
		/**
		 * Reads the four strings in exactly the order writeToParcel writes them; changing one
		 * order without the other shifts every field.
		 */
		public AdvertiseParcelable(Parcel source) {
			mAdvertiseId = source.readString();
			mPhoto = source.readString();
			mUrl = source.readString();
			mTitle = source.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mAdvertiseId);
			dest.writeString(mPhoto);
			dest.writeString(mUrl);
			dest.writeString(mTitle);
		}
		
		/**
		 * readValue looks this field up by the name CREATOR, so it must stay public and static.
		 */
		public static Parcelable.Creator<AdvertiseParcelable> CREATOR = new Parcelable.Creator<AdvertiseParcelable>() {

			@Override
			public AdvertiseParcelable createFromParcel(Parcel source) {
				return new AdvertiseParcelable(source);
			}

			@Override
			public AdvertiseParcelable[] newArray(int size) {
				return new AdvertiseParcelable[size];
			}
			
		};
		
	}
	
}
