/*
 * Holds the details of one reply to an invitation as a mutable bean. Values go in through either
 * constructor or the setters and come out unchanged through the getters, with no checks, so any
 * field may be null. Only Sex and CreateTime are numeric boxed types; every other value, including
 * State, Agreetime and Totalrecordnum, is text.
 */
package com.mirero.app.cinema.dao;

/**司马添加伙伴成功后，查看详情类**/
public class SuccessWatchMovDetail {

    private Long id;				//主键id
    private String InviteId;		//邀约ID
    private String UserId;			//邀约回复者用户ID，当Issuer为0时有意义
    private String Level;			//邀约回复者用户等级
    private String NickName;		//邀约回复者用户昵称
    private Integer Sex;			//邀约回复者用户姓性别，当Issuer为0时有意义
    private String Photo;			//回复者用户头像URL，当Issuer为0时有意义	
    private String Declaration;		//回复者宣言	
    /**
     * State is a String here, unlike the Integer state fields in the invitation classes, so
     * comparisons must use equals on text such as "1" rather than numeric equality.
     */
    private String State;			//回复状态：0表示未回复，1表示已接受，-1表示已拒绝
    private String Agreetime;		//回复时间	  	
    private String Totalrecordnum;	//被回复总数	  	
    private String Birth;			//被回复者年龄	  	
    private Long CreateTime;		//时间戳

    public SuccessWatchMovDetail() {}

    /**
     * Sets only the key; every other field stays null until set.
     */
    public SuccessWatchMovDetail(Long id) {
        this.id = id;
    }

    /**
     * Assigns by position, and ten of the parameters are String, so swapping two of them still
     * compiles and stores each value in the wrong field. Because the parameter names match the
     * fields, the this qualifier is needed on each assignment.
     */
    public SuccessWatchMovDetail(Long id, String InviteId, String UserId,
            String Level, String NickName, Integer Sex, String Photo,
            String Declaration, String State, String Agreetime,
            String Totalrecordnum, String Birth, Long CreateTime) {
        this.id = id;
        this.InviteId = InviteId;
        this.UserId = UserId;
        this.Level = Level;
        this.NickName = NickName;
        this.Sex = Sex;
        this.Photo = Photo;
        this.Declaration = Declaration;
        this.State = State;
        this.Agreetime = Agreetime;
        this.Totalrecordnum = Totalrecordnum;
        this.Birth = Birth;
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

    public void setInviteId(String inviteId) {
        InviteId = inviteId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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
     * Null is accepted, and unboxing the result of getSex() to int then throws
     * NullPointerException.
     */
    public void setSex(Integer sex) {
        Sex = sex;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String declaration) {
        Declaration = declaration;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAgreetime() {
        return Agreetime;
    }

    public void setAgreetime(String agreetime) {
        Agreetime = agreetime;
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

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }

}
