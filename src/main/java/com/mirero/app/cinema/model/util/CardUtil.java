/*
 * Turns one card JSON object into a Card entity by reading each field under a lower-case key with
 * the lenient opt getters, then stamps the entity with the local time.
 */
package com.mirero.app.cinema.model.util;

import com.mirero.app.cinema.dao.Card;

import org.json.JSONObject;

/**
 * 解析卡信息的json object
 */
public class CardUtil {

    /** Missing keys give empty text and 0; "isdefault" is true only for 1. */
    public static Card getCard(JSONObject obj) {
        Card card = new Card();
        card.setCardNumber(obj.optString("cardnumber"));
        card.setType(obj.optInt("type"));
        card.setSubType(obj.optString("subtype"));
        card.setPassword(obj.optString("password"));
        card.setBalance(obj.optInt("balance"));
        card.setEfftDate(obj.optString("efftdate"));
        card.setIsDefault(obj.optInt("isdefault") == 1);
        // Local parse time, not a server value.
        card.setCreateTime(System.currentTimeMillis());
        return card;
    }
}
