package com.mirero.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the app keeps its cached files. */
public class StorageUtils {

    /**
     * cacheDir under the external storage when it is mounted and the directory can be made,
     * else the app's own cache directory.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), cacheDir);
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        return context.getCacheDir();
    }
}
