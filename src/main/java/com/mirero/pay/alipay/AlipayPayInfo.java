/*
 * Alipay order details, made Parcelable so they can be passed inside an Intent. The public
 * constructor checks lengths and presence, then turns an integer fee in fen into a float amount in
 * yuan. The Parcel constructor restores fields without repeating those checks.
 */
package com.mirero.pay.alipay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AlipayPayInfo implements Parcelable {

	public final String mPayId;
	public final String mTitle;
	public final String mContent;
	public final float mTotalFee;
	public final String mNotifyUrl;
    
    /**
     * Must read in the same order writeToParcel writes. This path skips the validation done by the
     * public constructor.
     */
    public AlipayPayInfo(Parcel in) {
    	mPayId = in.readString();
    	mTitle = in.readString();
    	mContent = in.readString();
    	mTotalFee = in.readFloat();
    	mNotifyUrl = in.readString();
    }
    
    public AlipayPayInfo(String payId, String title, String content,
    		int fee, String notifyUrl) {
    	mPayId = payId;
    	mTitle = title;
    	mContent = content;
    	mNotifyUrl = notifyUrl;
    	
		// Limits are exclusive: a 64-character pay ID or title is rejected, as is 1024 characters
		// of content. The fee must be at least 1.
		if (TextUtils.isEmpty(mPayId)
				|| TextUtils.isEmpty(mTitle)
				|| TextUtils.isEmpty(mContent)
				|| fee <= 0
				|| TextUtils.isEmpty(mNotifyUrl)
				|| mPayId.length() >= 64
				|| mTitle.length() >= 64
				|| mContent.length() >= 1024)
			throw new IllegalArgumentException();
		
    	float revertFen = 100f; 
    	// The fee is converted from fen to yuan: 1999 becomes about 19.99f, with float rounding.
    	mTotalFee = fee / revertFen;
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPayId);
		dest.writeString(mTitle);
		dest.writeString(mContent);
		dest.writeFloat(mTotalFee);
		dest.writeString(mNotifyUrl);
	}

    public static Parcelable.Creator<AlipayPayInfo> CREATOR = new Parcelable.Creator<AlipayPayInfo>() {
        public AlipayPayInfo createFromParcel(Parcel in) {
            return new AlipayPayInfo(in);
        }

        public AlipayPayInfo[] newArray(int size) {
            return new AlipayPayInfo[size];
        }
    };
}
