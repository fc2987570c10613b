/*
 * Holds the descriptive data of one film: key, names, year, release time and state, ordering ids,
 * audience counts, credits and metadata, plus video and image lists and one image object. The
 * getters and setters move values in and out unchanged, with no validation or conversion.
 * toString_num is the one method that derives anything, joining four int counts into a single
 * string. Lists are stored and returned by reference, so changes made through a getter's result
 * are visible in this entity.
 */
package com.mivarel.film.mobile.module.basicinfo.entity;

import com.talkweb.wanda.app.bean.ImageObject;

import java.io.Serializable;
import java.util.List;

/**
 * Four of the audience counts are ints that default to 0. careNum and shareNum are strings that
 * default to null, so readers must handle both forms.
 */
public class WD20_FilmEntity implements Serializable {
   
    /**
     * Left at 1L. Java serialization keeps reading old streams of this class only while this value
     * is unchanged, even after fields are added.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 影片主键
     */
    private String filmPK;
    /**
     * 影片名称
     */
    private String filmName;
    
    /**
     *影片上映年份
     */
    
    private String filmYear;
    
    /**
     * 上映时间
     */    
    private String showTime;
    /**
     * 影片状态
     */
    private String filmState;
    
    /**
     * A single string field with no link in this class to imgObject, picList or posterList. Each
     * of these is set on its own.
     */
    private String filmImg;
    
    /**
     * hot上映的排序ID
     */
    private String hotOrderId;
    /**
     * will上映的排序ID
     */
    private String newOrderId;
    
    /**
     * 点赞人数
     */
    private int favorNumber;
    /**
     * 踩人数
     */
    private int dislikeNumber;
    
     /**
      * 关注人数
     */
    private String careNum;
    
    /**
     * 分享人数 
    */
    private String shareNum;
    
    /**
     * 评论人数
     */
    private int commentNumber;
    

    /**
     * 评论关注人数
     */
    private int attentionNumber;
    
    /**
     * 导演
     */
    private String regisseur;
    /**
     * 主演
     */
    private String leading;
    /**
     * 片种
     */
    private String filmTypeName;
    /**
     * 地区
     */
    private String area;
    /**电影时长*/
    private String deration;
    /**
     * 英文名
     */
    private String enTitle;
    /**语言*/
    private String lang;
    /**出品公司*/
    private String produceCorp;
    /**电影简介*/
    private String filmDetailInfo;
    
    /**电影视频列表*/
    private List<WD20_FilmVideoEntity> videoList;
    /**电影剧照列表*/
    private List<WD20_FilmImgEntity> picList;
    /**电影海报列表*/
    private List<WD20_FilmImgEntity> posterList;
    /** 图片对象 **/
    private ImageObject imgObject;
    /** 卖点 **/
    private String sight;
    
	
/**
 * The accessors do no checks. A field that was never set returns null, or 0 for the int counts.
 */
public String getFilmPK() {
        return filmPK;
    }
    public void setFilmPK(String filmPK) {
        this.filmPK = filmPK;
    }
    
