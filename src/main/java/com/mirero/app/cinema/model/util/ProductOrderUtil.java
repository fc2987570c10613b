/*
 * Holds two product-order helpers. ProductOrderParam carries one product line between Android
 * components as a Parcelable. getProductOrder parses a JSON array of product orders into
 * CinemaProductOrderDetail entities, reading each element with opt getters, turning ispackage into
 * a boolean and second timestamps into milliseconds. The parcel form writes three strings and then
 * three boxed integers, and reading must follow that same order.
 */
package com.mirero.app.cinema.model.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirero.app.cinema.dao.CinemaProductOrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单的解析，及下单后传给支付结果页的商品参数
 */
public class ProductOrderUtil {

    /** One product line of an order, handed between screens. */
    public static class ProductOrderParam implements Parcelable {
        public final String mSnId;
        public final String mProductId;
        public final String mProductName;
        /**
         * Boxed Integer, so the amount and prices may be null; writeValue and readValue carry that
         * null through a parcel.
         */
        public final Integer mAmount;
        public final Integer mDisPrice;
        public final Integer mPrice;

        /**
         * Android looks up this public static field named CREATOR to rebuild instances from a
         * parcel.
         */
        public static final Parcelable.Creator<ProductOrderParam> CREATOR = new Parcelable.Creator<ProductOrderParam>() {
            @Override
            public ProductOrderParam createFromParcel(Parcel source) {
                return new ProductOrderParam(source);
            }

            @Override
            public ProductOrderParam[] newArray(int size) {
                return new ProductOrderParam[size];
            }
        };

        public ProductOrderParam(String snId, String productId, String productName, Integer amount,
                Integer disPrice, Integer price) {
            mSnId = snId;
            mProductId = productId;
            mProductName = productName;
            mAmount = amount;
            mDisPrice = disPrice;
            mPrice = price;
        }

        private ProductOrderParam(Parcel source) {
            mSnId = source.readString();
            mProductId = source.readString();
            mProductName = source.readString();
            // Must match the order in writeToParcel: three strings, then amount, disPrice and
            // price. Swapping any two would assign values to the wrong fields.
            mAmount = (Integer) source.readValue(Integer.class.getClassLoader());
            mDisPrice = (Integer) source.readValue(Integer.class.getClassLoader());
            mPrice = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            // 0 because the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSnId);
            dest.writeString(mProductId);
            dest.writeString(mProductName);
            dest.writeValue(mAmount);
            dest.writeValue(mDisPrice);
            dest.writeValue(mPrice);
        }
    }

    /** One entry per element of productArray; times in seconds are kept in ms. */
    public static List<CinemaProductOrderDetail> getProductOrder(JSONArray productArray)
            throws JSONException {
        List<CinemaProductOrderDetail> list = new ArrayList<CinemaProductOrderDetail>();
        for (int i = 0; i < productArray.length(); i++) {
            // Throws JSONException if an element is not an object, and the whole call then fails
            // with no partial list.
            JSONObject obj = productArray.getJSONObject(i);
            CinemaProductOrderDetail product = new CinemaProductOrderDetail();
            product.setSnId(obj.optString("snid"));
            product.setOrderId(obj.optString("orderid"));
            product.setProductId(obj.optString("productid"));
            product.setProductName(obj.optString("productname"));
            product.setDisPrice(obj.optInt("disprice"));
            product.setPrice(obj.optInt("price"));
            // Only 1 marks a package.
            product.setIsPackage(obj.optInt("ispackage") == 1);
            product.setPickupId(obj.optString("pickupid"));
            product.setPickupProductCode(obj.optString("pickupproductcode"));
            // A selltime of 60 becomes 60,000.
            product.setSellTime(obj.optLong("selltime") * 1000L);
            product.setOrderTime(obj.optLong("ordertime") * 1000L);
            product.setAmount(obj.optInt("amount"));
            // Each entry reads the clock separately, so entries from one array may carry slightly
            // different times.
            product.setCreateTime(System.currentTimeMillis());
            list.add(product);
        }
        return list;
    }
}
