/*
 * Class name of the promotion picker page among the film pages.
 */
package com.mx.navigation

object PromotionPageRouter {
    const val selectPromotionPage = "com.calvotor.film.activity.PromotionActivity"
}
