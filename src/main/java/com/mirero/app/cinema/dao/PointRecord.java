/*
 * Holds one point record as nullable fields (an id, a point identifier, an amount, a source, a
 * product name, and three Long time values) with plain getters and setters and no logic. All
 * values are boxed types, so any field can be left null to mean "not set". Three constructors give
 * an empty record, an id-only record, or a fully filled one.
 */
package com.mirero.app.cinema.dao;

public class PointRecord {

    /**
     * Boxed Long, so a record that has not yet been assigned a key can leave it null.
     */
    private Long id;
    private String PointId;
    /**
     * An Integer, not an int, so a missing amount is null rather than 0; nothing here checks its
     * sign or range.
     */
    private Integer Amount;
    private String Source;
    private String ProductName;
    /**
     * The class does not check that EffectiveTime comes before ExpireTime.
     */
    private Long EffectiveTime;
    private Long ExpireTime;
    private Long CreateTime;

    public PointRecord() {
    }

    public PointRecord(Long id) {
        this.id = id;
    }

    /**
     * Parameters are positional, so the caller must pass them in exactly this order; swapping two
     * Long times would compile without error.
     */
    public PointRecord(Long id, String PointId, Integer Amount, String Source, String ProductName, Long EffectiveTime, Long ExpireTime, Long CreateTime) {
        this.id = id;
        this.PointId = PointId;
        this.Amount = Amount;
        this.Source = Source;
        this.ProductName = ProductName;
        this.EffectiveTime = EffectiveTime;
        this.ExpireTime = ExpireTime;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String PointId) {
        this.PointId = PointId;
    }

    public Integer getAmount() {
        return Amount;
    }

    public void setAmount(Integer Amount) {
        this.Amount = Amount;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public Long getEffectiveTime() {
        return EffectiveTime;
    }

    public void setEffectiveTime(Long EffectiveTime) {
        this.EffectiveTime = EffectiveTime;
    }

    public Long getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(Long ExpireTime) {
        this.ExpireTime = ExpireTime;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
