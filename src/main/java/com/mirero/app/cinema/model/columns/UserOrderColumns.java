/*
 * Names the columns of the user order table as string constants for use in queries and
 * projections.
 */
package com.mirero.app.cinema.model.columns;

/**
 * Column names of the UserOrder table.
 */
public interface UserOrderColumns {
	static final String COLUMN_ORDER_ID = "OrderId";
	static final String COLUMN_SNID = "SNId";
	static final String COLUMN_POSBOOKING_ID = "POSBookingId";
	/**
	 * This column is separate from POSBookingId above, so the two values are stored independently.
	 */
	static final String COLUMN_TEMP_POSBOOKING_ID = "TempPOSBookingId";
	static final String COLUMN_SHOW_ID = "ShowId";
	static final String COLUMN_FILM_ID = "FilmId";
	static final String COLUMN_FILM_NAME = "FilmName";
	static final String COLUMN_FILM_MAIN_POSTER = "FilmMainPoster";
	static final String COLUMN_FILM_START_TIME = "FilmStartTime";
	static final String COLUMN_UID = "UId";
	static final String COLUMN_MOBILE = "Mobile";
	static final String COLUMN_ORDER_CREATE_TIME = "OrderCreateTime";
	static final String COLUMN_TOTAL_PRICE = "TotalPrice";
	static final String COLUMN_PICKUP_TICKET_CODE = "PickupTicketCode";
	static final String COLUMN_IS_PICKEDUP = "IsPickedup";
	static final String COLUMN_PAY_STATE = "PayState";
	/**
	 * OrderState, PayState above and OrderStateString below are three distinct columns, each
	 * holding its own value.
	 */
	static final String COLUMN_ORDER_STATE = "OrderState";
	static final String COLUMN_ORDER_SRC = "OrderSrc";
	static final String COLUMN_LOCK_TIME = "LockTime";
	static final String COLUMN_ORDER_STATE_STRING = "OrderStateString";
	/**
	 * This column is distinct from OrderCreateTime above, and the table keeps both.
	 */
	static final String COLUMN_CREATE_TIME = "CreateTime";
}
