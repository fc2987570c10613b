/*
 * Fixes case numbers 1 to 5 for the five listed SeatTable area levels, indexed by ordinal, so
 * branching on seat areas does not depend on the enum's declared order.
 */
package com.calvotor.film.widgets;

import com.library.seattable.SeatTable;

/**
 * Maps SeatTable.AreaLevel ordinals to switch case indices.
 */
public final class AreaLevelSwitchMap {
  /**
   * Sized to the enum so every ordinal has a slot; unlisted constants keep 0.
   */
  public static final int[] $SwitchMap$com$library$seattable$SeatTable$AreaLevel = new int[SeatTable.AreaLevel.values().length];

  static {
    $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_1.ordinal()] = 1;
    $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_2.ordinal()] = 2;
    $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_3.ordinal()] = 3;
    $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_4.ordinal()] = 4;
    $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_5.ordinal()] = 5;
  }
}
