package com.mx.dramevik

/**
 * The cast of a film, grouped by role type. The groups and persons are data classes because the
 * screen takes them apart by position.
 */
class Actors {
    var movieStarsTotal: MovieStarsTotal? = null

    class MovieStarsTotal {
        var types: List<StarType>? = null
    }

    data class StarType(var typeName: String = "", var typeNameEn: String = "", var persons: List<Person>? = null)

    data class Person(
        var id: Long = 0,
        var name: String = "",
        var nameEn: String = "",
        var image: String = "",
        var personate: String = "",
        var roleCover: String = ""
    )
}
