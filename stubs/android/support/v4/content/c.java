/*
 * Stand-in for the support-compat library: the obfuscated name "c" under which the code uses
 * android.support.v4.content.ContextCompat. Hands on to the real ContextCompat.
 */
package android.support.v4.content;

import android.content.Context;

public class c {

    /** ContextCompat.getColor: the colour of resource id, resolved against the context's theme. */
    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
