/*
 * Wraps a single FilmScoreBean inside a MobileResult.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;

import java.io.Serializable;

public class ResultFilmScoreBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private FilmScoreBean w_bean;

    public FilmScoreBean getW_bean() {
        return w_bean;
    }

    public void setW_bean(FilmScoreBean w_bean) {
        this.w_bean = w_bean;
    }
    @Override
    public String toString() {
        // A null w_bean prints resultFilmScoreBean:[] with a colon; otherwise the bean's own text
        // appears inside resultFilmScoreBean [w_bean=...].
        return w_bean==null?"resultFilmScoreBean:[]":"resultFilmScoreBean [w_bean="+w_bean.toString()+"]";
    }

}
