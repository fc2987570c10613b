package com.dravenix.kotlinframe.statistic;

/**
 * Where statistics go; ConstantGateway sets it for the chosen environment.
 */
public class StatisticConstant {
    public static String BASE_STAT_URL;
}
