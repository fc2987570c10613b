package com.dravenix.kotlinframe.net.okhttp.utils;

/**
 * Exception的辅助类。
 */
public class Exceptions {
    /**
     * 抛出IllegalArgumentException异常格式化输出。
     *
     * @param message the message.
     * @param args    the args.
     * @see IllegalArgumentException
     */
    public static void illegalArgument(String message, Object... args) {
        // Always throws. message is a String.format pattern, so a literal percent sign must be
        // doubled.
        throw new IllegalArgumentException(String.format(message, args));
    }
}
