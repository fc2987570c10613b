/*
 * Holds a film key and a boolean display flag, passed on together as one Serializable value.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

//点击选座传递参数
public class FilmToBuyTicketBean implements Serializable {

    private String filmPk;
    /**
     * Defaults to false until setShowBottom runs.
     */
    private boolean isShowBottom;

    public String getFilmPk() {
        return filmPk;
    }

    public void setFilmPk(String filmPk) {
        this.filmPk = filmPk;
    }

    public boolean isShowBottom() {
        return isShowBottom;
    }

    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
    }

}
