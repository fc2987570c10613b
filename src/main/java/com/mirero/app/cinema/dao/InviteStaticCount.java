/*
 * Holds an id plus five invite counters, with a no-argument constructor, an id-only constructor,
 * an all-fields constructor and plain accessors. Every counter is a String, so arithmetic or
 * numeric comparison needs parsing first. Integer.parseInt throws NumberFormatException on null,
 * empty or non-numeric text.
 */
package com.mirero.app.cinema.dao;

public class InviteStaticCount {

    private Long id;
    /**
     * Because the counts are text, comparing them as Strings puts "10" before "9".
     */
    private String AgreeInviteCount;
    private String InviteCount;
    private String SucceedInviteCount;
    private String UnReadAgreeInviteCount;
    private String UnReadSucessInviteCount;

    public InviteStaticCount() {
    }

    public InviteStaticCount(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional, and all five counters share the String type, so swapped arguments
     * compile unnoticed.
     */
    public InviteStaticCount(Long id, String AgreeInviteCount, String InviteCount, String SucceedInviteCount, String UnReadAgreeInviteCount, String UnReadSucessInviteCount) {
        this.id = id;
        this.AgreeInviteCount = AgreeInviteCount;
        this.InviteCount = InviteCount;
        this.SucceedInviteCount = SucceedInviteCount;
        this.UnReadAgreeInviteCount = UnReadAgreeInviteCount;
        this.UnReadSucessInviteCount = UnReadSucessInviteCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAgreeInviteCount() {
        return AgreeInviteCount;
    }

    public void setAgreeInviteCount(String AgreeInviteCount) {
        this.AgreeInviteCount = AgreeInviteCount;
    }

    public String getInviteCount() {
        return InviteCount;
    }

    public void setInviteCount(String InviteCount) {
        this.InviteCount = InviteCount;
    }

    public String getSucceedInviteCount() {
        return SucceedInviteCount;
    }

    public void setSucceedInviteCount(String SucceedInviteCount) {
        this.SucceedInviteCount = SucceedInviteCount;
    }

    public String getUnReadAgreeInviteCount() {
        return UnReadAgreeInviteCount;
    }

    public void setUnReadAgreeInviteCount(String UnReadAgreeInviteCount) {
        this.UnReadAgreeInviteCount = UnReadAgreeInviteCount;
    }

    public String getUnReadSucessInviteCount() {
        return UnReadSucessInviteCount;
    }

    /**
     * The setter stores the text as given, with no check that it is numeric.
     */
    public void setUnReadSucessInviteCount(String UnReadSucessInviteCount) {
        this.UnReadSucessInviteCount = UnReadSucessInviteCount;
    }

}
