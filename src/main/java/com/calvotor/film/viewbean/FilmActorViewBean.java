/*
 * A plain mutable holder: strings stay null until set, and both flags start false. The flags are
 * public fields and also have accessors, so direct writes and setter calls change the same value.
 * Nothing here derives either flag from actorType or portray, so whoever fills the list must set
 * them.
 */
package com.calvotor.film.viewbean;

/**
 * One director or actor of the film detail's cast strip; showActorType marks the first of each
 * group, whose heading is shown, and showPortray the actors, whose role is shown.
 */
public class FilmActorViewBean {
    /**
     * actorType is free text, and no list of allowed groups is kept here.
     */
    private String actorType;
    private String actorNameCn;
    private String actorNameEn;
    private String actorUrl;
    private String portray;
    /**
     * isShowActorType and isShowPortray just read these fields back.
     */
    public boolean showActorType;
    public boolean showPortray;

    public String getActorType() {
        return actorType;
    }

    public void setActorType(String actorType) {
        this.actorType = actorType;
    }

    public String getActorNameCn() {
        return actorNameCn;
    }

    public void setActorNameCn(String actorNameCn) {
        this.actorNameCn = actorNameCn;
    }

    public String getActorNameEn() {
        return actorNameEn;
    }

    public void setActorNameEn(String actorNameEn) {
        this.actorNameEn = actorNameEn;
    }

    public String getActorUrl() {
        return actorUrl;
    }

    public void setActorUrl(String actorUrl) {
        this.actorUrl = actorUrl;
    }

    public String getPortray() {
        return portray;
    }

    public void setPortray(String portray) {
        this.portray = portray;
    }

    public boolean isShowActorType() {
        return showActorType;
    }

    public void setShowActorType(boolean showActorType) {
        this.showActorType = showActorType;
    }

    public boolean isShowPortray() {
        return showPortray;
    }

    public void setShowPortray(boolean showPortray) {
        this.showPortray = showPortray;
    }
}
