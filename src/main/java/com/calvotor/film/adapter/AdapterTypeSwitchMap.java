/*
 * Holds four ordinal-to-label tables for CinemaShowtimeAdapter.Type, all built in one static
 * block. The first two map TYPE_SHOWTIME to 1 and TYPE_SEAT to 2. The last two label only
 * TYPE_SEAT, with 1, so every other type reads as 0 in them.
 */
package com.calvotor.film.adapter;

@kotlin.Metadata(k = 3, mv = {1, 1, 13}, bv = {1, 0, 3})
public final class AdapterTypeSwitchMap {
    public static final int[] $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type = new int[CinemaShowtimeAdapter.Type.values().length];
    // Declared final without an initializer, so the static block must assign it exactly once
    // before the class is used.
    public static final int[] $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$;
    public static final int[] $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$$;
    public static final int[] $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$$$;

    static {
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type[CinemaShowtimeAdapter.Type.TYPE_SHOWTIME.ordinal()] = 1;
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type[CinemaShowtimeAdapter.Type.TYPE_SEAT.ordinal()] = 2;
        // Each array is created here, right before its slots are filled; filling it first would
        // fail with a NullPointerException.
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$ = new int[CinemaShowtimeAdapter.Type.values().length];
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$[CinemaShowtimeAdapter.Type.TYPE_SHOWTIME.ordinal()] = 1;
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$[CinemaShowtimeAdapter.Type.TYPE_SEAT.ordinal()] = 2;
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$$ = new int[CinemaShowtimeAdapter.Type.values().length];
        // Only TYPE_SEAT is set, so TYPE_SHOWTIME reads 0 in this table.
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$$[CinemaShowtimeAdapter.Type.TYPE_SEAT.ordinal()] = 1;
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$$$ = new int[CinemaShowtimeAdapter.Type.values().length];
        $SwitchMap$com$calvotor$film$adapter$CinemaShowtimeAdapter$Type$$$[CinemaShowtimeAdapter.Type.TYPE_SEAT.ordinal()] = 1;
    }
}
