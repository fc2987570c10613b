/*
 * Builds two lookup arrays, indexed by enum ordinal, that turn a SeatTable.AreaLevel or a SeatType
 * value into a small case number for switch dispatch. Both arrays are filled once, in the static
 * initializer, when the class is first used. A caller reads table[value.ordinal()] and switches on
 * the number it gets back. Slots for constants not listed here stay 0, which matches none of the
 * case numbers, since they start at 1.
 */
package com.library.seattable;

import kotlin.Metadata;

/**
 * Ordinal lookup tables used by when-expressions over {@link SeatTable.AreaLevel} and {@link SeatType}.
 */
@Metadata(
        k = 3,
        mv = {1, 1, 13},
        bv = {1, 0, 3}
)
public final class SeatTableSwitchMap {
    // Sized by values().length so every AreaLevel ordinal has a slot. The five listed constants
    // get 1 to 5 by name, so AREA_LEVEL_3 reads 3 whatever its ordinal is.
    public static final int[] $SwitchMap$com$library$seattable$SeatTable$AreaLevel = new int[SeatTable.AreaLevel.values().length];
    // Declared without an initializer, so it is a blank final that the static block must assign
    // exactly once; the final rules forbid a second assignment.
    public static final int[] $SwitchMap$com$library$seattable$SeatType;

    static {
        // Each store keys on ordinal() at run time rather than on a fixed index, so reordering the
        // AreaLevel constants keeps the mapping correct; only the case number written here is
        // fixed.
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_1.ordinal()] = 1;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_2.ordinal()] = 2;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_3.ordinal()] = 3;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_4.ordinal()] = 4;
        $SwitchMap$com$library$seattable$SeatTable$AreaLevel[SeatTable.AreaLevel.AREA_LEVEL_5.ordinal()] = 5;
        // The array must be allocated before the stores that follow, because writing through the
        // still-null field would throw NullPointerException. Its length follows SeatType.values(),
        // so any ordinal is in range.
        $SwitchMap$com$library$seattable$SeatType = new int[SeatType.values().length];
        // Case numbers run from 1 to 46 in the order listed, not in ordinal order. For example, if
        // SEAT_COVERED had ordinal 7, slot 7 would hold 2, and a switch on
        // table[SEAT_COVERED.ordinal()] would take case 2.
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_BLANK.ordinal()] = 1;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COVERED.ordinal()] = 2;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_OPTIONAL.ordinal()] = 3;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COUPLE_OPTIONAL_L.ordinal()] = 4;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COUPLE_OPTIONAL_R.ordinal()] = 5;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_OPTIONAL_E.ordinal()] = 6;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_DISABILITY_OPTIONAL.ordinal()] = 7;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_REPAIR.ordinal()] = 8;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_SELECTED.ordinal()] = 9;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COUPLE_SELECTED_L.ordinal()] = 10;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COUPLE_SELECTED_R.ordinal()] = 11;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_SELECTED_E.ordinal()] = 12;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_DISABILITY_SELECTED.ordinal()] = 13;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_DISABLED.ordinal()] = 14;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COUPLE_DISABLED_L.ordinal()] = 15;
        $SwitchMap$com$library$seattable$SeatType[SeatType.SEAT_COUPLE_DISABLED_R.ordinal()] = 16;
        // The AREA_ constants continue the same sequence with 17 to 46, so no two listed constants
        // share a case number. A constant later added to SeatType gets no entry here, reads 0 and
        // matches no numbered case.
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_Y.ordinal()] = 17;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_O.ordinal()] = 18;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_P.ordinal()] = 19;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_B.ordinal()] = 20;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_G.ordinal()] = 21;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_Y_E.ordinal()] = 22;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_O_E.ordinal()] = 23;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_P_E.ordinal()] = 24;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_B_E.ordinal()] = 25;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_OPTIONAL_G_E.ordinal()] = 26;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_COUPLE_OPTIONAL_L.ordinal()] = 27;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_COUPLE_OPTIONAL_R.ordinal()] = 28;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_DISABILITY_OPTIONAL.ordinal()] = 29;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_REPAIR.ordinal()] = 30;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_Y.ordinal()] = 31;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_O.ordinal()] = 32;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_P.ordinal()] = 33;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_B.ordinal()] = 34;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_G.ordinal()] = 35;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_Y_E.ordinal()] = 36;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_O_E.ordinal()] = 37;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_P_E.ordinal()] = 38;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_B_E.ordinal()] = 39;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_SELECTED_G_E.ordinal()] = 40;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_COUPLE_SELECTED_L.ordinal()] = 41;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_COUPLE_SELECTED_R.ordinal()] = 42;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_DISABILITY_SELECTED.ordinal()] = 43;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_DISABLED.ordinal()] = 44;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_COUPLE_DISABLED_L.ordinal()] = 45;
        $SwitchMap$com$library$seattable$SeatType[SeatType.AREA_COUPLE_DISABLED_R.ordinal()] = 46;
    }
}
