package com.mx.dramevik;

import java.util.List;

public class IncomingFilmNewBean {
    private int bizCode;
    private String bizMsg;
    private List<Attention> attention;
    private List<IncomingMovie> incomingMovie;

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

    public List<Attention> getAttention() {
        return attention;
    }

    public void setAttention(List<Attention> attention) {
        this.attention = attention;
    }

    public List<IncomingMovie> getIncomingMovie() {
        return incomingMovie;
    }

    public void setIncomingMovie(List<IncomingMovie> incomingMovie) {
        this.incomingMovie = incomingMovie;
    }

    public static class Attention {
    }

    public static class IncomingMovie {
    }
}
