/*
 * Holds a list of showtime entries as plain getter-and-setter data. Each entry carries hall, time,
 * status and price values, plus two nested lists: per-area prices and the films shown. Nothing
 * here computes or validates. Every field starts at its Java default (0, 0L or null) and stays so
 * until its setter runs, so readers must allow for null strings and lists. Setters store the given
 * list references as they are, so a caller that later edits a list it passed in changes what the
 * getters return.
 */
package com.mx.dramevik;

import java.util.List;

public class ShowtimeCinemaInfo {
    /**
     * Null, not empty, until setShowtimeCinemaInfo is called, so code that loops over
     * getShowtimeCinemaInfo() needs a null check first.
     */
    private List<ShowtimeCinemaInfo_2> showtimeCinemaInfo;

    public List<ShowtimeCinemaInfo_2> getShowtimeCinemaInfo() {
        return showtimeCinemaInfo;
    }

    public void setShowtimeCinemaInfo(List<ShowtimeCinemaInfo_2> showtimeCinemaInfo) {
        this.showtimeCinemaInfo = showtimeCinemaInfo;
    }

    /**
     * One showtime entry. Its prices, channelFee and activity price are plain ints whose unit this
     * class does not fix, so any arithmetic across them must agree with whatever filled them in.
     */
    public static class ShowtimeCinemaInfo_2 {
        private int cinemaPrice;
        /**
         * expireTime and realtime are longs, wider than the int ids and prices, and narrowing them
         * to int would drop their high bits.
         */
        private long expireTime;
        private int channelFee;
        private int hallId;
        private String hallName;
        private String hallType;
        /**
         * hallTypeId is a String even though hallId is an int, so the two ids cannot be compared
         * without conversion.
         */
        private String hallTypeId;
        private String showHallType;
        /**
         * Spelled realtime here, so its accessors are getRealtime and setRealtime, whereas
         * FilmListBean and ShowtimeViewBean use realTime; mapping by property name between them
         * will not match this field.
         */
        private long realtime;
        private int salesPrice;
        private int screenXId;
        private String screenXName;
        private int seatCountStatus;
        private int showtimeId;
        private int status;
        private int through;
        /**
         * The activity code is a String paired with an int price, and nothing here ties a non-null
         * code to a non-zero price, so each must be checked on its own.
         */
        private String wandaActivityCode;
        private int wandaActivityPrice;
        /**
         * Unlike the other prices, the card sale price is kept as a String.
         */
        private String salePriceByCard;
        /**
         * Per-area prices, each with its own fees. They sit beside this entry's own cinemaPrice,
         * salesPrice and channelFee, and no code here picks between the two or checks that they
         * agree.
         */
        private List<AreaPrice> areaPriceList;
        /**
         * Films attached to this entry, each with its own realTime and duration, so one entry can
         * carry more than one film; null until set.
         */
        private List<FilmListBean> filmList;

        public int getCinemaPrice() {
            return cinemaPrice;
        }

        public void setCinemaPrice(int cinemaPrice) {
            this.cinemaPrice = cinemaPrice;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getChannelFee() {
            return channelFee;
        }

        public void setChannelFee(int channelFee) {
            this.channelFee = channelFee;
        }

        public int getHallId() {
            return hallId;
        }

        public void setHallId(int hallId) {
            this.hallId = hallId;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getHallType() {
            return hallType;
        }

        public void setHallType(String hallType) {
            this.hallType = hallType;
        }

        public String getHallTypeId() {
            return hallTypeId;
        }

        public void setHallTypeId(String hallTypeId) {
            this.hallTypeId = hallTypeId;
        }

        public String getShowHallType() {
            return showHallType;
        }

        public void setShowHallType(String showHallType) {
            this.showHallType = showHallType;
        }

        public long getRealtime() {
            return realtime;
        }

        public void setRealtime(long realtime) {
            this.realtime = realtime;
        }

        public int getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(int salesPrice) {
            this.salesPrice = salesPrice;
        }

        public int getScreenXId() {
            return screenXId;
        }

        public void setScreenXId(int screenXId) {
            this.screenXId = screenXId;
        }

        public String getScreenXName() {
            return screenXName;
        }

        public void setScreenXName(String screenXName) {
            this.screenXName = screenXName;
        }

        public int getSeatCountStatus() {
            return seatCountStatus;
        }

        public void setSeatCountStatus(int seatCountStatus) {
            this.seatCountStatus = seatCountStatus;
        }

        public int getShowtimeId() {
            return showtimeId;
        }

        public void setShowtimeId(int showtimeId) {
            this.showtimeId = showtimeId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getThrough() {
            return through;
        }

        public void setThrough(int through) {
            this.through = through;
        }

        public String getWandaActivityCode() {
            return wandaActivityCode;
        }

        public void setWandaActivityCode(String wandaActivityCode) {
            this.wandaActivityCode = wandaActivityCode;
        }

        public int getWandaActivityPrice() {
            return wandaActivityPrice;
        }

        public void setWandaActivityPrice(int wandaActivityPrice) {
            this.wandaActivityPrice = wandaActivityPrice;
        }

        public String getSalePriceByCard() {
            return salePriceByCard;
        }

        public void setSalePriceByCard(String salePriceByCard) {
            this.salePriceByCard = salePriceByCard;
        }

        public List<AreaPrice> getAreaPriceList() {
            return areaPriceList;
        }

        public void setAreaPriceList(List<AreaPrice> areaPriceList) {
            this.areaPriceList = areaPriceList;
        }

        public List<FilmListBean> getFilmList() {
            return filmList;
        }

        public void setFilmList(List<FilmListBean> filmList) {
            this.filmList = filmList;
        }

        /**
         * Prices of one area; it adds cinemaFee, which the enclosing entry does not have.
         */
        public static class AreaPrice {
            private int salesPrice;
            private int cinemaPrice;
            private int cinemaFee;
            private int channelFee;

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
        }

        /**
         * One film of an entry; seqNo and version are Strings, and duration is an int whose unit
         * this class does not state.
         */
        public static class FilmListBean {
            private int duration;
            private String filmName;
            private String language;
            private long realTime;
            private String seqNo;
            private String version;

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getFilmName() {
                return filmName;
            }

            public void setFilmName(String filmName) {
                this.filmName = filmName;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public long getRealTime() {
                return realTime;
            }

            public void setRealTime(long realTime) {
                this.realTime = realTime;
            }

            public String getSeqNo() {
                return seqNo;
            }

            public void setSeqNo(String seqNo) {
                this.seqNo = seqNo;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