    public String getFilmName() {
        return filmName;
    }
    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }
    public String getFilmYear() {
        return filmYear;
    }
    public void setFilmYear(String filmYear) {
        this.filmYear = filmYear;
    }
    
    public String getShowTime() {
        return showTime;
    }
    /**
     * The parameter name differs from the field, but the value goes straight into showTime, which
     * getShowTime returns.
     */
    public void setShowTime(String openingTime) {
        this.showTime = openingTime;
    }
    public String getFilmState() {
        return filmState;
    }
    public void setFilmState(String filmState) {
        this.filmState = filmState;
    }
    
    public String getFilmImg() {
        return filmImg;
    }
    public void setFilmImg(String filmImg) {
        this.filmImg = filmImg;
    }
    
    /**
     * Both ordering ids are strings. Compared as text, "10" sorts before "9", so numeric ordering
     * needs parsing first.
     */
    public String getHotOrderId() {
        return hotOrderId;
    }
    public void setHotOrderId(String hotOrderId) {
        this.hotOrderId = hotOrderId;
    }
    public String getNewOrderId() {
        return newOrderId;
    }
    public void setNewOrderId(String newOrderId) {
        this.newOrderId = newOrderId;
    }
    /**
     * favorNumber, dislikeNumber, commentNumber and attentionNumber are ints, so they can never be
     * null. Their setters accept any int, negatives included.
     */
    public int getFavorNumber() {
        return favorNumber;
    }
    public void setFavorNumber(int favorNumber) {
        this.favorNumber = favorNumber;
    }
    public int getDislikeNumber() {
        return dislikeNumber;
    }
    public void setDislikeNumber(int dislikeNumber) {
        this.dislikeNumber = dislikeNumber;
    }
    
    /**
     * careNum and shareNum are kept as strings, unlike the int counts, so no numeric check happens
     * when they are set.
     */
    public String getCareNum() {
        return careNum;
    }
    public void setCareNum(String careNum) {
        this.careNum = careNum;
    }
    public String getShareNum() {
        return shareNum;
    }
    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
    public int getCommentNumber() {
        return commentNumber;
    }
    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }
    public int getAttentionNumber() {
        return attentionNumber;
    }
    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }
    public String getRegisseur() {
        return regisseur;
    }
    public void setRegisseur(String regisseur) {
        this.regisseur = regisseur;
    }
    public String getLeading() {
        return leading;
    }
    public void setLeading(String leading) {
        this.leading = leading;
    }
    public String getFilmTypeName() {
        return filmTypeName;
    }
    public void setFilmTypeName(String filmTypeName) {
        this.filmTypeName = filmTypeName;
    }
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    /**
     * deration is stored as a free-form string, with no unit or format enforced here.
     */
    public String getDeration() {
        return deration;
    }
    public void setDeration(String deration) {
        this.deration = deration;
    }
    public String getEnTitle() {
        return enTitle;
    }
    public void setEnTitle(String enTitle) {
        this.enTitle = enTitle;
    }
    public String getLang() {
        return lang;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }
    public String getProduceCorp() {
        return produceCorp;
    }
    public void setProduceCorp(String produceCorp) {
        this.produceCorp = produceCorp;
    }
    public String getFilmDetailInfo() {
        return filmDetailInfo;
    }
    public void setFilmDetailInfo(String filmDetailInfo) {
        this.filmDetailInfo = filmDetailInfo;
    }
    /**
     * The three list setters keep the given reference, null included. The getters return that same
     * list, so callers share it with this entity.
     */
    public List<WD20_FilmVideoEntity> getVideoList() {
        return videoList;
    }
    public void setVideoList(List<WD20_FilmVideoEntity> videoList) {
        this.videoList = videoList;
    }
    
    public List<WD20_FilmImgEntity> getPicList() {
        return picList;
    }
    public void setPicList(List<WD20_FilmImgEntity> picList) {
        this.picList = picList;
    }
    public List<WD20_FilmImgEntity> getPosterList() {
        return posterList;
    }
    public void setPosterList(List<WD20_FilmImgEntity> posterList) {
        this.posterList = posterList;
    }
    /**
     * imgObject uses the imported ImageObject type, not WD20_ImageObject from this package.
     */
    public ImageObject getImgObject() {
        return imgObject;
    }
    public void setImgObject(ImageObject imgObject) {
        this.imgObject = imgObject;
    }
    
    public String getSight() {
        return sight;
    }
    public void setSight(String sight) {
        this.sight = sight;
    }
    
    
   

    /**
     * Joins favorNumber, dislikeNumber, attentionNumber and commentNumber in that order, with no
     * separator. For example, counts of 12, 3, 0 and 45 give "123045". Note that commentNumber
     * comes last, which is not the declaration order.
     */
    public String toString_num(){
       return String.valueOf(favorNumber)+String.valueOf(dislikeNumber)+String.valueOf(attentionNumber)+String.valueOf(commentNumber);
        
        
    }

}
