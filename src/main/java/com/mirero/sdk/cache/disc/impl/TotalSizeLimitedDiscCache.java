package com.mirero.sdk.cache.disc.impl;

import com.mirero.sdk.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Files of downloaded images in one directory, up to a total size; the files used longest ago are
 * deleted when a new one goes over it.
 */
public class TotalSizeLimitedDiscCache {

    private final File mCacheDir;

    private final Md5FileNameGenerator mNameGenerator;

    private final int mSizeLimit;

    /** @param sizeLimit the most bytes the files may take together */
    public TotalSizeLimitedDiscCache(File cacheDir, Md5FileNameGenerator nameGenerator,
            int sizeLimit) {
        mCacheDir = cacheDir;
        mNameGenerator = nameGenerator;
        mSizeLimit = sizeLimit;
    }

    /** The file that holds, or is to hold, the image of uri. */
    public File get(String imageUri) {
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        return new File(mCacheDir, mNameGenerator.generate(imageUri));
    }

    /** Marks file as just used and deletes the oldest others while the total is over the limit. */
    public synchronized void put(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > mSizeLimit; i++) {
            if (!files[i].equals(file)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
