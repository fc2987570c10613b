/*
 * Holds four separate ordinal-indexed tables over SeatTable.AreaLevel, each mapping the same five
 * constants to case numbers 1 through 5. All four are built in one static initializer the first
 * time the class is used, and each array is allocated just before it is filled. The arrays are
 * distinct objects with equal contents, so a write to one does not show in the others.
 */
package com.library.seattable.area;

import com.library.seattable.SeatTable;

import kotlin.Metadata;

/**
 * Ordinal lookup tables used by when-expressions over {@link SeatTable.AreaLevel}.
 */
@Metadata(
        k = 3,
        mv = {1, 1, 13},
        bv = {1, 0, 3}
)
public final class AreaLevelSwitchMap {
    // Only this table is allocated at its declaration; the other three are blank finals that
    // receive their arrays inside the static block.
    public static final int[] $SwitchMap$com$library$seattable$SeatTable$AreaLevel = new int[SeatTable.AreaLevel.values().length];
    public static final int[] $SwitchMap$com$library$seattable$SeatTable$AreaLevel$;
    public static final int[] $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$;
    public static final int[] $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$;

    static {
        // AREA_LEVEL_4, for example, gets 4 at whatever index its ordinal is, so a switch on
        // table[AREA_LEVEL_4.ordinal()] takes case 4. Constants not listed keep 0.
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_1.ordinal()] = 1;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_2.ordinal()] = 2;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_3.ordinal()] = 3;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_4.ordinal()] = 4;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_5.ordinal()] = 5;
        // Allocated here, before its stores, because the field stays null until this assignment.
        // The same allocate-then-fill order repeats for the next two tables.
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$ = new int[SeatTable.AreaLevel.values().length];
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$[SeatTable.AreaLevel.AREA_LEVEL_1.ordinal()] = 1;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$[SeatTable.AreaLevel.AREA_LEVEL_2.ordinal()] = 2;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$[SeatTable.AreaLevel.AREA_LEVEL_3.ordinal()] = 3;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$[SeatTable.AreaLevel.AREA_LEVEL_4.ordinal()] = 4;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$[SeatTable.AreaLevel.AREA_LEVEL_5.ordinal()] = 5;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$ = new int[SeatTable.AreaLevel.values().length];
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$[SeatTable.AreaLevel.AREA_LEVEL_1.ordinal()] = 1;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$[SeatTable.AreaLevel.AREA_LEVEL_2.ordinal()] = 2;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$[SeatTable.AreaLevel.AREA_LEVEL_3.ordinal()] = 3;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$[SeatTable.AreaLevel.AREA_LEVEL_4.ordinal()] = 4;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$[SeatTable.AreaLevel.AREA_LEVEL_5.ordinal()] = 5;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$ = new int[SeatTable.AreaLevel.values().length];
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$[SeatTable.AreaLevel.AREA_LEVEL_1.ordinal()] = 1;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$[SeatTable.AreaLevel.AREA_LEVEL_2.ordinal()] = 2;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$[SeatTable.AreaLevel.AREA_LEVEL_3.ordinal()] = 3;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$[SeatTable.AreaLevel.AREA_LEVEL_4.ordinal()] = 4;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel$$$[SeatTable.AreaLevel.AREA_LEVEL_5.ordinal()] = 5;
    }
}
