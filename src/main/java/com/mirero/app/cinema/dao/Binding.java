/*
 * Holds one BINDING row as a plain bean whose five fields are all nullable wrappers; BindingDao
 * reads and writes it through the getters, setters and the all-fields constructor.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table BINDING. All fields are nullable wrappers.
 */
public class Binding {

    private Long id;
    private String Uid;
    private Integer Type;
    private String AccessToken;
    private Long CreateTime;

    public Binding() {
    }

    public Binding(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the table's column order, which is the order BindingDao.readEntity passes
     * them in; any argument may be null.
     */
    public Binding(Long id, String Uid, Integer Type, String AccessToken, Long CreateTime) {
        this.id = id;
        this.Uid = Uid;
        this.Type = Type;
        this.AccessToken = AccessToken;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
