/*
 * Holds a business code, message and one result object with a page url, mini program id, page
 * path, title, content and icon. All of these are strings moved through plain getters and setters.
 */
package com.mx.dramevik;

public class WechatTemblteBean {
    private int bizCode;
    private String bizMsg;
    /**
     * A single object, not a list; null until setRes is called.
     */
    private ResBean res;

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

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Static nested, so it is built without an enclosing instance; every field is a String that
     * reads null until set.
     */
    public static class ResBean {
        private String pageUrl;
        /**
         * Held beside pagePath; nothing here checks that both or either are set.
         */
        private String miniProgramId;
        private String pagePath;
        private String title;
        private String content;
        private String icon;

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public String getPagePath() {
            return pagePath;
        }

        public void setPagePath(String pagePath) {
            this.pagePath = pagePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
