/*
 * Data holder for one chat message: eleven String fields, each with a plain getter and setter that
 * do no validation or conversion, so every value, including the time and read flag, stays text
 * exactly as set.
 */
package com.calvotor.app.model;

public class ChatEntity


{
    /**
     * Kept as a String; no date format is parsed or checked here.
     */
    private String createtime;
    
    private String content;
    
    private String title;

    private String receiverusernick;
    
    /**
     * The sender and the receiver each have their own id, nick and photo URL fields; setting one
     * side never touches the other.
     */
    private String senduserid;
    
    private String receiveruserid;
    
    /**
     * Held as text, so callers compare string values rather than a boolean.
     */
    private String isread;

    private String senduserphotourl;
    
    private String receiveruserphotourl;
    
    private String mid;
    
    private String sendusernick;
    public String getCreatetime()
    {
        return createtime;
    }

    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReceiverusernick() {
		return receiverusernick;
	}

	public void setReceiverusernick(String receiverusernick) {
		this.receiverusernick = receiverusernick;
	} 
	


	
	public String getSenduserid() {
		return senduserid;
	}

	public void setSenduserid(String senduserid) {
		this.senduserid = senduserid;
	}

	public String getReceiveruserid() {
		return receiveruserid;
	}

	public void setReceiveruserid(String receiveruserid) {
		this.receiveruserid = receiveruserid;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getSenduserphotourl() {
		return senduserphotourl;
	}

	public void setSenduserphotourl(String senduserphotourl) {
		this.senduserphotourl = senduserphotourl;
	}

	public String getReceiveruserphotourl() {
		return receiveruserphotourl;
	}

	public void setReceiveruserphotourl(String receiveruserphotourl) {
		this.receiveruserphotourl = receiveruserphotourl;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}




	public String getSendusernick() {
		return sendusernick;
	}

	public void setSendusernick(String sendusernick) {
		this.sendusernick = sendusernick;
	}






}
