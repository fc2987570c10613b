/*
 * Names eleven string keys for one seat record, covering cinema, section, row and column (each by
 * index and by name), status, type and three flag-like fields.
 */
package com.mirero.app.cinema.model.columns;

public interface SeatColumns {
    String COLUMN_CINEMA_ID = "CinemaId";
    String COLUMN_SECTION_ID = "SectionId";
    String COLUMN_SEAT_COLUMN_INDEX = "SeatColumnIndex";
    String COLUMN_SEAT_COLUMN_NAME = "SeatColumnName";
    String COLUMN_SEAT_ROW_INDEX = "SeatRowIndex";
    String COLUMN_SEAT_ROW_NAME = "SeatRowName";
    String COLUMN_SEAT_STATUS = "SeatStatus";
    String COLUMN_SEAT_TYPE = "SeatType";
    String COLUMN_SEAT_ACTIVITY_FLAG = "ActivityFlag";
    String COLUMN_SEAT_AVAILABLE = "IsSeatAvailable";
    String COLUMN_SEAT_DAMAGED = "IsSeatDamaged";
}
