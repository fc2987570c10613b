/*
 * Stores an object in SharedPreferences by Java-serializing it and keeping the bytes as one Base64
 * string under the key, and reads it back by reversing both steps. The two methods must agree on
 * the NO_WRAP flag.
 */
package com.mirero.sdk.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Serializable objects kept in preferences as Base64 text. */
public class PreferenceUtils {

    /**
     * A null obj removes the key, so a later getObject for that key returns its defValue.
     */
    public static boolean putObject(SharedPreferences sp, String key, Object obj) {
        if (obj == null) {
            return sp.edit().remove(key).commit();
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // An obj that is not Serializable throws ClassCastException to the caller, but a
            // non-serializable field inside obj raises NotSerializableException, which is an
            // IOException and makes this return false.
            oos.writeObject((Serializable) obj);
            // Closing flushes the object stream, so bos holds every byte before they are read out.
            oos.close();
            // commit writes synchronously and returns whether the write succeeded.
            return sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(),
                    Base64.NO_WRAP)).commit();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The stored object of key, or defValue when there is none or it can't be read. */
    public static Object getObject(SharedPreferences sp, String key, Object defValue) {
        String text = sp.getString(key, null);
        if (text == null) {
            return defValue;
        }
        try {
            // Text that is not valid Base64 or not a serialized object throws here and falls
            // through to the catch, which returns defValue.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
                    Base64.decode(text, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                // The stream is closed whether readObject succeeds or throws.
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
}
