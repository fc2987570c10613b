/*
 * An immutable payment result that travels inside the response broadcast as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same five fields in the same order. boxing
 * and unboxing turn a response into a Base64 text form and back, by marshalling a Parcel. Because
 * writeValue records the class along with the data, unboxing must pass a class loader that can
 * resolve WandaPayResp.
 */
package com.mirero.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

public class WandaPayResp implements Parcelable {
	
	public final String mOrderId;
	public final int mPayType;
	public final int mPayStatus;
	public final int mExtraIntData;
	public final String mExtraStringData;
	
	/**
	 * Reads in exactly the order writeToParcel writes: a string, three ints, then a string.
	 * Changing one side without the other corrupts every field that follows.
	 */
	public WandaPayResp(Parcel in) {
		mOrderId = in.readString();
		mPayType = in.readInt();
		mPayStatus = in.readInt();
		mExtraIntData = in.readInt();
		mExtraStringData = in.readString();
	}
	
	public WandaPayResp(String orderId, int type, int status, int extraIntData, String extraStringData) {
		mOrderId = orderId;
		mPayType = type;
		mPayStatus = status;
		mExtraIntData = extraIntData;
		mExtraStringData = extraStringData;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mOrderId);
		dest.writeInt(mPayType);
		dest.writeInt(mPayStatus);
		dest.writeInt(mExtraIntData);
		dest.writeString(mExtraStringData);
	}
	
	public static String boxing(WandaPayResp resp) {
        StringBuffer sb = new StringBuffer();
        Parcel parcel = Parcel.obtain();
        // writeValue writes a type tag and the class name before the fields. That is what lets
        // readValue in unboxing find CREATOR.
        parcel.writeValue(resp);
        byte[] byteArray = parcel.marshall();
        // Base64.DEFAULT inserts line breaks into long output, and Base64.decode with the same
        // flag accepts them.
        sb.append(Base64.encodeToString(byteArray, Base64.DEFAULT));
        // The parcel goes back to the pool only after marshall has copied its bytes out.
        parcel.recycle();
        
        return sb.toString();
	}
	
	public static WandaPayResp unboxing(String resp) {
		WandaPayResp ret = null;
		// A null or empty string returns null without obtaining a Parcel.
		if (!TextUtils.isEmpty(resp)) {
	        Parcel parcel = Parcel.obtain();   
	        
	        byte[] bytes = Base64.decode(resp, Base64.DEFAULT);
	        parcel.unmarshall(bytes, 0, bytes.length);
	        // unmarshall leaves the position at the end of the data, so it must be rewound before
	        // reading.
	        parcel.setDataPosition(0);
	        // Using this class's own loader lets readValue resolve the class name that was
	        // recorded by writeValue.
	        ClassLoader classLoader = WandaPayResp.class.getClassLoader();
	        ret = (WandaPayResp) parcel.readValue(classLoader);
	        parcel.recycle();
		}
		
		return ret;
	}

    /**
     * Parcel locates this field by reflection, so it must stay public, static and named CREATOR.
     */
    public static Parcelable.Creator<WandaPayResp> CREATOR = new Parcelable.Creator<WandaPayResp>() {
        public WandaPayResp createFromParcel(Parcel in) {
            return new WandaPayResp(in);
        }

        public WandaPayResp[] newArray(int size) {
            return new WandaPayResp[size];
        }
    };
}
