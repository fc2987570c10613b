/*
 * Pairs an int index with a WD20_CommentEntity in one Serializable object.
 */
package com.calvotor.app.data.bean.film;

import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;

import java.io.Serializable;

public class CommentShareSuccessBean implements Serializable {

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit first position.
     */
    private int index;
    private WD20_CommentEntity wD20_CommentEntity;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public WD20_CommentEntity getwD20_CommentEntity() {
        return wD20_CommentEntity;
    }

    public void setwD20_CommentEntity(WD20_CommentEntity wD20_CommentEntity) {
        this.wD20_CommentEntity = wD20_CommentEntity;
    }

}
