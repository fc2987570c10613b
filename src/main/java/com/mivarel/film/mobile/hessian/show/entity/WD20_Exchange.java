/*
 * Holds five string values (score, exchange ticket, coupons, discount and activity) with plain
 * accessors, plus a toString that prints all five in field order. Every field starts as the string
 * "0", so a new instance reports "0" for each until a setter runs.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import java.io.Serializable;

public class WD20_Exchange implements Serializable{
    private static final long serialVersionUID = -8283597111414308294L;
    
    /**
     * The defaults are the string "0", not a number and not null. The setters store whatever they
     * get, so passing null replaces a default with null.
     */
    private String _w_Score = "0";
    private String _w_ExTicket= "0";
    private String _w_Coupons= "0";
    private String _w_Discount= "0";
    private String _w_Activity = "0";
    
    
    public String get_w_Score() {
        return _w_Score;
    }
    public void set_w_Score(String _w_Score) {
        this._w_Score = _w_Score;
    }
    public String get_w_ExTicket() {
        return _w_ExTicket;
    }
    public void set_w_ExTicket(String _w_ExTicket) {
        this._w_ExTicket = _w_ExTicket;
    }
    public String get_w_Coupons() {
        return _w_Coupons;
    }
    public void set_w_Coupons(String _w_Coupons) {
        this._w_Coupons = _w_Coupons;
    }
    public String get_w_Discount() {
        return _w_Discount;
    }
    public void set_w_Discount(String _w_Discount) {
        this._w_Discount = _w_Discount;
    }
    public String get_w_Activity() {
        return _w_Activity;
    }
    public void set_w_Activity(String _w_Activity) {
        this._w_Activity = _w_Activity;
    }
    @Override
    public String toString(){
        return "WD20_Exchange:[_w_Score="+_w_Score
                +",_w_ExTicket="+_w_ExTicket
                +",_w_Coupons="+_w_Coupons
                +",_w_Discount="+_w_Discount
                +",_w_Activity="+_w_Activity
                +"]";
    }

}
