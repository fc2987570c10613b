/*
 * A serializable MobileResult carrying a list of WD20_GoodEntity, which the setter stores as given
 * and the getter returns as is; the list is null until set.
 */
package com.mivarel.film.mobile.hessian.goods.entity;

import com.mivarel.film.mobile.hessian.goods.entity.WD20_GoodEntity;
import com.mivarel.film.mobile.module.error.MobileResult;
import java.io.Serializable;
import java.util.List;

public class GoodsResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WD20_GoodEntity> goods;

    public List<WD20_GoodEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<WD20_GoodEntity> goods) {
        this.goods = goods;
    }
}
