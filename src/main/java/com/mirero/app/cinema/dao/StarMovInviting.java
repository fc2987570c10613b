/*
 * Holds one invitation record as a mutable bean with no behaviour beyond storing and returning
 * values. Callers fill it in one of three ways: the no-argument constructor followed by setters,
 * the id-only constructor, or the all-field constructor. Nothing validates input, so any field may
 * be null, and each getter returns exactly what was last stored. Identifiers, counts and times are
 * mostly kept as String, while sex, the object-range code, age group, payer code, state and
 * creation time use boxed Integer or Long.
 */
package com.mirero.app.cinema.dao;

/**司马邀约类**/
public class StarMovInviting {

    /**
     * The id is a boxed Long, so it is null until set, and code that unboxes it to long before a
     * value is assigned throws NullPointerException.
     */
    private Long id;				//主键id
    private String InviteId;		//邀约ID
    /**
     * Kept as a String here, while the same status code is an Integer in SuccessWatchMovInviting,
     * so copying between the two classes needs explicit parsing or formatting.
     */
    private String AgreeState;		//邀约状态 0待回复，-1拒绝，1接受
    private String InvitorId;		//邀约用户ID
    private String Level;			//邀约用户成长等级
    private String NickName;		//邀约用户昵称
    private Integer Sex;			//邀约用户性别
    /**
     * An Integer here but a String in SuccessWatchMovInviting, so moving the value between the
     * classes needs a conversion.
     */
    private Integer InviteDobjRange;//期望对象性别：0是不限 1为男 2为女
    private Integer InviteDageGroup;//期望邀约对象年龄分组，范围为min~max
    private Integer Payer;			//AA制时，0为平摊，1为邀约人买票、对方买爆米花，2为邀约人买票，3为对方买票
    private String Datingtime;		//期望邀约时间，格式YYYYMMDDHHMMSS
    private String IssueDate;		//发布时间，格式YYYYMMDDHHMMSS
    private String CinemaId;		//期望看电影影院ID
    private String CinemaName;		//期望看电影影院名称
    private String FilmId;			//期望看的电影ID，格式321823
    private String FilmName;		//电影名称
    private String Declaration;		//邀约宣言
    private String Mobile;			//邀约者和被邀约者相互可见的手机号
    private String WeiXin;			//邀约者和被邀约者相互可见的微信号
    private String QQ;				//邀约者和被邀约者相互可见的QQ号
    /**
     * State is a boxed Integer kept separately from AgreeState; the two codes are stored
     * independently and nothing in this class keeps them consistent.
     */
    private Integer State;			//邀约状态 0为待回复（待报名），1为已找到搭档（看电影报名已完成），2为结束（电影已结束），-1为无人响应（邀约已过期）
    private String FilmPhoto;		//电影海报URL
    private String PhotoUrl;		//邀约用户头像URL
    private String type;			//type
    private String rcnt;			//被推荐次数   
    private String InvitedsName;	//被邀请人的昵称
    private String Totalrecordnum;	//该用户邀约动默认显示回复人数
    private String Birth;			//邀约用户年龄
    private String InvitedsId;		//被邀请人id
    /**
     * ViewCount, AgreeCount and UnreadAgreeCount are Strings, so arithmetic needs Integer.parseInt
     * or similar, which throws NumberFormatException on null or non-numeric text.
     */
    private String ViewCount;		//浏览次数
    private String AgreeCount;		//邀约人数
    private String UnreadAgreeCount;//未读回复数
    private Long CreateTime;		//时间戳

    /**
     * Every field starts as null, including the boxed numeric ones.
     */
    public StarMovInviting() {}

