/*
 * Holds one MESSAGE_DETAIL row as plain nullable fields for MessageDetailDao: its readEntity calls
 * the twelve-argument constructor or the setters, bindValues reads the getters, and
 * updateKeyAfterInsert writes the generated id back through setId.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table MESSAGE_DETAIL. All fields are nullable wrappers.
 */
public class MessageDetail {

    /**
     * Stays null until the entity is inserted or loaded; a null id on insert lets SQLite choose
     * the _id value.
     */
    private Long id;
    private String MessageId;
    private String UserId;
    private String Title;
    private String Content;
    private String Description;
    private String Image;
    private Long MessageCreateTime;
    private Integer Type;
    private String Url;
    /**
     * Nullable, so a row whose IsRead column is NULL reads back as null rather than 0.
     */
    private Integer IsRead;
    private Long CreateTime;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public MessageDetail() {
    }

    /**
     * Sets only the key, leaving the other eleven fields null.
     */
    public MessageDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the MESSAGE_DETAIL columns, which is the order
     * MessageDetailDao.readEntity passes cursor values in; reordering parameters here without
     * changing that call would silently swap same-typed fields such as Title and Content.
     */
    public MessageDetail(Long id, String MessageId, String UserId, String Title, String Content, String Description, String Image, Long MessageCreateTime, Integer Type, String Url, Integer IsRead, Long CreateTime) {
        this.id = id;
        this.MessageId = MessageId;
        this.UserId = UserId;
        this.Title = Title;
        this.Content = Content;
        this.Description = Description;
        this.Image = Image;
        this.MessageCreateTime = MessageCreateTime;
        this.Type = Type;
        this.Url = Url;
        this.IsRead = IsRead;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public Long getMessageCreateTime() {
        return MessageCreateTime;
    }

    public void setMessageCreateTime(Long MessageCreateTime) {
        this.MessageCreateTime = MessageCreateTime;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public Integer getIsRead() {
        return IsRead;
    }

    public void setIsRead(Integer IsRead) {
        this.IsRead = IsRead;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
