package com.mx.classname

import com.mx.route.Routes

/**
 * Class name of the home screen.
 */
object MainActivityClassNames {
    const val homeActivity = Routes.main
}
