/*
 * Holds a list of City entries with id, name, short and full pinyin and a cinema count. Only
 * pinyinFull has a setter; id, name, pinyinShort and count have getters only.
 */
package com.mx.dramevik;

import java.util.List;

public class CityList {
    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public static class City {
        private int id;
        private String name;
        /**
         * pinyinShort and pinyinFull are separate fields, so setting pinyinFull leaves pinyinShort
         * as it was.
         */
        private String pinyinShort;
        /** How many cinemas the city has; the hot cities are the ones with most. */
        private int count;
        private String pinyinFull;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPinyinShort() {
            return pinyinShort;
        }

        public int getCount() {
            return count;
        }

        public String getPinyinFull() {
            return pinyinFull;
        }

        public void setPinyinFull(String pinyinFull) {
            this.pinyinFull = pinyinFull;
        }
    }
}
