/*
 * Records the confirm-order action for the ConfirmOrder page under the first region ConfirmOrder.
 * The three overloads differ only in which order fields go into the business parameters. Booleans
 * are stored as true or false through toString, since the map holds only strings.
 */
package com.mx.talrabex.utils

object ConfirmOrderStatistics {

    private val pageName = "ConfirmOrder"

    fun submitConfirmOrder(orderId: String, phoneNumber: String) {
        val generateParams = HashMap<String, String>()
        generateParams.put("orderId", orderId)
        generateParams.put("phoneNumber", phoneNumber)

        CommonStatistics.submit(pageName, "ConfirmOrder", generateParams)
    }


    fun submitConfirmOrder(orderId: String, phoneNumber: String, isSelectGoods: Boolean, movieId: String, cinemaId: String, isSelectOther: Boolean, snacksCount: String, salesPrice: String, snackdetail: String) {
        val generateParams = HashMap<String, String>()
        generateParams.put("orderId", orderId)
        generateParams.put("phoneNumber", phoneNumber)
        generateParams.put("isSelectGoods", isSelectGoods.toString())
        generateParams.put("movieId", movieId)
        generateParams.put("cinemaId", cinemaId)
        generateParams.put("isSelectOther", isSelectOther.toString())
        generateParams.put("snacksCount", snacksCount)
        generateParams.put("salesPrice", salesPrice)
        generateParams.put("snackdetail", snackdetail)

        CommonStatistics.submit(pageName, "ConfirmOrder", generateParams)
    }

    /**
     * Unlike the nine-argument form, this one sends no movieId, snacksCount or salesPrice but adds
     * isAccountPhoneNumber. The keys both forms share are spelled the same, so their events line
     * up on those fields.
     */
    fun submitConfirmOrder(orderId: String, phoneNumber: String, isSelectGoods: Boolean, cinemaId: String, isSelectOther: Boolean, snackdetail: String, isAccountPhoneNumber: Boolean) {
        val generateParams = HashMap<String, String>()
        generateParams.put("orderId", orderId)
        generateParams.put("phoneNumber", phoneNumber)
        generateParams.put("isSelectGoods", isSelectGoods.toString())
        generateParams.put("cinemaId", cinemaId)
        generateParams.put("isSelectOther", isSelectOther.toString())
        generateParams.put("snackdetail", snackdetail)
        generateParams.put("isAccountPhoneNumber", isAccountPhoneNumber.toString())

        CommonStatistics.submit(pageName, "ConfirmOrder", generateParams)
    }
}
