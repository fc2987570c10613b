/*
 * Plain data holder for a favor activity record: seven nullable wrapper fields, three constructors
 * and a getter and setter per field, with no validation or copying of values.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table FAVOR_ACTIVITY. All fields are nullable wrappers.
 */
public class FavorActivity {

    private Long id;
    private String FavorActivityId;
    private String Titile;
    private Integer FavorType;
    private Integer IsCheck;
    private String Promotion;
    private Long CreateTime;

    /**
     * Leaves all seven fields null.
     */
    public FavorActivity() {
    }

    /**
     * Sets only id; the other six fields stay null.
     */
    public FavorActivity(Long id) {
        this.id = id;
    }

    /**
     * Each argument is stored unchanged in the field of the same name; FavorType and IsCheck are
     * both Integer, so swapping them positionally still compiles.
     */
    public FavorActivity(Long id, String FavorActivityId, String Titile, Integer FavorType, Integer IsCheck, String Promotion, Long CreateTime) {
        this.id = id;
        this.FavorActivityId = FavorActivityId;
        this.Titile = Titile;
        this.FavorType = FavorType;
        this.IsCheck = IsCheck;
        this.Promotion = Promotion;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFavorActivityId() {
        return FavorActivityId;
    }

    public void setFavorActivityId(String FavorActivityId) {
        this.FavorActivityId = FavorActivityId;
    }

    /**
     * Accessor names follow the field's spelling Titile exactly.
     */
    public String getTitile() {
        return Titile;
    }

    public void setTitile(String Titile) {
        this.Titile = Titile;
    }

    public Integer getFavorType() {
        return FavorType;
    }

    public void setFavorType(Integer FavorType) {
        this.FavorType = FavorType;
    }

    /**
     * Returns null when unset; unboxing that into an int throws NullPointerException.
     */
    public Integer getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(Integer IsCheck) {
        this.IsCheck = IsCheck;
    }

    public String getPromotion() {
        return Promotion;
    }

    public void setPromotion(String Promotion) {
        this.Promotion = Promotion;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
