/*
 * Maps each CityListActivity.UIStatus constant by ordinal to a label from 1 to 5, so a branch on
 * the city list screen's state can use plain integers.
 */
package com.calvotor.film.activity;

import kotlin.Metadata;

@Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class CityListUiStatusSwitchMap {
    // One slot per UIStatus constant, all 0 until the static block sets them.
    public static final int[] $SwitchMap$com$calvotor$film$activity$CityListActivity$UIStatus = new int[CityListActivity.UIStatus.values().length];

    static {
        $SwitchMap$com$calvotor$film$activity$CityListActivity$UIStatus[CityListActivity.UIStatus.CITY_LIST.ordinal()] = 1;
        $SwitchMap$com$calvotor$film$activity$CityListActivity$UIStatus[CityListActivity.UIStatus.SEARCH_SHOW.ordinal()] = 2;
        $SwitchMap$com$calvotor$film$activity$CityListActivity$UIStatus[CityListActivity.UIStatus.SEARCH_LIST.ordinal()] = 3;
        $SwitchMap$com$calvotor$film$activity$CityListActivity$UIStatus[CityListActivity.UIStatus.SEARCH_EMPTY.ordinal()] = 4;
        // DELAY_CITY_LIST gets its own label, 5, distinct from CITY_LIST's 1.
        $SwitchMap$com$calvotor$film$activity$CityListActivity$UIStatus[CityListActivity.UIStatus.DELAY_CITY_LIST.ordinal()] = 5;
    }
}
