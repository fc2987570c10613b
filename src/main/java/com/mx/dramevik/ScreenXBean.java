/*
 * Pair of lists, hallTypes and terms, that use the same id-and-name entry type. Both stay null
 * until their setters run. Unlike the Serializable beans beside it, neither this class nor its
 * entry implements Serializable.
 */
package com.mx.dramevik;

import java.util.List;

public class ScreenXBean {

    private List<HallTypesBean> hallTypes;
    /**
     * Uses HallTypesBean as well, so each term is only an id and a name.
     */
    private List<HallTypesBean> terms;



    public List<HallTypesBean> getHallTypes() {
        return hallTypes;
    }

    public void setHallTypes(List<HallTypesBean> hallTypes) {
        this.hallTypes = hallTypes;
    }

    public List<HallTypesBean> getTerms() {
        return terms;
    }

    public void setTerms(List<HallTypesBean> terms) {
        this.terms = terms;
    }

    /**
     * Static, so entries can be made and filled without an enclosing ScreenXBean.
     */
    public static class HallTypesBean {
        private String screenXId;
        private String screenXName;


        public String getScreenXId() {
            return screenXId;
        }

        public void setScreenXId(String screenXId) {
            this.screenXId = screenXId;
        }

        public String getScreenXName() {
            return screenXName;
        }

        public void setScreenXName(String screenXName) {
            this.screenXName = screenXName;
        }
    }

}
