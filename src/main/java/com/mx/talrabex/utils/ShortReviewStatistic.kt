package com.mx.talrabex.utils

import com.mx.talrabex.statisticpackageutils.StatisticFilmScoreUtils

/**
 * The film score page statistics, under the name the score page uses.
 */
typealias ShortReviewStatistic = StatisticFilmScoreUtils
