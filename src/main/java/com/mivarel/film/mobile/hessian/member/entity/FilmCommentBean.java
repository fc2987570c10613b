/*
 * Holds one film review: its id, film id, title, grade, submission time, author details, source,
 * state, text, film name, score and share, up and down counts, all as serializable Strings. Every
 * field has a getter and setter whose name keeps the field's exact spelling and case, e.g.
 * getH_State and getH_Score. Counts and score are text, so ordering or adding them needs parsing
 * first. toString prints all seventeen fields, but shows h_filmPK under the label h_filmId.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

/**
 * 影片评论
 */
public class FilmCommentBean implements Serializable{
	
	/**
	 * A fixed value of 1 keeps serialized reviews readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	
	private String h_reviewId;//评论ID
	private String h_filmPK;//影片ID
	private String h_title;//评论标题
	/**
	 * The grade and h_Score are stored separately; nothing here keeps them consistent.
	 */
	private String h_reviewGrade;//评论等级
	private String h_submitTime;//提交日期
	private String h_mobileNo;//手机号码
	private String h_nickname;//昵称
	private String h_reviewSource;//评论来源
	/**
	 * The capital S carries into the accessor names getH_State and setH_State, so renaming the
	 * field means renaming both accessors.
	 */
	private String h_State;//状态
	private String h_userId;//用户ID
	private String h_reviewContent;//评论内容
	private String h_headImg;//头像
	private String h_filmName;//影片名称
	/**
	 * Capital S as in h_State; the accessors are getH_Score and setH_Score.
	 */
	private String h_Score;//打分
	private String h_shareNum;//分享数
	/**
	 * Counts are text, so "10" sorts before "9" unless both are parsed to numbers first.
	 */
	private String h_upNum;//顶数
	private String h_downNum;//踩数

	public String getH_reviewId() {
		return h_reviewId;
	}

	public void setH_reviewId(String h_reviewId) {
		this.h_reviewId = h_reviewId;
	}

	public String getH_filmPK() {
		return h_filmPK;
	}

	public void setH_filmPK(String h_filmPK) {
		this.h_filmPK = h_filmPK;
	}

	public String getH_title() {
		return h_title;
	}

	public void setH_title(String h_title) {
		this.h_title = h_title;
	}

	public String getH_reviewGrade() {
		return h_reviewGrade;
	}

	public void setH_reviewGrade(String h_reviewGrade) {
		this.h_reviewGrade = h_reviewGrade;
	}

	public String getH_submitTime() {
		return h_submitTime;
	}

	public void setH_submitTime(String h_submitTime) {
		this.h_submitTime = h_submitTime;
	}

	public String getH_mobileNo() {
		return h_mobileNo;
	}

	public void setH_mobileNo(String h_mobileNo) {
		this.h_mobileNo = h_mobileNo;
	}

	public String getH_nickname() {
		return h_nickname;
	}

	public void setH_nickname(String h_nickname) {
		this.h_nickname = h_nickname;
	}

	public String getH_reviewSource() {
		return h_reviewSource;
	}

	public void setH_reviewSource(String h_reviewSource) {
		this.h_reviewSource = h_reviewSource;
	}

	public String getH_State() {
		return h_State;
	}

	public void setH_State(String h_State) {
		this.h_State = h_State;
	}

	public String getH_userId() {
		return h_userId;
	}

	public void setH_userId(String h_userId) {
		this.h_userId = h_userId;
	}

	public String getH_reviewContent() {
		return h_reviewContent;
	}

	public void setH_reviewContent(String h_reviewContent) {
		this.h_reviewContent = h_reviewContent;
	}

	public String getH_headImg() {
		return h_headImg;
	}

	public void setH_headImg(String h_headImg) {
		this.h_headImg = h_headImg;
	}

	public String getH_filmName() {
		return h_filmName;
	}

	public void setH_filmName(String h_filmName) {
		this.h_filmName = h_filmName;
	}

	public String getH_Score() {
		return h_Score;
	}

	public void setH_Score(String h_Score) {
		this.h_Score = h_Score;
	}

	public String getH_shareNum() {
		return h_shareNum;
	}

	public void setH_shareNum(String h_shareNum) {
		this.h_shareNum = h_shareNum;
	}

	public String getH_upNum() {
		return h_upNum;
	}

	public void setH_upNum(String h_upNum) {
		this.h_upNum = h_upNum;
	}

	public String getH_downNum() {
		return h_downNum;
	}

	public void setH_downNum(String h_downNum) {
		this.h_downNum = h_downNum;
	}

	/**
	 * Uses the label h_filmId for the h_filmPK value, so a search of the output for h_filmPK finds
	 * nothing.
	 */
	@Override
	public String toString() {
		// Fields go out in declaration order joined by comma and space, e.g.
		// filmcommentBean:[h_reviewId=null, h_filmId=null, ..., h_downNum=null] for a fresh bean.
		StringBuilder sb = new StringBuilder();
		sb.append("filmcommentBean:[");
		sb.append("h_reviewId="+h_reviewId+", ");
		sb.append("h_filmId="+h_filmPK+", ");
		sb.append("h_title="+h_title+", ");
		sb.append("h_reviewGrade="+h_reviewGrade+", ");
		sb.append("h_submitTime="+h_submitTime+", ");
		sb.append("h_mobileNo="+h_mobileNo+", ");
		sb.append("h_nickname="+h_nickname+", ");
		sb.append("h_reviewSource="+h_reviewSource+", ");
		sb.append("h_State="+h_State+", ");
		sb.append("h_userId="+h_userId+", ");
		sb.append("h_reviewContent="+h_reviewContent+", ");
		sb.append("h_headImg="+h_headImg+", ");
		sb.append("h_filmName="+h_filmName+", ");
		sb.append("h_Score="+h_Score+", ");
		sb.append("h_shareNum="+h_shareNum+", ");
		sb.append("h_upNum="+h_upNum+", ");
		sb.append("h_downNum="+h_downNum);
		sb.append("]");
		return sb.toString();
	}
	
}
