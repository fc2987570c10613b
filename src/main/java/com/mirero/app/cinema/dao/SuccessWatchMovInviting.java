/*
 * Holds an invitation record together with the invitee's id and name as a mutable bean with no
 * logic. The all-field constructor, the id-only constructor or the setters fill it, and the
 * getters return values unchanged, so unset fields are null. Several fields mirror StarMovInviting
 * under different spellings or types: Issuedate, Invitorid and DatingTime differ in
 * capitalization, AgreeState is Integer instead of String, and InviteDobjRange is String instead
 * of Integer. Copying between the two classes therefore needs field-by-field conversion, and this
 * class has an Agreetime field while lacking type, rcnt and Totalrecordnum.
 */
package com.mirero.app.cinema.dao;

/**司马成功观影**/
public class SuccessWatchMovInviting {

    private Long id;				//主键id
    private String InviteId;		//邀约ID
    private String Level;			//邀约用户成长等级
    private String NickName;		//邀约用户昵称
    private Integer Sex;			//邀约用户性别
    private String PhotoUrl;		//邀约用户头像URL
    private String Declaration;		//邀约用户宣言
    /**
     * State and AgreeState are both Integer here and are set independently; nothing in the class
     * ties one to the other.
     */
    private Integer State;			//0为待回复，1为已找到搭档，2为结束，-1为无人响应 
    private String Agreetime;		//回复时间	  	
    private Integer InviteDageGroup;//期望邀约对象年龄分组，范围为min~max	  	
    private String DatingTime;		// 期望时间
    private String Issuedate;		//发布时间
    private String Invitorid;		//邀约用户id	  	
    /**
     * Because this is an Integer here, a String code taken from StarMovInviting must be parsed
     * before it is stored; Integer.parseInt throws NumberFormatException on null or non-numeric
     * text.
     */
    private Integer AgreeState;		//邀约状态 0待回复，-1拒绝，1接受
    private String FilmId;			//期望看的电影ID，格式321823	  	
    private String CinemaId;		//期望看电影影院ID	  	
    private String WeiXin;			//邀约者和被邀约者相互可见的微信号	  	
    private String FilmPhoto;		//电影海报URL	  	
    private Integer Payer;			//AA制时，0为平摊，1为邀约人买票、对方买爆米花，2为邀约人买票，3为对方买票	  	
    private String FilmName;		//电影名称
    private String CinemaName;		//影院名称
    private String QQ;				//QQ号
    private String Mobile;			//邀约者和被邀约者相互可见的手机号
    private String InvitedsId;		//被邀请人id
    private String InvitedsName;	//被邀请人的昵称
    /**
     * A String here but an Integer in StarMovInviting, so values must be formatted or parsed when
     * they move between the two classes.
     */
    private String InviteDobjRange;	//期望邀约对象性别：0是不限 1为男 2为女
    /**
     * Birth, ViewCount, AgreeCount and UnreadAgreeCount are text, so any numeric use needs parsing
     * first.
     */
    private String Birth;			//被邀约人年龄
    private String ViewCount;		//浏览次数
    private String AgreeCount;		//邀约人数
    private String UnreadAgreeCount;//未读回复数
    private Long CreateTime;		//时间戳

    public SuccessWatchMovInviting() {}

    public SuccessWatchMovInviting(Long id) {
        this.id = id;
    }

  
    /**
     * Parameters are lower-case versions of the capitalized field names, so the unqualified
     * assignments below reach the fields; only id shares its exact name and needs the this
     * qualifier. Arguments go in by position, and a caller can swap runs of same-typed parameters,
     * such as filmName and cinemaName or invitedsId and invitedsName, without a compile error.
     */
    public SuccessWatchMovInviting(Long id, String inviteId, String level,
			String nickName, Integer sex, String photoUrl, String declaration,
			Integer state, String agreetime, Integer inviteDageGroup,
			String datingTime, String issuedate, String invitorid,
			Integer agreeState, String filmId, String cinemaId, String weiXin,
			String filmPhoto, Integer payer, String filmName,
			String cinemaName, String qQ, String mobile, String invitedsId,
			String invitedsName, String inviteDobjRange, String birth,
			String viewCount, String agreeCount, String unreadAgreeCount,
			Long createTime) {
		// Without the this qualifier the parameter id would be assigned to itself and the field
		// would stay null.
		this.id = id;
		InviteId = inviteId;
		Level = level;
		NickName = nickName;
		Sex = sex;
		PhotoUrl = photoUrl;
		Declaration = declaration;
		State = state;
		Agreetime = agreetime;
		InviteDageGroup = inviteDageGroup;
		DatingTime = datingTime;
		Issuedate = issuedate;
		Invitorid = invitorid;
		AgreeState = agreeState;
		FilmId = filmId;
		CinemaId = cinemaId;
		WeiXin = weiXin;
		FilmPhoto = filmPhoto;
		Payer = payer;
		FilmName = filmName;
		CinemaName = cinemaName;
		QQ = qQ;
		Mobile = mobile;
		InvitedsId = invitedsId;
		InvitedsName = invitedsName;
		InviteDobjRange = inviteDobjRange;
		Birth = birth;
		ViewCount = viewCount;
		AgreeCount = agreeCount;
		UnreadAgreeCount = unreadAgreeCount;
		CreateTime = createTime;
	}


	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public String getInviteId() {
		return InviteId;
	}


