package com.calvotor.app.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * How a seat map draws its seats: for each seat type (the server's status code) its image, the
 * image of a selected seat, whether it can be picked, and the thumbnail that mirrors the map.
 */
public class SeatSelectConfiguration {

    private final Map<String, SeatType> mTypes = new HashMap<String, SeatType>();

    /** Registers type with its image; the returned type takes the other settings. */
    public SeatType addSeatType(String type, int resourceId, boolean selectable) {
        SeatType seatType = new SeatType(resourceId, selectable);
        mTypes.put(type, seatType);
        return seatType;
    }

    /** The settings of type; null for a type never registered. */
    SeatType getSeatType(String type) {
        return mTypes.get(type);
    }

    public static class SeatType {

        final int mResourceId;

        final boolean mSelectable;

        int mSelectedResourceId;

        SeatSelectThumbView mThumbView;

        SeatType(int resourceId, boolean selectable) {
            mResourceId = resourceId;
            mSelectable = selectable;
            mSelectedResourceId = resourceId;
        }

        public SeatType setSeatSelecedResourceId(int resourceId) {
            mSelectedResourceId = resourceId;
            return this;
        }

        public SeatType setThumbView(SeatSelectThumbView thumbView) {
            mThumbView = thumbView;
            return this;
        }
    }
}
