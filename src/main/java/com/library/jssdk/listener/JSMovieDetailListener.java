/*
 * Callback handed the nested MovieDetailBean.MovieDetail, not the outer bean, for movie details.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.MovieDetailBean;

/**
 * 电影详情
 */

public interface JSMovieDetailListener {
    void movieDetail(MovieDetailBean.MovieDetail movieDetail);
}
