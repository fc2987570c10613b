/*
 * Holds the seat chart of one showtime as a plain tree of serializable beans: the response carries
 * a result code and message, a RealtimeSeats with the hall's size, limits, centre and areas, and
 * the icon legends. Each Area adds its row labels, price, optional event and seats, and each Seat
 * keeps the server's fields next to copies of its area's values and flags for the selected-seat
 * list. Apart from Seat.isSame the classes only get and set fields. Every nested class implements
 * Serializable because writing the tree with Java serialization fails on any reachable field whose
 * type is not Serializable.
 */
package com.library.seattable.viewbean;

import com.library.seattable.SeatTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The seat chart of one showtime as the server sends it: the hall's size and limits, its price
 * areas with their seats, and the legends of the event icons. Prices are in fen. Seats also carry
 * the fields the app fills in from their area (prices, event, area level) and the selected-seat
 * list's display state.
 */
public class SeatInfo implements Serializable {

    /**
     * Result code and message of the request; this class never reads or checks them.
     */
    private int bizCode;
    private String bizMsg;
    /**
     * Starts as an empty object, so getRealtimeSeats returns null only after
     * setRealtimeSeats(null) has been called.
     */
    private RealtimeSeats realtimeSeats = new RealtimeSeats();
    /**
     * Starts empty rather than null, so a response without legends can be iterated without a null
     * check.
     */
    private List<SeatIconLegends> seatIconLegends = new ArrayList<>();

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public RealtimeSeats getRealtimeSeats() {
        return realtimeSeats;
    }

    public void setRealtimeSeats(RealtimeSeats realtimeSeats) {
        this.realtimeSeats = realtimeSeats;
    }

    public List<SeatIconLegends> getSeatIconLegends() {
        return seatIconLegends;
    }

    public void setSeatIconLegends(List<SeatIconLegends> seatIconLegends) {
        // Stores the caller's list itself, not a copy, so later changes to that list also show
        // through this getter.
        this.seatIconLegends = seatIconLegends;
    }

