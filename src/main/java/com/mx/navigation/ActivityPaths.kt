/*
 * Names the mall goods list page as the snack page.
 */
package com.mx.navigation

object ActivityPaths {
    fun snackPage() = MallRoutes.snackList()
}
