/*
 * A serializable MobileResult that also carries a list of WD20_CommentEntity. The setter stores
 * the list it is given and the getter returns that same list, which is null until set.
 */
package com.mivarel.film.mobile.hessian.comment.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import java.io.Serializable;
import java.util.List;

public class CommentEntityResult extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WD20_CommentEntity> comments;

    public List<WD20_CommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<WD20_CommentEntity> comments) {
        this.comments = comments;
    }
}
