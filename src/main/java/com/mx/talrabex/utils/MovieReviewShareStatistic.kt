package com.mx.talrabex.utils

import com.mx.talrabex.statisticpackageutils.StatisticFilmScoreShareUtils

/**
 * The review share page statistics, under the name the share page uses.
 */
typealias MovieReviewShareStatistic = StatisticFilmScoreShareUtils
