package com.mirero.sdk.cache.disc.naming;

import com.mirero.sdk.utils.Md5Utils;

/**
 * Names a cached file by the MD5 of its URI.
 */
public class Md5FileNameGenerator {

    public String generate(String imageUri) {
        return Md5Utils.md5(imageUri);
    }
}
