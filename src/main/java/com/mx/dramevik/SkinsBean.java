package com.mx.dramevik;

import java.util.List;

public class SkinsBean {
    /** The skins on offer; the first is the one to show. */
    private List<Skin> skins;

    public List<Skin> getSkins() {
        return skins;
    }

    public void setSkins(List<Skin> skins) {
        this.skins = skins;
    }

    public static class Skin {
        /** Raised whenever the skin's archive changes. */
        private int version;
        /** The skin's zip archive. */
        private String url;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