    /**
     * One legend entry: an event icon id with the name shown for it; iconName defaults to an empty
     * string, not null.
     */
    public static class SeatIconLegends implements Serializable {
        private int iconId;
        private String iconName = "";

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }
    }

    /**
     * Hall-wide part of the chart: limits that apply to the whole showtime and the list of price
     * areas.
     */
    public static class RealtimeSeats implements Serializable {
        /**
         * Largest row and column index in the hall.
         */
        private int maxHallrowcnt;
        private int maxHallcolcnt;
        /**
         * Ticket limits kept as received; nothing in this class enforces them, and both stay 0
         * until they are set.
         */
        private int maxOrderTicketsCount;
        private int maxAutoSelectCount;
        /**
         * Centre of the hall in seat coordinates.
         */
        private double centreX;
        private double centreY;
        /**
         * Starts empty; each Area keeps its own seats, so finding a seat means walking every
         * area's seat list.
         */
        private List<Area> area = new ArrayList<>();

        public int getMaxHallrowcnt() {
            return maxHallrowcnt;
        }

        public void setMaxHallrowcnt(int maxHallrowcnt) {
            this.maxHallrowcnt = maxHallrowcnt;
        }

        public int getMaxHallcolcnt() {
            return maxHallcolcnt;
        }

        public void setMaxHallcolcnt(int maxHallcolcnt) {
            this.maxHallcolcnt = maxHallcolcnt;
        }

        public int getMaxOrderTicketsCount() {
            return maxOrderTicketsCount;
        }

        public void setMaxOrderTicketsCount(int maxOrderTicketsCount) {
            this.maxOrderTicketsCount = maxOrderTicketsCount;
        }

        public int getMaxAutoSelectCount() {
            return maxAutoSelectCount;
        }

        public void setMaxAutoSelectCount(int maxAutoSelectCount) {
            this.maxAutoSelectCount = maxAutoSelectCount;
        }

        public double getCentreX() {
            return centreX;
        }

        public void setCentreX(double centreX) {
            this.centreX = centreX;
        }

        public double getCentreY() {
            return centreY;
        }

        public void setCentreY(double centreY) {
            this.centreY = centreY;
        }

        public List<Area> getArea() {
            return area;
        }

        public void setArea(List<Area> area) {
            this.area = area;
        }

        /**
         * One price area of the hall, with its own grid size, row labels, price, optional event
         * and seats.
         */
        public static class Area implements Serializable {
            private String areaId = "";
            private int maxcolcnt;
            private int maxrowcnt;
            /**
             * Row labels of the area, top to bottom.
             */
            private List<String> seatRow = new ArrayList<>();
            /**
             * Unlike the lists, areaPrice and activity have no default and stay null until set, so
             * callers must check both before reading them; an area without an event keeps activity
             * null.
             */
            private AreaPrice areaPrice;
            private Activity activity;
            /**
             * Starts empty; setSeat keeps the given list by reference, the same as the other list
             * setters.
             */
            private List<Seat> seat = new ArrayList<>();

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public int getMaxcolcnt() {
                return maxcolcnt;
            }

            public void setMaxcolcnt(int maxcolcnt) {
                this.maxcolcnt = maxcolcnt;
            }

            public int getMaxrowcnt() {
                return maxrowcnt;
            }

            public void setMaxrowcnt(int maxrowcnt) {
                this.maxrowcnt = maxrowcnt;
            }

            public List<String> getSeatRow() {
                return seatRow;
            }

            public void setSeatRow(List<String> seatRow) {
                this.seatRow = seatRow;
            }

            public AreaPrice getAreaPrice() {
                return areaPrice;
            }

            public void setAreaPrice(AreaPrice areaPrice) {
                this.areaPrice = areaPrice;
            }

            public Activity getActivity() {
                return activity;
            }

            public void setActivity(Activity activity) {
                this.activity = activity;
            }

            public List<Seat> getSeat() {
                return seat;
            }

            public void setSeat(List<Seat> seat) {
                this.seat = seat;
            }

            /**
             * Price breakdown of an area, every amount an int in fen: for example, a salesPrice of
             * 3500 stands for 35.00 yuan. The class adds none of them together.
             */
            public static class AreaPrice implements Serializable {
                private String areaCode = "";
                private String areaName = "";
                private int salesPrice;
                private int cinemaPrice;
                private int cinemaFee;
                private int channelFee;
                private int settlePrice;
                private int extPlatformFee;

                public String getAreaCode() {
                    return areaCode;
                }

                public void setAreaCode(String areaCode) {
                    this.areaCode = areaCode;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public int getSalesPrice() {
                    return salesPrice;
                }

                public void setSalesPrice(int salesPrice) {
                    this.salesPrice = salesPrice;
                }

                public int getCinemaPrice() {
                    return cinemaPrice;
                }

                public void setCinemaPrice(int cinemaPrice) {
                    this.cinemaPrice = cinemaPrice;
                }

                public int getCinemaFee() {
                    return cinemaFee;
                }

                public void setCinemaFee(int cinemaFee) {
                    this.cinemaFee = cinemaFee;
                }

                public int getChannelFee() {
                    return channelFee;
                }

                public void setChannelFee(int channelFee) {
                    this.channelFee = channelFee;
                }

                public int getSettlePrice() {
                    return settlePrice;
                }

                public void setSettlePrice(int settlePrice) {
                    this.settlePrice = settlePrice;
                }

                public int getExtPlatformFee() {
                    return extPlatformFee;
                }

                public void setExtPlatformFee(int extPlatformFee) {
                    this.extPlatformFee = extPlatformFee;
                }
            }

            /**
             * An event of the area: its own price and how many seats one user may buy.
             */
            public static class Activity implements Serializable {
                /**
                 * Code and name have no default and stay null when not sent, unlike Seat's
                 * activityCode and activityName, which default to empty strings. Copying a null
                 * from here into a Seat replaces that empty default with null.
                 */
                private String code;
                private String name;
                private int price;
                private int userLimitNum;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public int getUserLimitNum() {
                    return userLimitNum;
                }

                public void setUserLimitNum(int userLimitNum) {
                    this.userLimitNum = userLimitNum;
                }
            }

            /**
             * One seat: the fields the server sends come first, then the values copied from its
             * area, then display state for the selected-seat list.
             */
            public static class Seat implements Serializable {
                /**
                 * With coordx and coordy, this id forms the identity that isSame compares.
                 */
                private int seatId;
                /**
                 * Row label shown to the user.
                 */
                private String row = "";
                /**
                 * Seat number shown to the user.
                 */
                private String column = "";
                /**
                 * Position of the seat in the hall's grid; these are not the row and column labels
                 * shown to the user.
                 */
                private int coordx;
                private int coordy;
                /**
                 * 1 free, 2 sold, 3 selected.
                 */
                private int status;
                /**
                 * 1 normal, 2 disability, 3 couple left, 4 couple right, 5 under repair.
                 */
                private int type;
                /**
                 * Event icon of the seat; it stays 0 when the server sends none.
                 */
                private int iconId;

                /**
                 * Copies of the area's price, fees, id and event, which the class comment says the
                 * app fills in. Nothing here sets them, so a seat read before they are filled
                 * reports 0 fen, empty ids and a limit of 0.
                 */
                private int areaPrice;
                private int cinemaFee;
                private int channelFee;
                private String areaId = "";
                private String activityCode = "";
                private String activityName = "";
                private int activityPrice;
                private int userLimitNum;
                /**
                 * Starts at AREA_LEVEL_1, so a seat whose level is never set counts as the first
                 * level.
                 */
                private SeatTable.AreaLevel areaLevel = SeatTable.AreaLevel.AREA_LEVEL_1;

                /**
                 * Derived display values: nothing in this class computes showPrice or hasActivity
                 * from the prices or the event fields, so they hold whatever was last set.
                 */
                private int showPrice;
                private boolean hasActivity;
                /**
                 * Display flags for the seat's row in the selected-seat list; both start false.
                 */
                private boolean showDelete;
                private boolean showTag;

                /**
                 * The same seat of the hall: same id at the same place.
                 */
                public boolean isSame(Seat other) {
                    // Status and the copied price fields are not compared, so a seat read from a
                    // later fetch still matches when only its status changed; for example, seat 12
                    // at (3, 5) that was free and is now sold gives true. A null argument gives
                    // false. Seat does not override equals or hashCode, so List.contains or remove
                    // match only the same object; isSame is what matches seats across two fetches.
                    return other != null && seatId == other.seatId && coordx == other.coordx && coordy == other.coordy;
                }

                public int getSeatId() {
                    return seatId;
                }

                public void setSeatId(int seatId) {
                    this.seatId = seatId;
                }

                public String getRow() {
                    return row;
                }

                public void setRow(String row) {
                    this.row = row;
                }

                public String getColumn() {
                    return column;
                }

                public void setColumn(String column) {
                    this.column = column;
                }

                public int getCoordx() {
                    return coordx;
                }

                public void setCoordx(int coordx) {
                    this.coordx = coordx;
                }

                public int getCoordy() {
                    return coordy;
                }

                public void setCoordy(int coordy) {
                    this.coordy = coordy;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getIconId() {
                    return iconId;
                }

                public void setIconId(int iconId) {
                    this.iconId = iconId;
                }

                public int getAreaPrice() {
                    return areaPrice;
                }

                public void setAreaPrice(int areaPrice) {
                    this.areaPrice = areaPrice;
                }

                public int getCinemaFee() {
                    return cinemaFee;
                }

                public void setCinemaFee(int cinemaFee) {
                    this.cinemaFee = cinemaFee;
                }

                public int getChannelFee() {
                    return channelFee;
                }

                public void setChannelFee(int channelFee) {
                    this.channelFee = channelFee;
                }

                public String getAreaId() {
                    return areaId;
                }

                public void setAreaId(String areaId) {
                    this.areaId = areaId;
                }

                public String getActivityCode() {
                    return activityCode;
                }

                public void setActivityCode(String activityCode) {
                    this.activityCode = activityCode;
                }

                public String getActivityName() {
                    return activityName;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public int getActivityPrice() {
                    return activityPrice;
                }

                public void setActivityPrice(int activityPrice) {
                    this.activityPrice = activityPrice;
                }

                public int getUserLimitNum() {
                    return userLimitNum;
                }

                public void setUserLimitNum(int userLimitNum) {
                    this.userLimitNum = userLimitNum;
                }

                public SeatTable.AreaLevel getAreaLevel() {
                    return areaLevel;
                }

                /**
                 * Stores whatever it is given, null included, which replaces the AREA_LEVEL_1
                 * default.
                 */
                public void setAreaLevel(SeatTable.AreaLevel areaLevel) {
                    this.areaLevel = areaLevel;
                }

                public int getShowPrice() {
                    return showPrice;
                }

                /**
                 * Any int is stored as is; the value is read back in fen, like the other prices.
                 */
                public void setShowPrice(int showPrice) {
                    this.showPrice = showPrice;
                }

                public boolean getHasActivity() {
                    return hasActivity;
                }

                public void setHasActivity(boolean hasActivity) {
                    this.hasActivity = hasActivity;
                }

                public boolean getShowDelete() {
                    return showDelete;
                }

                public void setShowDelete(boolean showDelete) {
                    this.showDelete = showDelete;
                }

                public boolean getShowTag() {
                    return showTag;
                }

                public void setShowTag(boolean showTag) {
                    this.showTag = showTag;
                }
            }
        }
    }
}
