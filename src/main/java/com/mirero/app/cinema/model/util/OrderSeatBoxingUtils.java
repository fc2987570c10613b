/*
 * Stores a list of seats, each a column and row name, as one string. Each seat is written into its
 * own Parcel, the marshalled bytes are Base64-encoded, and the pieces are joined with spaces.
 * unBoxing splits on that space, decodes each piece and reads the seat back from a Parcel. Both
 * methods must agree on SPLIT_CHAR and on OrderSeat's field order.
 */
package com.mirero.app.cinema.model.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class OrderSeatBoxingUtils {
    private static final String SPLIT_CHAR = " ";

    /**
     * writeToParcel and the Parcel constructor must keep the same field order, column then row, or
     * the names come back swapped.
     */
    public static class OrderSeat implements Parcelable {
        public final String                               colname;
        public final String                               rowname;

        /**
         * In unBoxing, readValue finds this creator through the class name that writeValue records
         * with the seat.
         */
        public static Parcelable.Creator<OrderSeat> CREATOR = new Parcelable.Creator<OrderSeat>() {
                @Override
                public OrderSeat createFromParcel(Parcel source) {
                    return new OrderSeat(source);
                }

                @Override
                public OrderSeat[] newArray(int size) {
                    return new OrderSeat[size];
                }

            };

        public OrderSeat(String colname, String rowname){
            this.colname = colname;
            this.rowname = rowname;
        }
        
        public OrderSeat(Parcel source){
            this.colname = source.readString();
            this.rowname = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(colname);
            dest.writeString(rowname);
        }
    }

    /**
     * Null or empty input gives "", which unBoxing turns back into an empty list. Base64.DEFAULT
     * output has line breaks but no spaces, so the space separator stays unambiguous.
     */
    public static String boxing(List<OrderSeat> payloadList) {
        if (payloadList == null || payloadList.size() == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < payloadList.size(); index++) {
            OrderSeat payload = payloadList.get(index);
            Parcel data = Parcel.obtain();
            data.writeValue(payload);
            buffer.append(Base64.encodeToString(data.marshall(), Base64.DEFAULT));
            if (index < payloadList.size() - 1) {
                buffer.append(SPLIT_CHAR);
            }

            // The Parcel goes back to the pool once its bytes are encoded and must not be touched
            // afterwards.
            data.recycle();
        }

        return buffer.toString();
    }

    public static List<OrderSeat> unBoxing(String listString) {
        List<OrderSeat> list = new ArrayList<OrderSeat>();

        if (!TextUtils.isEmpty(listString)) {
            String[] array = listString.split(SPLIT_CHAR);

            for (String encoded : array) {
                Parcel parcel = Parcel.obtain();
                byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the position at the end of the data, so it is rewound to 0
                // before readValue.
                parcel.setDataPosition(0);
                OrderSeat payload = (OrderSeat) parcel.readValue(OrderSeat.class.getClassLoader());
                list.add(payload);

                parcel.recycle();
            }
        }

        return list;
    }
}
