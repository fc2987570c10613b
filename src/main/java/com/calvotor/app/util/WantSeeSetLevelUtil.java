package com.calvotor.app.util;

/**
 * How warm a film's "want to see" count is, as the level of its level-list icon: 0 under 100
 * people, one level more for each tenfold, at most 4 from 100,000 on.
 */
public class WantSeeSetLevelUtil {

    public static int getImageLevel(int wantSeeCount) {
        int level = 0;
        for (int bound = 100; level < 4 && wantSeeCount >= bound; bound *= 10) {
            level++;
        }
        return level;
    }
}
