/*
 * Reads the current mall cinema from the first entry of UserManager's cinema lists, and returns an
 * empty string when the checked list is empty. It also stores a chosen cinema id and name through
 * PrefsManager under cinemaIdKey and cinemaNameKey.
 */
package com.mx.beldelix

import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.UserManager
import com.mx.sellebex.AppConstants

/**
 * storeId is turned into text with toString, so the result is only empty when the list is.
 */
fun getCurrentMallCinemaId(): String {
    return  if (!UserManager.getInstance().cinemaList.isEmpty()) {
        UserManager.getInstance().cinemaList[0].storeId.toString()

    }else{
        ""
    }
}

fun getCurrentMallCinemaName(): String {
    return  if (!UserManager.getInstance().cinemaNameList.isEmpty()) {
        UserManager.getInstance().cinemaList[0].cinemaName.toString()

    }else{
        ""
    }
}

/**
 * Writes the same two keys that getDefaultTicketCinemaId and getDefaultTicketCinemaName read, so
 * those return the last pair stored here.
 */
fun setSelectMallCinema(cinemaId:String,cinemaName:String){
    PrefsManager.getInstance().putString(AppConstants.IntentKeys.cinemaIdKey, cinemaId);
    PrefsManager.getInstance().putString(AppConstants.IntentKeys.cinemaNameKey, cinemaName);
}

fun getDefaultTicketCinemaId(): String {

    return  PrefsManager.getInstance().getString(AppConstants.IntentKeys.cinemaIdKey)
}

fun getDefaultTicketCinemaName(): String {
    return  PrefsManager.getInstance().getString(AppConstants.IntentKeys.cinemaNameKey)
}
