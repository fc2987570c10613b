package com.mx.talrabex.utils

import com.mx.talrabex.statisticpackageutils.StatisticFilmShowtimeUtils

/**
 * The film showtime page statistics, under the name the banner adapter uses.
 */
typealias FilmShowtimeStatistic = StatisticFilmShowtimeUtils
