/*
 * A plain mutable holder with no logic. Each getter returns the field as last set, with no
 * copying, so a caller that changes the list it got from getList changes the bean. Unset strings
 * and the list stay null, and cId stays 0.
 */
package com.calvotor.film.viewbean;

import java.util.List;

/**
 * The head of a cinema's showtime page: its id, name, address, phone and feature tags.
 */
public class CinemaShortInfoBean {
    private int cId;
    private String cinemaName;
    private String address;
    private String phone;
    private List<CinemaType> list;

    /**
     * cId has a setter but no getter, so it cannot be read back through this class.
     */
    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<CinemaType> getList() {
        return list;
    }

    public void setList(List<CinemaType> list) {
        this.list = list;
    }

    /** One feature tag of the cinema (IMAX, parking, ...). */
    public static class CinemaType {
        private String typeId;
        private String name;

        /**
         * typeId, like cId, can only be set.
         */
        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
