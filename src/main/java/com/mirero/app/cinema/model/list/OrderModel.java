/*
 * Serves the user's order list through ListAbstractModel. UserOrder is the stored entity,
 * UserAPIOrder is built from the caller's parameter map, and the response's mList supplies the
 * rows under a 10-minute cache expiry. Unlike the plain list models, it also overrides
 * buildCursor, so rows are exposed through MyFilmTicketListCursor. That cursor reads each
 * requested column from the UserOrder at its current position. The cursor's column names, its
 * index constants and the switch in realGet form one mapping and must change together.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mirero.app.cinema.dao.UserOrder;
import com.mirero.app.cinema.model.columns.UserOrderColumns;
import com.mirero.app.cinema.net.UserAPIOrder;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class OrderModel extends ListAbstractModel<
    UserOrder, UserAPIOrder, UserAPIOrder.UserAPIOrderResponse> implements UserOrderColumns {

    public OrderModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "orderlist";

    /**
     * 1000 * 60 * 10 = 600,000 milliseconds, matching the 10-minute note. This is shorter than the
     * 30 minutes used by the message, attention and fans lists.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 10; // 缓存10min

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new OrderModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected Class<UserOrder> getDAOModelClassName() {
        return UserOrder.class;
    }

    @Override
    protected UserAPIOrder newAPIInstance(Map<String,Object> map) {
        return new UserAPIOrder(map);
    }

    @Override
    protected List<UserOrder> getAPIResponse(UserAPIOrder.UserAPIOrderResponse response) {
        return response.mList;
    }

    /**
     * Cursor over a list of orders. Column names come from a fixed array, and realGet reads each
     * value from the order object when it is requested.
     */
    private static class MyFilmTicketListCursor extends ListAbstractModel.AbstractListCursor<UserOrder> {

        /**
         * Each constant equals the position of its name in getColumnNameStringArray; for example,
         * "FilmName" sits at index 7 and COLUMN_FILM_NAME_INDEX is 7. Inserting or reordering a
         * name means renumbering these constants to match.
         */
        private static final int COLUMN_ID_INDEX = 0;
        public static final int COLUMN_ORDER_ID_INDEX = 1;
        public static final int COLUMN_SN_ID_INDEX = 2;
        public static final int COLUMN_POS_BOOKING_ID_INDEX = 3;
        public static final int COLUMN_TEMP_POS_BOOKING_ID_INDEX = 4;
        public static final int COLUMN_SHOW_ID_INDEX = 5;
        public static final int COLUMN_FILM_ID_INDEX = 6;
        public static final int COLUMN_FILM_NAME_INDEX = 7;
        public static final int COLUMN_FILM_MAIN_POSTER_INDEX = 8;
        public static final int COLUMN_FILM_START_TIME_INDEX = 9;
        public static final int COLUMN_USER_ID_INDEX = 10;
        public static final int COLUMN_MOBILE_INDEX = 11;
        public static final int COLUMN_ORDER_CREATE_TIME_INDEX = 12;
        public static final int COLUMN_TOTAL_PRICE_INDEX = 13;
        public static final int COLUMN_PICKUP_TICKET_CODE_INDEX = 14;
        public static final int COLUMN_IS_PICKED_UP_INDEX = 15;
        public static final int COLUMN_PAY_STATE_INDEX = 16;
        public static final int COLUMN_ORDER_STATE_INDEX = 17;
        public static final int COLUMN_ORDER_SRC_INDEX = 18;
        public static final int COLUMN_LOCKTIME_INDEX = 19;
        public static final int COLUMN_ORDER_STATE_STRING_INDEX = 20;
        private static final int COLUMN_CREATE_TIME_INDEX = 21;

        /**
         * The list and requested projection go straight to the base cursor; realGet then relies on
         * the inherited fields mData, mCurrPos and mProjectionMapping.
         */
        public MyFilmTicketListCursor(List<UserOrder> datas, String[] mProjection) {
            super(datas, mProjection);
        }

        @Override
        protected String[] getColumnNameStringArray() {

            // Array order defines the numbering: 22 names at indices 0 through 21, with "_id"
            // first at index 0 and "CreateTime" last at 21.
            return new String[] {
                    "_id",
                    "OrderId",
                    "SNId",
                    "POSBookingId",
                    "TempPOSBookingId",
                    "ShowId",
                    "FilmId",
                    "FilmName",
                    "FilmMainPoster",
                    "FilmStartTime",
                    "UId",
                    "Mobile",
                    "OrderCreateTime",
                    "TotalPrice",
                    "PickupTicketCode",
                    "IsPickedup",
                    "PayState",
                    "OrderState",
                    "OrderSrc",
                    "LockTime",
                    "OrderStateString",
                    "CreateTime"
            };
        }

        @Override
        public Uri getNotificationUri() {
            // No notification Uri is reported; the cursor reads only from the list it was
            // constructed with.
            return null;
        }

        @Override
        protected Object realGet(int columnIndex) {

            // Reads the order at the current row; List.get throws IndexOutOfBoundsException if
            // mCurrPos is outside the list.
            UserOrder data = mData.get(mCurrPos);
            // mProjectionMapping turns a position in the caller's projection into a position in
            // the full name array. For example, if a projection of {"TotalPrice", "FilmName"} maps
            // to 13 and 7, then column 0 yields getTotalPrice() and column 1 yields getFilmName().
            Object retvalue = null;

            // map the projected column to the matching order field
            switch (mProjectionMapping[columnIndex]) {
            case COLUMN_ID_INDEX:
                // Each case returns the getter's value as an Object, so a null field comes back as
                // null.
                retvalue = data.getId();
                break;
            case COLUMN_ORDER_ID_INDEX:
                retvalue = data.getOrderId();
                break;
            case COLUMN_SN_ID_INDEX:
                retvalue = data.getSNId();
                break;
            case COLUMN_POS_BOOKING_ID_INDEX:
                retvalue = data.getPOSBookingId();
                break;
            case COLUMN_TEMP_POS_BOOKING_ID_INDEX:
                retvalue = data.getTempPOSBookingId();
                break;
            case COLUMN_SHOW_ID_INDEX:
                retvalue = data.getShowId();
                break;
            case COLUMN_FILM_ID_INDEX:
                retvalue = data.getFilmId();
                break;
            case COLUMN_FILM_NAME_INDEX:
                retvalue = data.getFilmName();
                break;
            case COLUMN_FILM_MAIN_POSTER_INDEX:
                retvalue = data.getFilmMainPoster();
                break;
            case COLUMN_FILM_START_TIME_INDEX:
                retvalue = data.getFilmStartTime();
                break;
            case COLUMN_USER_ID_INDEX:
                retvalue = data.getUId();
                break;
            case COLUMN_MOBILE_INDEX:
                retvalue = data.getMobile();
                break;
            case COLUMN_ORDER_CREATE_TIME_INDEX:
                retvalue = data.getOrderCreateTime();
                break;
            case COLUMN_TOTAL_PRICE_INDEX:
                retvalue = data.getTotalPrice();
                break;
            case COLUMN_PICKUP_TICKET_CODE_INDEX:
                retvalue = data.getPickupTicketCode();
                break;
            case COLUMN_IS_PICKED_UP_INDEX:
                retvalue = data.getIsPickedup();
                break;
            case COLUMN_PAY_STATE_INDEX:
                retvalue = data.getPayState();
                break;
            case COLUMN_ORDER_STATE_INDEX:
                retvalue = data.getOrderState();
                break;
            case COLUMN_ORDER_SRC_INDEX:
                retvalue = data.getOrderSrc();
                break;
            case COLUMN_LOCKTIME_INDEX:
                retvalue = data.getLockTime();
                break;
            case COLUMN_ORDER_STATE_STRING_INDEX:
                retvalue = data.getOrderStateString();
                break;
            case COLUMN_CREATE_TIME_INDEX:
                retvalue = data.getCreateTime();
                break;
            // A mapping value outside 0 to 21 yields null instead of throwing.
            default:
                retvalue = null;
                break;
            }

            return retvalue;
        }

    }

    /**
     * Overrides the base's cursor construction so that projected columns resolve to UserOrder
     * getters.
     */
    @Override
    protected AbstractListCursor<UserOrder> buildCursor(List<UserOrder> listData, String[] mProjection) {
        return new MyFilmTicketListCursor(listData, mProjection);
    }

}
