/*
 * Holds two lists of PopItemBean elements, one in hallTypes and one in screenXs; each is null
 * until its setter runs and is returned as the same list object.
 */
package com.mx.dramevik;

import java.util.List;

public class HallTypeAndScreenX {
    private List<PopItemBean> hallTypes;
    private List<PopItemBean> screenXs;

    public List<PopItemBean> getHallTypes() {
        return hallTypes;
    }

    public void setHallTypes(List<PopItemBean> hallTypes) {
        this.hallTypes = hallTypes;
    }

    public List<PopItemBean> getScreenXs() {
        return screenXs;
    }

    public void setScreenXs(List<PopItemBean> screenXs) {
        this.screenXs = screenXs;
    }
}
