/*
 * Models showtimes as a nested tree: FilmShowtime, with bizCode and bizMsg, holds a list of
 * DateOnShowTime; each date holds a list of CinemaInf; each cinema holds a list of ShowTime
 * entries with film, hall, time and price data. Reaching a single showtime means walking
 * dateOnShowTimeList, then cinemaInfList, then showTimeList, and any of these lists is null if
 * never set. Getters return the stored lists themselves, so a caller that sorts or filters one
 * changes this object.
 */
package com.mx.dramevik;

import java.util.List;

public class FilmShowtime {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until setDateOnShowTimeList runs; iterating a null list throws NullPointerException,
     * while an empty list simply yields nothing.
     */
    private List<DateOnShowTime> dateOnShowTimeList;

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

    public List<DateOnShowTime> getDateOnShowTimeList() {
        return dateOnShowTimeList;
    }

    public void setDateOnShowTimeList(List<DateOnShowTime> dateOnShowTimeList) {
        this.dateOnShowTimeList = dateOnShowTimeList;
    }

    public static class DateOnShowTime {
        /**
         * showDate is a long; no unit or time zone is fixed here, and it reads 0 when never set.
         */
        private long showDate;
        /**
         * Null until setCinemaInfList runs; the getter returns the stored list, not a copy.
         */
        private List<CinemaInf> cinemaInfList;

        public long getShowDate() {
            return showDate;
        }

        public void setShowDate(long showDate) {
            this.showDate = showDate;
        }

        public List<CinemaInf> getCinemaInfList() {
            return cinemaInfList;
        }

        public void setCinemaInfList(List<CinemaInf> cinemaInfList) {
            this.cinemaInfList = cinemaInfList;
        }

        /**
         * Nothing here stops the same cinemaId from appearing under more than one date, or twice
         * under one date; no uniqueness is checked.
         */
        public static class CinemaInf {
            private int cinemaId;
            private String cinemaName;
            /**
             * Null until setShowTimeList runs; the getter hands back the stored list itself.
             */
            private List<ShowTime> showTimeList;

            public int getCinemaId() {
                return cinemaId;
            }

            public void setCinemaId(int cinemaId) {
                this.cinemaId = cinemaId;
            }

            public String getCinemaName() {
                return cinemaName;
            }

            public void setCinemaName(String cinemaName) {
                this.cinemaName = cinemaName;
            }

            public List<ShowTime> getShowTimeList() {
                return showTimeList;
            }

            public void setShowTimeList(List<ShowTime> showTimeList) {
                this.showTimeList = showTimeList;
            }

            public static class ShowTime {
                /**
                 * showtimeId, filmId and hallId are ints, unlike the long movieId of
                 * FilmDetail.MovieDetailBean, so ids above 2147483647 do not fit.
                 */
                private int showtimeId;
                private int filmId;
                private String filmName;
                /**
                 * version and language are free-form strings; no set of allowed values is checked
                 * here.
                 */
                private String version;
                private String language;
                private int duration;
                /**
                 * realTime and expireTime are longs with no unit fixed here and no check that one
                 * comes before the other; both read 0 when never set.
                 */
                private long realTime;
                private long expireTime;
                private int hallId;
                private String hallName;
                /**
                 * hallType and hallTypeId are both strings, while hallId is an int.
                 */
                private String hallType;
                private String hallTypeId;
                /**
                 * seatCountStatus is a plain int; this class defines no allowed values for it.
                 */
                private int seatCountStatus;
                /**
                 * salesPrice and cinemaPrice are separate ints with no rule relating them; neither
                 * is derived from the other, and both read 0 when unset.
                 */
                private int salesPrice;
                private int cinemaPrice;

                public int getShowtimeId() {
                    return showtimeId;
                }

                public void setShowtimeId(int showtimeId) {
                    this.showtimeId = showtimeId;
                }

                public int getFilmId() {
                    return filmId;
                }

                public void setFilmId(int filmId) {
                    this.filmId = filmId;
                }

                public String getFilmName() {
                    return filmName;
                }

                public void setFilmName(String filmName) {
                    this.filmName = filmName;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getLanguage() {
                    return language;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public long getRealTime() {
                    return realTime;
                }

                public void setRealTime(long realTime) {
                    this.realTime = realTime;
                }

                public long getExpireTime() {
                    return expireTime;
                }

                public void setExpireTime(long expireTime) {
                    this.expireTime = expireTime;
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

                public int getSeatCountStatus() {
                    return seatCountStatus;
                }

                public void setSeatCountStatus(int seatCountStatus) {
                    this.seatCountStatus = seatCountStatus;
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
            }
        }
    }
}
