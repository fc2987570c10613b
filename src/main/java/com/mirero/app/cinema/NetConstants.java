package com.mirero.app.cinema;

/**
 * Client identity that CalvotorServerAPI adds to every request. The values are this build's own,
 * not those of any live server.
 */
public class NetConstants {

    public static final int CLIENT_ID = 2001;

    /** Prefix of the verify code; the request time in milliseconds follows it. */
    public static final String VERIFY_CODE = "calvotor";

    /** Key of the AES verify code. */
    public static final String AES_KEY = "calvotor-g2-verify-key";
}
