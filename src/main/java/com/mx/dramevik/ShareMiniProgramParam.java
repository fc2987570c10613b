/*
 * Built through its six-argument constructor, which stores each argument as given with no null or
 * format checks. Because that constructor is declared, Java supplies no no-argument constructor,
 * so new ShareMiniProgramParam() does not compile. The setters still let any field be changed
 * after construction.
 */
package com.mx.dramevik;

/**
 * What a WeChat mini-program share needs: the web page for older clients, the program id, the page
 * inside the program and the card's title, text and icon.
 */
public class ShareMiniProgramParam {
    private String pageUrl;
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

    /**
     * The arguments are taken in field order and are all String. Swapping two of them, such as
     * title and content, compiles and is not caught here.
     */
    public ShareMiniProgramParam(String pageUrl, String miniProgramId, String pagePath, String title,
                                 String content, String icon) {
        this.pageUrl = pageUrl;
        this.miniProgramId = miniProgramId;
        this.pagePath = pagePath;
        this.title = title;
        this.content = content;
        this.icon = icon;
    }
}
