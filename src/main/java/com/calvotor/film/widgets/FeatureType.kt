/*
 * Maps feature codes carried as strings to the label styles CinemaTypeView draws.
 */
package com.calvotor.film.widgets

enum class FeatureType(val type: String) {

    TYPE_DEFAULT("-1"),

    TYPE_MEET_AND_GREET("5"),

    TYPE_LAND_RESOURCES("6"),

    TYPE_PREMIERE("7");

    companion object {
        /**
         * Matches the exact string, and any unknown code falls back to TYPE_DEFAULT; e.g.
         * obtain("6") gives TYPE_LAND_RESOURCES and obtain("8") gives TYPE_DEFAULT.
         */
        fun obtain(type: String): FeatureType {
            return when (type) {
                TYPE_MEET_AND_GREET.type -> {
                    TYPE_MEET_AND_GREET
                }
                TYPE_LAND_RESOURCES.type -> {
                    TYPE_LAND_RESOURCES
                }
                TYPE_PREMIERE.type -> {
                    TYPE_PREMIERE
                }
                else -> {
                    TYPE_DEFAULT
                }
            }
        }
    }

}