	public void setInviteId(String inviteId) {
		InviteId = inviteId;
	}


	public String getLevel() {
		return Level;
	}


	public void setLevel(String level) {
		Level = level;
	}


	public String getNickName() {
		return NickName;
	}


	public void setNickName(String nickName) {
		NickName = nickName;
	}


	public Integer getSex() {
		return Sex;
	}


	public void setSex(Integer sex) {
		Sex = sex;
	}


	public String getPhotoUrl() {
		return PhotoUrl;
	}


	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}


	public String getDeclaration() {
		return Declaration;
	}


	public void setDeclaration(String declaration) {
		Declaration = declaration;
	}


	public Integer getState() {
		return State;
	}


	/**
	 * Null is accepted and stored, and unboxing the result of getState() to int then throws
	 * NullPointerException.
	 */
	public void setState(Integer state) {
		State = state;
	}


	public String getAgreetime() {
		return Agreetime;
	}


	public void setAgreetime(String agreetime) {
		Agreetime = agreetime;
	}


	public Integer getInviteDageGroup() {
		return InviteDageGroup;
	}


	public void setInviteDageGroup(Integer inviteDageGroup) {
		InviteDageGroup = inviteDageGroup;
	}


	public String getDatingTime() {
		return DatingTime;
	}


	public void setDatingTime(String datingTime) {
		DatingTime = datingTime;
	}


	public String getIssuedate() {
		return Issuedate;
	}


	public void setIssuedate(String issuedate) {
		Issuedate = issuedate;
	}


	public String getInvitorid() {
		return Invitorid;
	}


	public void setInvitorid(String invitorid) {
		Invitorid = invitorid;
	}


	public Integer getAgreeState() {
		return AgreeState;
	}


	public void setAgreeState(Integer agreeState) {
		AgreeState = agreeState;
	}


	public String getFilmId() {
		return FilmId;
	}


	public void setFilmId(String filmId) {
		FilmId = filmId;
	}


	public String getCinemaId() {
		return CinemaId;
	}


	public void setCinemaId(String cinemaId) {
		CinemaId = cinemaId;
	}


	public String getWeiXin() {
		return WeiXin;
	}


	public void setWeiXin(String weiXin) {
		WeiXin = weiXin;
	}


	public String getFilmPhoto() {
		return FilmPhoto;
	}


	public void setFilmPhoto(String filmPhoto) {
		FilmPhoto = filmPhoto;
	}


	public Integer getPayer() {
		return Payer;
	}


	public void setPayer(Integer payer) {
		Payer = payer;
	}


	public String getFilmName() {
		return FilmName;
	}


	public void setFilmName(String filmName) {
		FilmName = filmName;
	}


	public String getCinemaName() {
		return CinemaName;
	}


	public void setCinemaName(String cinemaName) {
		CinemaName = cinemaName;
	}


	public String getQQ() {
		return QQ;
	}


	/**
	 * The parameter qQ differs from the field QQ only by case, which Java treats as a different
	 * name, so the assignment updates the field.
	 */
	public void setQQ(String qQ) {
		QQ = qQ;
	}


	public String getMobile() {
		return Mobile;
	}


	public void setMobile(String mobile) {
		Mobile = mobile;
	}


	public String getInvitedsId() {
		return InvitedsId;
	}


	public void setInvitedsId(String invitedsId) {
		InvitedsId = invitedsId;
	}


	public String getInvitedsName() {
		return InvitedsName;
	}


	public void setInvitedsName(String invitedsName) {
		InvitedsName = invitedsName;
	}


	public String getInviteDobjRange() {
		return InviteDobjRange;
	}


	public void setInviteDobjRange(String inviteDobjRange) {
		InviteDobjRange = inviteDobjRange;
	}


	public String getBirth() {
		return Birth;
	}


	public void setBirth(String birth) {
		Birth = birth;
	}


	public String getViewCount() {
		return ViewCount;
	}


	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}


	public String getAgreeCount() {
		return AgreeCount;
	}


	public void setAgreeCount(String agreeCount) {
		AgreeCount = agreeCount;
	}


	public String getUnreadAgreeCount() {
		return UnreadAgreeCount;
	}


	public void setUnreadAgreeCount(String unreadAgreeCount) {
		UnreadAgreeCount = unreadAgreeCount;
	}


	public Long getCreateTime() {
		return CreateTime;
	}


	/**
	 * Accepts null; CreateTime is kept separately from the text timestamps Issuedate and Agreetime
	 * and is not derived from them.
	 */
	public void setCreateTime(Long createTime) {
		CreateTime = createTime;
	}

}
