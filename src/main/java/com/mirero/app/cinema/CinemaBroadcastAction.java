/*
 * Holds seven fixed action strings. Senders and listeners elsewhere must compare them by exact
 * value. The class has no state and no methods.
 */
package com.mirero.app.cinema;

public class CinemaBroadcastAction {

    public static final String INTENT_ACTION_USER_CHANGED = "com.mirero.app.cinema.USERCHANGED";
    public static final String INTENT_ACTION_MEMBER_CHANGED = "com.mirero.app.cinema.MEMBERCHANGED";
    public static final String INTENT_ACTION_CINEMA_CHANGED = "com.mirero.app.cinema.CINEMACHANGED";
    /**
     * Unlike the other six values, this one keeps an underscore between its words, so any literal
     * compared against it must match that spelling exactly.
     */
    public static final String INTENT_ACTION_WALLET_CHANGE = "com.mirero.app.cinema.WALLET_CHANGE";
    public static final String INTENT_ACTION_ADVERTISE_DOWNLOADER_SUCCESS = "com.mirero.app.cinema.ADVERTISEDOWNLOADER";
    public static final String INTENT_ACTION_POPULARIZE_DOWNLOADER_SUCCESS = "com.mirero.app.cinema.POPULARIZEDOWNLOADER";
    public static final String INTENT_ACTION_POPULARIZE_PRIVATE_MESSAGE_SUCCESS = "com.mirero.app.cinema.POPULARIZEPRIVATEMESSAGE";
}
