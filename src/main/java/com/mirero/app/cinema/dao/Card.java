/*
 * Holds one CARD row as a plain bean of nine nullable wrapper fields; CardDao fills it through the
 * all-fields constructor or the setters and reads it back through the getters.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table CARD. All fields are nullable wrappers.
 */
public class Card {

    private Long id;
    private String CardNumber;
    private Integer Type;
    private String SubType;
    private String Password;
    /**
     * Balance is an Integer stored in an INTEGER column; null means the column is NULL, not zero.
     */
    private Integer Balance;
    private String EfftDate;
    /**
     * CardDao stores this as 1 for true and 0 for false, and reads any nonzero value back as true.
     */
    private Boolean IsDefault;
    private Long CreateTime;

    public Card() {
    }

    public Card(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches CardDao.readEntity, which passes columns 0 to 8 in this order.
     */
    public Card(Long id, String CardNumber, Integer Type, String SubType, String Password, Integer Balance, String EfftDate, Boolean IsDefault, Long CreateTime) {
        this.id = id;
        this.CardNumber = CardNumber;
        this.Type = Type;
        this.SubType = SubType;
        this.Password = Password;
        this.Balance = Balance;
        this.EfftDate = EfftDate;
        this.IsDefault = IsDefault;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String SubType) {
        this.SubType = SubType;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public Integer getBalance() {
        return Balance;
    }

    public void setBalance(Integer Balance) {
        this.Balance = Balance;
    }

    public String getEfftDate() {
        return EfftDate;
    }

    public void setEfftDate(String EfftDate) {
        this.EfftDate = EfftDate;
    }

    public Boolean getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(Boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
