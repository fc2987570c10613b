/*
 * Holds one client-reported exception together with how it was handled: an int id, a code, a
 * device string, a list of ExContent entries, the submission time, and the disposal state, remark,
 * time and comparison flag. Setters store the given references directly, so the content list and
 * both Date objects stay shared with the caller; later changes to them show up in this object.
 * toString prints every field in declaration order and hands the list to HessianUtil.listToString.
 */
package com.mivarel.film.mobile.hessian.exception.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class IosException implements Serializable{
	 /**
	  * Pins the serialized form so stored or transmitted instances still deserialize after the
	  * class is recompiled; changing it breaks reading older data.
	  */
	 private static final long serialVersionUID = 3621768103281068012L;
     /**
      * As a primitive int it defaults to 0 when never set, while every other field defaults to
      * null.
      */
     private int id;                  //异常ID
     private String pcode;            //异常代码
     private String imeet;            //IMEI
     /**
      * Holds the same list object the caller passed to setContent, so adding to either one changes
      * both.
      */
     private List<ExContent> content; //异常内容
     
     /**
      * Unlike the String fields below it, this is a java.util.Date, so toString prints it in
      * Date's default text form.
      */
     private Date submitTime;
     private String disposeState;         //处理结果
     private String disposeRemark;        //备注
     /**
      * Also a Date, set independently of submitTime; nothing here keeps the two in order.
      */
     private Date disposeTime;            //处理时间
     private String isSame;               //判断上次处理结果是否与本次一致
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getPcode() {
        return pcode;
    }
    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
    public String getImeet() {
        return imeet;
    }
    public void setImeet(String imeet) {
        this.imeet = imeet;
    }
    public List<ExContent> getContent() {
        return content;
    }
    public void setContent(List<ExContent> content) {
        this.content = content;
    }
    public Date getSubmitTime() {
        return submitTime;
    }
    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }
    public String getDisposeState() {
        return disposeState;
    }
    public void setDisposeState(String disposeState) {
        this.disposeState = disposeState;
    }
    public String getDisposeRemark() {
        return disposeRemark;
    }
    public void setDisposeRemark(String disposeRemark) {
        this.disposeRemark = disposeRemark;
    }
    public Date getDisposeTime() {
        return disposeTime;
    }
    public void setDisposeTime(Date disposeTime) {
        this.disposeTime = disposeTime;
    }
    public String getIsSame() {
        return isSame;
    }
    public void setIsSame(String isSame) {
        this.isSame = isSame;
    }
    @Override
    public String toString() {
        // Fields go out in declaration order, separated by commas, e.g.
        // IosException:[id=0,pcode=null,...,isSame=null] for a fresh object.
        StringBuilder sb  = new StringBuilder();
        sb.append("IosException:[");
        sb.append("id=");
        sb.append(id);
        sb.append(",");
        sb.append("pcode=");
        sb.append(pcode);
        sb.append(",");
        sb.append("imeet=");
        sb.append(imeet);
        sb.append(",");
        sb.append("content=");
        // The list is not appended directly; HessianUtil.listToString turns it into text first.
        sb.append(HessianUtil.listToString(content));
        sb.append(",");
        sb.append("submitTime=");
        sb.append(submitTime);
        sb.append(",");
        sb.append("disposeState=");
        sb.append(disposeState);
        sb.append(",");
        sb.append("disposeRemark=");
        sb.append(disposeRemark);
        sb.append(",");
        sb.append("disposeTime=");
        sb.append(disposeTime);
        sb.append(",");
        sb.append("isSame=");
        sb.append(isSame);
        sb.append("]");
        return this == null?"IosException:[]":sb.toString();
    }
     
}
