/*
 * Keeps one static counter, shared process-wide and starting at 1, that callers set, read, or step
 * by one.
 */
package com.calvotor.person.viewbean;

public class CountUtils {
    private static int count = 1;

    public static void setCount(int count) {
        CountUtils.count = count;
    }

    public static int getCount(){
        return count;
    }

    public static void countIncrease(){
        count += 1;
    }

    public static void countDecrease(){
        count -= 1;
    }
}
