package com.mx.navigation

import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every id of the screen-id tables must name a class: one the build has, or a screen whose source
 * is in the tree and not yet in the build. NOT_WRITTEN lists the screens that no file holds yet.
 */
class NavigationTablesTest {
    private val tables = listOf(AccountActivityClassNames::class, ActivityClassNames::class, ActivityIds::class,
            ActivityPaths::class, CityHolder::class, CityHolder.MemberCardPages::class, CityHolder.HomeRoute::class,
            CommonActivityClassNames::class, FilmActivityIds::class, MainActivityIds::class, MallActivityIds::class,
            MallRoutes::class, NavigationPaths::class, NavigationRoute::class, OrderActivityIds::class,
            PayActivityIds::class, PayPageRouter::class, PersonActivityIds::class, PresentActivityIds::class,
            PromotionPageRouter::class, RouteHolder::class, RouteUrls::class, Routes::class, SnackPageRouter::class,
            com.mx.navigation.mall.MallActivityClassNames::class, com.mx.navigation.tab.TabActivityClassNames::class,
            com.mx.navigation.user.UserActivityClassNames::class).map { it.java }

    private val notWritten = setOf(
            "com.calvotor.film.activity.ChargeBackActivity", "com.calvotor.film.activity.ChargeBackDetailActivity",
            "com.calvotor.film.activity.DisablePromotionActivity", "com.calvotor.film.activity.PromotionActivity",
            "com.calvotor.film.activity.VideoListActivity", "com.calvotor.mall.activity.GoodsListActivity",
            "com.calvotor.mall.activity.ShoppingCartActivity", "com.calvotor.person.activity.BindGiftActivity",
            "com.calvotor.person.activity.CouponsCantUseActivity", "com.calvotor.person.activity.ExpiredCouponsActivity",
            "com.calvotor.person.activity.SelectCardActivity", "com.calvotor.person.activity.SelectCouponActivity",
            "com.calvotor.present.activity.CouponPresentActivity", "com.calvotor.present.activity.MemberCardTransferActivity")

    private fun ids(table: Class<*>): List<String> {
        val instance = table.getField("INSTANCE").get(null)
        val fields = table.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == String::class.java }
                .map { it.isAccessible = true; it.get(null) as String }
        val methods = table.declaredMethods.filter { it.parameterCount == 0 && it.returnType == String::class.java && Modifier.isPublic(it.modifiers) }
                .map { it.invoke(instance) as String }
        return fields + methods
    }

    private fun inBuild(name: String) = try {
        Class.forName(name, false, javaClass.classLoader); true
    } catch (e: ClassNotFoundException) {
        false
    }

    private fun inTree(name: String) = listOf(".kt", ".java").any { File("src/main/java/" + name.replace('.', '/') + it).isFile }

    @Test
    fun everyIdNamesAScreenClass() {
        val all = tables.flatMap { ids(it) }.toSet()
        assertTrue(all.size > 30)
        val unresolved = all.filter { !inBuild(it) && !inTree(it) && it !in notWritten }
        assertTrue("ids naming no class: $unresolved", unresolved.isEmpty())
    }
}
