/*
 * Holds one film's details as strings and lists. Its setters replace missing values with defaults,
 * so readers see "", "0" or "100%" instead of null. Each string setter passes its input through
 * HessianUtil.isNull, and each list setter passes its input through HessianUtil.listIsEmpty and
 * stores a fresh ArrayList in place of a flagged list; _w_weekDate and _w_newFilm are stored as
 * given. Defaults only apply once a setter has run, so every getter on a new instance returns null
 * until it is filled. toString builds a one-line dump, and getNewFilm makes a partial copy by
 * sending old values back through the same setters.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmImgEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.mivarel.film.mobile.module.interaction.entity.WD20_CommentEntity;
import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilmBean implements Serializable {
	/**
	 * Java serialization compares this value when reading, so changing it makes FilmBean data
	 * serialized under the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 5028083788897855988L;
	// 电影名称
	private String _h_filmName;
	private String _h_filmPK;
	private String _h_filmId;
	private String _h_filmCode;
	// 上映时间
	private String _h_showDate;
	// 当前放映周期
	private String _w_seqCount;
	// 粉丝数
	private String _h_favorNum;
	// 累计上座
	private String _h_allNum;
	// 好评率
	private String _w_like;
	// 影片简介
	private String _h_filmDetailInfo;
	// 评论数
	private String _h_commentNum;
	// 分享数
	private String _h_shareNum;
	// 关注数
	private String _h_careNum;
	/**
	 * These list fields are never null once their setters have run: a flagged input is replaced by
	 * an empty ArrayList, so callers can iterate without a null check.
	 */
	private List<WD20_FilmImgEntity> _h_picList;
	private List<WD20_FilmImgEntity> _h_posterList;
	private List<WD20_ImageObject> _w_imgList;
	private String _h_dimensional;
	private String _h_leading;
	private String _h_regisseur;
	private String _h_filmTypeName;
	private String _h_area;
	private String _h_duration;
	private String _h_filmYear;
	/**
	 * Each FilmShowBean applies its own defaults, and set_w_showFilm swaps a flagged list for an
	 * empty one, so callers can loop over showings without checking for null.
	 */
	private List<FilmShowBean> _w_showFilm;
	private List<WD20_CommentEntity> _h_comments;

	private String _h_newOrderId;
	private String _h_hotOrderId;
	private List<WD20_FilmVideoEntity> _h_videoList;
	private String _h_viewFocus;
	private String _w_filmState;
	private String _w_cityCode;
	private String _w_attention;
	private String _w_weekDate;
	private String _w_newFilm;

	/**
	 * _w_key is declared below its accessors, and its setter defaults to "" like the other text
	 * fields.
	 */
	public String get_w_key() {
		return _w_key;
	}

	public void set_w_key(String _w_key) {
		this._w_key = HessianUtil.isNull(_w_key) ? "" : _w_key;
	}

	private String _w_key;

	public String get_h_filmName() {
		return _h_filmName;
	}

	/**
	 * Any input that HessianUtil.isNull flags is stored as "", so after this call the getter
	 * returns "" rather than null; most other text setters follow the same pattern.
	 */
	public void set_h_filmName(String filmName) {
		this._h_filmName = HessianUtil.isNull(filmName) ? "" : filmName;
	}

	public String get_h_showDate() {
		return _h_showDate;
	}

	public void set_h_showDate(String showDate) {
		this._h_showDate = HessianUtil.isNull(showDate) ? "" : showDate;
	}

	public String get_h_filmPK() {
		return _h_filmPK;
	}

	public void set_h_filmPK(String filmPK) {
		this._h_filmPK = HessianUtil.isNull(filmPK) ? "" : filmPK;
	}

	public String get_h_filmId() {
		return _h_filmId;
	}

	public void set_h_filmId(String filmId) {
		this._h_filmId = HessianUtil.isNull(filmId) ? "" : filmId;
	}

	public String get_h_filmCode() {
		return _h_filmCode;
	}

	public void set_h_filmCode(String _h_filmCode) {
		this._h_filmCode = HessianUtil.isNull(_h_filmCode) ? "" : _h_filmCode;
	}

	public String get_w_seqCount() {
		return _w_seqCount;
	}

	public void set_w_seqCount(String _w_seqCount) {
		this._w_seqCount = HessianUtil.isNull(_w_seqCount) ? "" : _w_seqCount;
	}

	public String get_h_favorNum() {
		return _h_favorNum;
	}

	/**
	 * The count fields (_h_favorNum, _h_allNum, _h_commentNum, _h_shareNum, _h_careNum and
	 * _w_attention) default to "0" rather than "", so a flagged input still reads as a number.
	 */
	public void set_h_favorNum(String _h_favorNum) {
		this._h_favorNum = HessianUtil.isNull(_h_favorNum) ? "0" : _h_favorNum;
	}

	/**
	 * @return the _h_allNum
	 */
	public String get_h_allNum() {
		return _h_allNum;
	}

	/**
	 * @param _h_allNum
	 *            the _h_allNum to set
	 */
	public void set_h_allNum(String _h_allNum) {
		this._h_allNum = HessianUtil.isNull(_h_allNum) ? "0" : _h_allNum;
	}

	public String get_w_like() {
		return _w_like;
	}

	/**
	 * The default here is "100%": for example, set_w_like(null) leaves get_w_like() returning
	 * "100%" rather than "0" or "".
	 */
	public void set_w_like(String _w_like) {
		this._w_like = HessianUtil.isNull(_w_like) ? "100%" : _w_like;
	}

	public String get_h_filmDetailInfo() {
		return _h_filmDetailInfo;
	}

	public void set_h_filmDetailInfo(String _h_filmDetailInfo) {
		this._h_filmDetailInfo = HessianUtil.isNull(_h_filmDetailInfo) ? ""
				: _h_filmDetailInfo;
	}

	public String get_h_commentNum() {
		return _h_commentNum;
	}

	public void set_h_commentNum(String _h_commentNum) {
		this._h_commentNum = HessianUtil.isNull(_h_commentNum) ? "0"
				: _h_commentNum;
	}

	public String get_h_shareNum() {
		return _h_shareNum;
	}

	public void set_h_shareNum(String _h_shareNum) {
		this._h_shareNum = HessianUtil.isNull(_h_shareNum) ? "0" : _h_shareNum;
	}

	public List<WD20_FilmImgEntity> get_h_picList() {
		return _h_picList;
	}

	/**
	 * A flagged list is replaced by a new empty ArrayList; any other list is stored by reference,
	 * so later changes made through the caller's list show up in this bean too.
	 */
	public void set_h_picList(List<WD20_FilmImgEntity> _h_picList) {
		this._h_picList = HessianUtil.listIsEmpty(_h_picList) ? new ArrayList<WD20_FilmImgEntity>()
				: _h_picList;
	}

	public String get_h_careNum() {
		return _h_careNum;
	}

	public void set_h_careNum(String _h_careNum) {
		this._h_careNum = HessianUtil.isNull(_h_careNum) ? "0" : _h_careNum;
	}

	public List<WD20_FilmImgEntity> get_h_posterList() {
		return _h_posterList;
	}

	public void set_h_posterList(List<WD20_FilmImgEntity> _h_posterList) {
		this._h_posterList = HessianUtil.listIsEmpty(_h_posterList) ? new ArrayList<WD20_FilmImgEntity>()
				: _h_posterList;
	}

	public List<WD20_ImageObject> get_w_imgList() {
		return _w_imgList;
	}

	public void set_w_imgList(List<WD20_ImageObject> _w_imgList) {
		this._w_imgList = HessianUtil.listIsEmpty(_w_imgList) ? new ArrayList<WD20_ImageObject>()
				: _w_imgList;
	}

	public String get_h_dimensional() {
		return _h_dimensional;
	}

	public void set_h_dimensional(String _h_dimensional) {
		this._h_dimensional = HessianUtil.isNull(_h_dimensional) ? ""
				: _h_dimensional;
	}

	public String get_h_leading() {
		return _h_leading;
	}

	public void set_h_leading(String _h_leading) {
		this._h_leading = HessianUtil.isNull(_h_leading) ? "" : _h_leading;
	}

	public String get_h_regisseur() {
		return _h_regisseur;
	}

	public void set_h_regisseur(String _h_regisseur) {
		this._h_regisseur = HessianUtil.isNull(_h_regisseur) ? ""
				: _h_regisseur;
	}

	public String get_h_filmTypeName() {
		return _h_filmTypeName;
	}

	public void set_h_filmTypeName(String _h_filmTypeName) {
		this._h_filmTypeName = HessianUtil.isNull(_h_filmTypeName) ? ""
				: _h_filmTypeName;
	}

	public String get_h_area() {
		return _h_area;
	}

	public void set_h_area(String _h_area) {
		this._h_area = HessianUtil.isNull(_h_area) ? "" : _h_area;
	}

	public String get_h_duration() {
		return _h_duration;
	}

	public void set_h_duration(String _h_duration) {
		this._h_duration = HessianUtil.isNull(_h_duration) ? "" : _h_duration;
	}

	public String get_h_filmYear() {
		return _h_filmYear;
	}

	public void set_h_filmYear(String _h_filmYear) {
		this._h_filmYear = HessianUtil.isNull(_h_filmYear) ? "" : _h_filmYear;
	}

	public List<FilmShowBean> get_w_showFilm() {
		return _w_showFilm;
	}

	public void set_w_showFilm(List<FilmShowBean> _w_showFilm) {
		this._w_showFilm = HessianUtil.listIsEmpty(_w_showFilm) ? new ArrayList<FilmShowBean>()
				: _w_showFilm;
	}

	public List<WD20_CommentEntity> get_h_comments() {
		return _h_comments;
	}

	public void set_h_comments(List<WD20_CommentEntity> _h_comments) {
		this._h_comments = HessianUtil.listIsEmpty(_h_comments) ? new ArrayList<WD20_CommentEntity>()
				: _h_comments;
	}

	public String get_h_newOrderId() {
		return _h_newOrderId;
	}

	public void set_h_newOrderId(String _h_newOrderId) {
		this._h_newOrderId = HessianUtil.isNull(_h_newOrderId) ? ""
				: _h_newOrderId;
	}

	public String get_h_hotOrderId() {
		return _h_hotOrderId;
	}

	public void set_h_hotOrderId(String _h_hotOrderId) {
		this._h_hotOrderId = HessianUtil.isNull(_h_hotOrderId) ? ""
				: _h_hotOrderId;
	}

	public List<WD20_FilmVideoEntity> get_h_videoList() {
		return _h_videoList;
	}

	public void set_h_videoList(List<WD20_FilmVideoEntity> _h_videoList) {
		this._h_videoList = HessianUtil.listIsEmpty(_h_videoList) ? new ArrayList<WD20_FilmVideoEntity>()
				: _h_videoList;
	}

	public String get_h_viewFocus() {
		return _h_viewFocus;
	}

	public void set_h_viewFocus(String _h_viewFocus) {
		this._h_viewFocus = HessianUtil.isNull(_h_viewFocus) ? ""
				: _h_viewFocus;
	}

	public String get_w_filmState() {
		return _w_filmState;
	}

	public void set_w_filmState(String _w_filmState) {
		this._w_filmState = HessianUtil.isNull(_w_filmState) ? ""
				: _w_filmState;
	}

	public String get_w_cityCode() {
		return _w_cityCode;
	}

	public void set_w_cityCode(String _w_cityCode) {
		this._w_cityCode = HessianUtil.isNull(_w_cityCode) ? "" : _w_cityCode;
	}

	public String get_w_attention() {
		return _w_attention;
	}

	public void set_w_attention(String _w_attention) {
		this._w_attention = HessianUtil.isNull(_w_attention) ? "0"
				: _w_attention;
	}

	public String get_w_weekDate() {
		return _w_weekDate;
	}

	public void set_w_weekDate(String _w_weekDate) {
		// Stored exactly as given, with no HessianUtil check, so the getter can return null or
		// whatever the caller passed.
		this._w_weekDate = _w_weekDate;
	}

	public String get_w_newFilm() {
		return _w_newFilm;
	}

	public void set_w_newFilm(String _w_newFilm) {
		// Like _w_weekDate, no default is applied here.
		this._w_newFilm = _w_newFilm;
	}

	/**
	 * Each list field is written as "[]" when HessianUtil.listIsEmpty flags it and through
	 * HessianUtil.listToString otherwise. Plain string fields are appended directly, so one whose
	 * setter never ran prints as "null".
	 */
	@Override
	public String toString() {
		if (this == null) {
			return "FilmBean:[]";
		}
		StringBuilder builder = new StringBuilder();
		builder.append("FilmBean:[");
		builder.append("_h_filmName=").append(_h_filmName).append(",");
		builder.append("_h_filmPK=").append(_h_filmPK).append(",");
		builder.append("_h_filmId=").append(_h_filmId).append(",");
		builder.append("_h_filmCode=").append(_h_filmCode).append(",");
		builder.append("_h_showDate=").append(_h_showDate).append(",");
		builder.append("_w_seqCount=").append(_w_seqCount).append(",");
		builder.append("_h_favorNum=").append(_h_favorNum).append(",");
		builder.append("_h_allNum=").append(_h_allNum).append(",");
		builder.append("_w_like=").append(_w_like).append(",");
		builder.append("_h_filmDetailInfo=").append(_h_filmDetailInfo)
				.append(",");
		builder.append("_h_commentNum=").append(_h_commentNum).append(",");
		builder.append("_h_shareNum=").append(_h_shareNum).append(",");
		builder.append("_h_careNum=").append(_h_careNum).append(",");
		builder.append("_h_picList=")
				.append(HessianUtil.listIsEmpty(_h_picList) ? "[]"
						: HessianUtil.listToString(_h_picList)).append(",");
		builder.append("_h_posterList=")
				.append(HessianUtil.listIsEmpty(_h_posterList) ? "[]"
						: HessianUtil.listToString(_h_posterList)).append(",");
		builder.append("_w_imgList=")
				.append(HessianUtil.listIsEmpty(_w_imgList) ? "[]"
						: HessianUtil.listToString(_w_imgList)).append(",");
		builder.append("_h_dimensional=").append(_h_dimensional).append(",");
		builder.append("_h_leading=").append(_h_leading).append(",");
		builder.append("_h_regisseur=").append(_h_regisseur).append(",");
		builder.append("_h_filmTypeName=").append(_h_filmTypeName).append(",");
		builder.append("_h_area=").append(_h_area).append(",");
		builder.append("_h_duration=").append(_h_duration).append(",");
		builder.append("_h_filmYear=").append(_h_filmYear).append(",");
		// _h_newOrderId, _w_key and _w_weekDate are not written by this method, so they never
		// appear in its output.
		builder.append("_h_hotOrderId=").append(_h_hotOrderId).append(",");
		builder.append("_w_showFilm=")
				.append(HessianUtil.listIsEmpty(_w_showFilm) ? "[]"
						: HessianUtil.listToString(_w_showFilm)).append(",");
		builder.append("_h_comments=")
				.append(HessianUtil.listIsEmpty(_h_comments) ? "[]"
						: HessianUtil.listToString(_h_comments)).append(",");
		builder.append("_h_videoList=")
				.append(HessianUtil.listIsEmpty(_h_videoList) ? "[]"
						: HessianUtil.listToString(_h_videoList)).append(",");
		builder.append("_h_viewFocus=").append(_h_viewFocus).append(",");
		builder.append("_w_filmState=").append(_w_filmState).append(",");
		builder.append("_w_cityCode=").append(_w_cityCode).append(",");
		builder.append("_w_newFilm=").append(_w_newFilm).append(",");
		// The last field closes the bracket instead of adding a comma, so a field added after it
		// must take over the "]".
		builder.append("_w_attention=").append(_w_attention).append("]");
		return builder.toString();
	}

	/**
	 * @Discription 复制部分属性到新的影片对象
	 * @param oldFilm
	 * @return
	 */
	public static FilmBean getNewFilm(FilmBean oldFilm) {
		// Returns null for a null oldFilm; otherwise it copies only the fields set below. Fields
		// it skips, such as _h_filmId, _h_filmCode, _h_showDate, _h_favorNum, _h_allNum, _w_like,
		// _h_shareNum, _w_showFilm and both order ids, stay null in the copy because their setters
		// are never called.
		FilmBean film = null;
		if (oldFilm != null) {
			film = new FilmBean();
			// Each value goes back through its setter, so defaults are applied again: an oldFilm
			// whose _h_commentNum was never set (null) gives a copy holding "0".
			film.set_h_filmName(oldFilm.get_h_filmName());
			film.set_h_filmPK(oldFilm.get_h_filmPK());
			film.set_h_filmDetailInfo(oldFilm.get_h_filmDetailInfo());
			film.set_h_commentNum(oldFilm.get_h_commentNum());
			film.set_h_careNum(oldFilm.get_h_careNum());
			// Lists that are not flagged are stored by reference, so the copy and oldFilm share
			// the same picture, poster, image, comment and video list objects.
			film.set_h_picList(oldFilm.get_h_picList());
			film.set_h_posterList(oldFilm.get_h_posterList());
			film.set_w_imgList(oldFilm.get_w_imgList());
			film.set_h_dimensional(oldFilm.get_h_dimensional());
			film.set_h_leading(oldFilm.get_h_leading());
			film.set_h_regisseur(oldFilm.get_h_regisseur());
			film.set_h_filmTypeName(oldFilm.get_h_filmTypeName());
			film.set_h_area(oldFilm.get_h_area());
			film.set_h_duration(oldFilm.get_h_duration());
			film.set_h_filmYear(oldFilm.get_h_filmYear());
			film.set_h_comments(oldFilm.get_h_comments());
			film.set_h_videoList(oldFilm.get_h_videoList());
			film.set_h_viewFocus(oldFilm.get_h_viewFocus());
			film.set_w_filmState(oldFilm.get_w_filmState());
			film.set_w_cityCode(oldFilm.get_w_cityCode());
			film.set_w_attention(oldFilm.get_w_attention());
		}
		// Callers get null, not an empty FilmBean, when oldFilm is null, so the result must be
		// checked before use.
		return film;
	}
}
