package com.pridevik.managers;

import com.dravenix.kotlinframe.manager.FileCache;

/**
 * The Java layer's names for FileCache's folders.
 */
public class PathManager {
	/** Where pictures made for sharing are written. */
	public static final String imageCachePath = FileCache.INSTANCE.getPATH_CACHE_SHARE_PIC();
}
