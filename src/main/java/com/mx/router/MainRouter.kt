package com.mx.router

import com.mx.route.Routes

/**
 * The main tabs, under the name the order list uses to go home.
 */
object MainRouter {
    const val mainActivity = Routes.main
}
