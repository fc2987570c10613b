/*
 * Carries a list of entries whose element class declares no fields, so each entry holds no data of
 * its own here.
 */
package com.mx.dramevik;

import java.io.Serializable;
import java.util.List;

public class FlashAd {
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean implements Serializable {
    }
}
