/*
 * Carries a list of WD20_CommentEntity from the interaction module alongside MobileResult's result
 * fields; toString prints only that list.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import com.mivarel.film.mobile.module.error.MobileResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

public class ResultFilmCommentBean extends MobileResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public ResultFilmCommentBean(){}

    private List<WD20_CommentEntity> w_beanList;

    public List<WD20_CommentEntity> getW_beanList() {
        return w_beanList;
    }

    public void setW_beanList(List<WD20_CommentEntity> w_beanList) {
        this.w_beanList = w_beanList;
    }

    @Override
    public String toString() {
        // The inherited result code and description are not part of this text; only the flattened
        // comment list appears between the brackets.
        return "resultFilmCommentBean [ w_beanList=" + printBeanList(w_beanList)
                + "]";
    }

    /**
     * Appends each comment's toString in list order with nothing between entries, so two comments
     * printing X and Y yield XY. It returns an empty string when HessianUtil.listIsEmpty reports
     * the list empty, and a null element in a non-empty list throws NullPointerException.
     */
    private String printBeanList(List<WD20_CommentEntity> test) {
        if(!HessianUtil.listIsEmpty(test)){
            StringBuffer sb = new StringBuffer();
            for(WD20_CommentEntity testBean : test){
                sb.append(testBean.toString());
            }
            return sb.toString();
        }
        return "";
    }

}
