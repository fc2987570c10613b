package com.mx.dramevik;

import java.util.List;

public class FilmActivities {
    private List<PropertyListBean> propertyList;

    public List<PropertyListBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyListBean> propertyList) {
        this.propertyList = propertyList;
    }

    public static class PropertyListBean {
    }
}
