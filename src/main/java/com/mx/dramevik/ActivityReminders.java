package com.mx.dramevik;

import java.util.List;

public class ActivityReminders {
    private List<Res> res;

    public List<Res> getRes() {
        return res;
    }

    public void setRes(List<Res> res) {
        this.res = res;
    }

    public static class ResBean {
        private String note;
        private String uniqueCode;
        private String link;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * The element type of res, under the name the G3 model uses; the Java screen takes the same
     * reminders as ResBean.
     */
    public static class Res extends ResBean {
    }
}
