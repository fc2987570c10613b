/*
 * Holds one POPULARIZE row in memory as plain nullable fields with getters and setters, and has no
 * behaviour beyond storing values. PopularizeDao builds these objects from cursor rows through the
 * full constructor and writes them back through the getters.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table POPULARIZE. All fields are nullable wrappers.
 */
public class Popularize {

    private Long id;
    private String PopularizeId;
    /**
     * Position is an Integer, so null is possible and is kept distinct from 0.
     */
    private Integer Position;
    private String Image;
    private String Description;
    private String Url;
    private Long CreateTime;

    public Popularize() {
    }

    public Popularize(Long id) {
        this.id = id;
    }

    /**
     * PopularizeDao.readEntity passes columns in this exact order. Image, Description and Url are
     * all String, so swapping them compiles but mixes up the data.
     */
    public Popularize(Long id, String PopularizeId, Integer Position, String Image, String Description, String Url, Long CreateTime) {
        this.id = id;
        this.PopularizeId = PopularizeId;
        this.Position = Position;
        this.Image = Image;
        this.Description = Description;
        this.Url = Url;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPopularizeId() {
        return PopularizeId;
    }

    public void setPopularizeId(String PopularizeId) {
        this.PopularizeId = PopularizeId;
    }

    public Integer getPosition() {
        return Position;
    }

    public void setPosition(Integer Position) {
        this.Position = Position;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
