/*
 * A serializable MobileResult carrying a list of WD20_FilmImgEntity, which the setter stores as
 * given and the getter returns as is; the list is null until set.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;
import java.util.List;

public class FilmImgEntityResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WD20_FilmImgEntity> imgs;

    public List<WD20_FilmImgEntity> getImgs() {
        return imgs;
    }

    public void setImgs(List<WD20_FilmImgEntity> imgs) {
        this.imgs = imgs;
    }
}
