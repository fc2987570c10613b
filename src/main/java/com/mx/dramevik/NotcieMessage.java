/*
 * Wraps a list of ObjectsBean entries, each holding one content string; the list is null until
 * setObjects is called.
 */
package com.mx.dramevik;

import java.util.List;

public class NotcieMessage {
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
