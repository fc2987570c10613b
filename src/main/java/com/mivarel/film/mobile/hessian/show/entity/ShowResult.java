/*
 * A serializable MobileResult holding a list of ShowBean, stored and returned as given and null
 * until set.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;
import java.util.List;

public class ShowResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ShowBean> shows;

    public List<ShowBean> getShows() {
        return shows;
    }

    public void setShows(List<ShowBean> shows) {
        this.shows = shows;
    }
}
