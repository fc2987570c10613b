/*
 * Declares the string keys of an order-detail record as constants of one interface, one constant
 * per field. Each is a compile-time constant, so any class that uses one gets its text copied in
 * at compile time. A change to a value here only reaches those classes once they are rebuilt.
 */
package com.mirero.app.cinema.model.columns;

public interface OrderDetailColumns {
    // order info
    String COLUMN_AVAILABLE_CHANNEL = "AvailableChannel";
    String COLUMN_BOOKING_FEE = "BookingFee";
    String COLUMN_BOOKING_FEE_TYPE = "BookingFeeType";
    String COLUMN_CARRIER = "Carrier";
    /**
     * COLUMN_CINEMA_ID, COLUMN_FILM_ID, COLUMN_HALL_ID, COLUMN_SHOW_ID, COLUMN_START_TIME and
     * several price and hall constants also exist in ShowColumns with the same names and values. A
     * class that implements both interfaces and uses one of these names without a qualifier fails
     * to compile as ambiguous, so prefix it with the interface name.
     */
    String COLUMN_CINEMA_ID = "CinemaId";
    String COLUMN_CINEMA_NAME = "CinemaName";
    String COLUMN_HALL_NAME = "HallName";
    String COLUMN_HALL_TYPE = "HallType";
    String COLUMN_DIMEN = "Dimen";
    String COLUMN_DISCOUNT_PRICE = "DiscountPrice";
    String COLUMN_DURATION = "Duration";
    String COLUMN_FAVOR_ACTIVITY_IS_VARIABLE = "FavorActivityIsVariable";
    String COLUMN_FILM_ID = "FilmId";
    String COLUMN_FILM_NAME = "FilmName";
    String COLUMN_HALL_CAPACITY = "HallCapacity";
    // HallId
    String COLUMN_HALL_ID = "HallId";
    // IsRefund
    String COLUMN_IS_REFUND= "IsRefund";
    String COLUMN_LANGUAGE = "Language";
    String COLUMN_LOCK_TIME = "LockTime";
    String COLUMN_MEMBER_PRICE = "MemberPrice";
    String COLUMN_MOBILE = "Mobile";
    // OrderCreateTime
    String COLUMN_ORDER_CREATE_TIME = "OrderCreateTime";
    String COLUMN_ORDER_ID = "OrderId";
    String COLUMN_ORDER_STATE = "OrderState";
    String COLUMN_ORDER_STATE_STRING = "OrderStateString";
    String COLUMN_ORDER_SRC = "OrderSrc";
    String COLUMN_PAYMENT_TYPE = "PaymentType";
    String COLUMN_PAY_STATE = "PayState";
    // PickupTicketCode
    String COLUMN_PICKUP_TICKET_CODE = "PickupTicketCode";
    String COLUMN_PICKUP_TICKET_FLAG = "PickupProductFlag";
    String COLUMN_POS_BOOKING_ID = "POSBookingId";
    String COLUMN_PRICE = "Price";
    String COLUMN_SECTION_ID = "SectionId";
    // SeqNumber
    String COLUMN_SEQ_NUMBER = "SeqNumber";
    String COLUMN_SERVICE_PRICE = "ServicePrice";
    String COLUMN_SHOW_ID = "ShowId";
    String COLUMN_SN_ID = "SNId";
    String COLUMN_SOLD_SYSTEM = "SoldSystem";
    String COLUMN_START_TIME = "StartTime";
    String COLUMN_TEMP_POS_BOOKING_ID = "TempPOSBookingId";
    String COLUMN_TICKET_DISPRICE = "TicketDisPrice";
    String COLUMN_TICKET_PRICE = "TicketPrice";
    String COLUMN_TICKET_TYPE = "TicketType";
    String COLUMN_AVAILABLE_SEAT_COUNT = "AvailableSeatCount";
    String COLUMN_SEAT_LIST = "SeatList";
    String COLUMN_PRODUCT_FLAG = "ProductFlag";
    String COLUMN_PRODUCT_PRICE = "ProductPrice";
    String COLUMN_PRODUCT_DISPRICE = "ProductDisPrice";
    String COLUMN_TOTAL_PRICE = "TotalPrice";

    /**
     * "UId" differs only in letter case from "Uid" in PrivateMsgColumns, and String.equals tells
     * the two apart.
     */
    String COLUMN_UID = "UId";

    String COLUMN_ONLINE_PRICE = "OnlinePrice";

    String COLUMN_FAVOR_ACTIVITY = "FavorActivity";


}
