package com.library.format

import java.io.Closeable
import java.io.IOException

class CloseUtils {

    companion object {

        /**
         * Closes each stream that is not null; a failure to close one is ignored and the rest are
         * still closed.
         */
        @JvmStatic
        fun close(vararg closeables: Closeable?) {
            for (closeable in closeables) {
                try {
                    closeable?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
