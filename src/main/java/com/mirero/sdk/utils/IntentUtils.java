package com.mirero.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentUtils {

    public static Intent getBrowseWebIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the dialer with number. */
    public static Intent getCallItent(String number) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    /**
     * Starts intent; when no app takes it, shows the text notFoundRes (none for 0) and returns
     * false.
     */
    public static boolean startIntentSafe(Context context, Intent intent, int notFoundRes) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (notFoundRes != 0) {
                Toast.makeText(context, notFoundRes, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