    /**
     * Sets only the key; every other field stays null until its setter is called.
     */
    public StarMovInviting(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position, and many neighbouring parameters share the type String,
     * so passing two of them in the wrong order still compiles and silently stores each value in
     * the other's field. Parameter names equal the field names, which is why each assignment below
     * needs the this qualifier; without it the parameter would be assigned to itself and the field
     * would remain null.
     */
    public StarMovInviting(Long id, String InviteId, String AgreeState,
            String InvitorId, String Level, String NickName, Integer Sex,
            Integer InviteDobjRange, Integer InviteDageGroup, Integer Payer,
            String Datingtime, String IssueDate, String CinemaId,
            String CinemaName, String FilmId, String FilmName,
            String Declaration, String Mobile, String WeiXin, String QQ,
            Integer State, String FilmPhoto, String PhotoUrl, String type,
            String rcnt, String InvitedsName, String Totalrecordnum,
            String Birth, String InvitedsId, String ViewCount,
            String AgreeCount, String UnreadAgreeCount, Long CreateTime) {
        this.id = id;
        this.InviteId = InviteId;
        this.AgreeState = AgreeState;
        this.InvitorId = InvitorId;
        this.Level = Level;
        this.NickName = NickName;
        this.Sex = Sex;
        this.InviteDobjRange = InviteDobjRange;
        this.InviteDageGroup = InviteDageGroup;
        this.Payer = Payer;
        this.Datingtime = Datingtime;
        this.IssueDate = IssueDate;
        this.CinemaId = CinemaId;
        this.CinemaName = CinemaName;
        this.FilmId = FilmId;
        this.FilmName = FilmName;
        this.Declaration = Declaration;
        this.Mobile = Mobile;
        this.WeiXin = WeiXin;
        this.QQ = QQ;
        this.State = State;
        this.FilmPhoto = FilmPhoto;
        this.PhotoUrl = PhotoUrl;
        this.type = type;
        this.rcnt = rcnt;
        this.InvitedsName = InvitedsName;
        this.Totalrecordnum = Totalrecordnum;
        this.Birth = Birth;
        this.InvitedsId = InvitedsId;
        this.ViewCount = ViewCount;
        this.AgreeCount = AgreeCount;
        this.UnreadAgreeCount = UnreadAgreeCount;
        this.CreateTime = CreateTime;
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

    /**
     * Setters like this one take a lower-case parameter, so the unqualified name on the left
     * resolves to the capitalized field; no validation happens and null is stored as given.
     */
    public void setInviteId(String inviteId) {
        InviteId = inviteId;
    }

    public String getAgreeState() {
        return AgreeState;
    }

    public void setAgreeState(String agreeState) {
        AgreeState = agreeState;
    }

    public String getInvitorId() {
        return InvitorId;
    }

    public void setInvitorId(String invitorId) {
        InvitorId = invitorId;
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

    /**
     * Passing null clears the value, and a caller that reads getSex() into an int will then throw
     * NullPointerException on unboxing.
     */
    public void setSex(Integer sex) {
        Sex = sex;
    }

    public Integer getInviteDobjRange() {
        return InviteDobjRange;
    }

    public void setInviteDobjRange(Integer inviteDobjRange) {
        InviteDobjRange = inviteDobjRange;
    }

    public Integer getInviteDageGroup() {
        return InviteDageGroup;
    }

    public void setInviteDageGroup(Integer inviteDageGroup) {
        InviteDageGroup = inviteDageGroup;
    }

    public Integer getPayer() {
        return Payer;
    }

    public void setPayer(Integer payer) {
        Payer = payer;
    }

    public String getDatingtime() {
        return Datingtime;
    }

    public void setDatingtime(String datingtime) {
        Datingtime = datingtime;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        CinemaId = cinemaId;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String filmId) {
        FilmId = filmId;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String filmName) {
        FilmName = filmName;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String declaration) {
        Declaration = declaration;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String weiXin) {
        WeiXin = weiXin;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * The parameter qQ differs from the field QQ only by case, which Java treats as a separate
     * name, so the assignment reaches the field.
     */
    public void setQQ(String qQ) {
        QQ = qQ;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer state) {
        State = state;
    }

    public String getFilmPhoto() {
        return FilmPhoto;
    }

    public void setFilmPhoto(String filmPhoto) {
        FilmPhoto = filmPhoto;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getType() {
        return type;
    }

    /**
     * Here the parameter has the same name as the field, so the this qualifier is required;
     * dropping it would leave the field unchanged.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getRcnt() {
        return rcnt;
    }

    /**
     * As in setType, the parameter shadows the field rcnt, so the this qualifier is what makes the
     * assignment reach the field.
     */
    public void setRcnt(String rcnt) {
        this.rcnt = rcnt;
    }

    public String getInvitedsName() {
        return InvitedsName;
    }

    public void setInvitedsName(String invitedsName) {
        InvitedsName = invitedsName;
    }

    public String getTotalrecordnum() {
        return Totalrecordnum;
    }

    public void setTotalrecordnum(String totalrecordnum) {
        Totalrecordnum = totalrecordnum;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String birth) {
        Birth = birth;
    }

    public String getInvitedsId() {
        return InvitedsId;
    }

    public void setInvitedsId(String invitedsId) {
        InvitedsId = invitedsId;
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
     * CreateTime is a boxed Long and may be set to null; it is stored independently of IssueDate
     * and Datingtime, which are kept as text.
     */
    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }

}
