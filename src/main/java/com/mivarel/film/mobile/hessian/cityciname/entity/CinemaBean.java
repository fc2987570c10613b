/*
 * Holds one cinema's details as a serializable bean: names, address, contact and hours, three
 * groups of special-room fields (plain, 3D and VIP), and a list of nearby WD20_CinemaAround
 * entries. Each field has a plain getter and setter that store or return the value with no checks
 * or conversion. Fields stay null until set, and setters may be called in any order. toString
 * renders every field on one line, passing the list to HessianUtil.listToString.
 */
package com.mivarel.film.mobile.hessian.cityciname.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 类说明：影院
 */

public class CinemaBean implements Serializable {

	/**
	 * Java serialization compares this fixed value when reading a stream, so changing it makes
	 * instances written under the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4884920427749300463L;
	/**
	 * Every field except _h_arounds is a String, so values the comments describe as counts, times
	 * or amounts arrive as text and are never parsed or validated in this class.
	 */
	private String _h_cinemaId; // 影院id
	private String _h_cinemaName; // 影院名称
	private String _h_cinemaShortName; // 影院短名称
	private String _h_logoPath; // logo地址
	private String _h_shopHours; // 营业时间
	private String _h_cityCode; // 所在城市
	private String _h_Address; // 地址
	/**
	 * Both state fields hold whatever text the sender supplied; no allowed set of values is
	 * enforced here.
	 */
	private String _h_state; // 状态
	private String _h_sell_state; // 是否开通了移动互联网支付
	private String _h_cinemaMap; // 影院电子地图说明
	private String _h_Linkman; // 联系人
	private String _h_Tel; // 电话
	private String _h_addTime; // 服务提供商入驻时间
	private String _h_busInfo; // 公交信息
	/**
	 * The plain group and the 3D group each repeat the same four fields (room, seat number,
	 * description, image), and the VIP group adds a fifth info field. Each suffixed name is a
	 * separate value with no link to the unsuffixed one.
	 */
	private String _h_sepecialRoom; // 特殊房型
	private String _h_sepecialSeatNum; // 特殊排数
	private String _h_sepecialRoomDesc; // 特殊房型描述
	private String _h_sepecialRoomImg; // 特殊房型描述图片
	private String _h_sepecialRoom3D; // 3D特殊房型
	private String _h_sepecialSeatNum3D; // 3D特殊排数
	private String _h_sepecialRoomDesc3D; // 3D特殊房型描述
	private String _h_sepecialRoomImg3D; // 3D特殊房型描述图片
	private String _h_sepecialRoomVIP;//VIP特殊房型
	private String _h_sepecialSeatNumVIP;//VIP特殊排数
	private String _h_sepecialRoomDescVIP;//VIP特殊房型描述
	private String _h_sepecialRoomImgVIP;//VIP特殊房型描述图片
	private String _h_sepecialInfoVIP; // VIP特殊信息
	private String _h_sepecialInfoBY1; // BY1特殊信息
	private String _h_Rebate; // 返利抵用券的值
	/**
	 * Only non-String field; it holds the caller's list object by reference, so later edits to
	 * that list through any holder are visible here.
	 */
	private List<WD20_CinemaAround> _h_arounds; // 影院周边信息列表
	/**
	 * Declared last, but toString prints it before _h_arounds, because the list is always appended
	 * at the end of the string.
	 */
	private String _h_seatNum;//座位总数

	public String get_h_cinemaId() {
		return _h_cinemaId;
	}

	public void set_h_cinemaId(String _h_cinemaId) {
		this._h_cinemaId = _h_cinemaId;
	}

	public String get_h_cinemaName() {
		return _h_cinemaName;
	}

	public void set_h_cinemaName(String _h_cinemaName) {
		this._h_cinemaName = _h_cinemaName;
	}

	/**
	 * The logo-path getter sits between the name and short-name accessors, and its setter comes
	 * after them; the pairing is by name only, so their position does not matter.
	 */
	public String get_h_logoPath() {
		return _h_logoPath;
	}

	public String get_h_cinemaShortName() {
		return _h_cinemaShortName;
	}

	public void set_h_cinemaShortName(String _h_cinemaShortName) {
		this._h_cinemaShortName = _h_cinemaShortName;
	}

	public void set_h_logoPath(String _h_logoPath) {
		this._h_logoPath = _h_logoPath;
	}

	public String get_h_shopHours() {
		return _h_shopHours;
	}

	public void set_h_shopHours(String _h_shopHours) {
		this._h_shopHours = _h_shopHours;
	}

	public String get_h_cityCode() {
		return _h_cityCode;
	}

	public void set_h_cityCode(String _h_cityCode) {
		this._h_cityCode = _h_cityCode;
	}

	public String get_h_Address() {
		return _h_Address;
	}

	public void set_h_Address(String _h_Address) {
		this._h_Address = _h_Address;
	}

	public String get_h_state() {
		return _h_state;
	}

	public void set_h_state(String _h_state) {
		this._h_state = _h_state;
	}

	public String get_h_sell_state() {
		return _h_sell_state;
	}

	public void set_h_sell_state(String _h_sell_state) {
		this._h_sell_state = _h_sell_state;
	}

	public String get_h_cinemaMap() {
		return _h_cinemaMap;
	}

	public void set_h_cinemaMap(String _h_cinemaMap) {
		this._h_cinemaMap = _h_cinemaMap;
	}

	public String get_h_Linkman() {
		return _h_Linkman;
	}

	public void set_h_Linkman(String _h_Linkman) {
		this._h_Linkman = _h_Linkman;
	}

	public String get_h_Tel() {
		return _h_Tel;
	}

	public void set_h_Tel(String _h_Tel) {
		this._h_Tel = _h_Tel;
	}

	/**
	 * Kept as raw text, so any date format check or conversion has to happen in the code that
	 * reads it.
	 */
	public String get_h_addTime() {
		return _h_addTime;
	}

	public void set_h_addTime(String _h_addTime) {
		this._h_addTime = _h_addTime;
	}

	public String get_h_busInfo() {
		return _h_busInfo;
	}

	public void set_h_busInfo(String _h_busInfo) {
		this._h_busInfo = _h_busInfo;
	}

	public String get_h_sepecialRoom() {
		return _h_sepecialRoom;
	}

	public void set_h_sepecialRoom(String _h_sepecialRoom) {
		this._h_sepecialRoom = _h_sepecialRoom;
	}

	public String get_h_sepecialSeatNum() {
		return _h_sepecialSeatNum;
	}

	public void set_h_sepecialSeatNum(String _h_sepecialSeatNum) {
		this._h_sepecialSeatNum = _h_sepecialSeatNum;
	}

	public String get_h_sepecialRoomDesc() {
		return _h_sepecialRoomDesc;
	}

	public void set_h_sepecialRoomDesc(String _h_sepecialRoomDesc) {
		this._h_sepecialRoomDesc = _h_sepecialRoomDesc;
	}

	public String get_h_sepecialRoomImg() {
		return _h_sepecialRoomImg;
	}

	public void set_h_sepecialRoomImg(String _h_sepecialRoomImg) {
		this._h_sepecialRoomImg = _h_sepecialRoomImg;
	}

	public String get_h_sepecialRoom3D() {
		return _h_sepecialRoom3D;
	}

	public void set_h_sepecialRoom3D(String _h_sepecialRoom3D) {
		this._h_sepecialRoom3D = _h_sepecialRoom3D;
	}

	public String get_h_sepecialSeatNum3D() {
		return _h_sepecialSeatNum3D;
	}

	public void set_h_sepecialSeatNum3D(String _h_sepecialSeatNum3D) {
		this._h_sepecialSeatNum3D = _h_sepecialSeatNum3D;
	}

	public String get_h_sepecialRoomDesc3D() {
		return _h_sepecialRoomDesc3D;
	}

	public void set_h_sepecialRoomDesc3D(String _h_sepecialRoomDesc3D) {
		this._h_sepecialRoomDesc3D = _h_sepecialRoomDesc3D;
	}

	public String get_h_sepecialRoomImg3D() {
		return _h_sepecialRoomImg3D;
	}

	public void set_h_sepecialRoomImg3D(String _h_sepecialRoomImg3D) {
		this._h_sepecialRoomImg3D = _h_sepecialRoomImg3D;
	}

	public String get_h_sepecialRoomVIP() {
		return _h_sepecialRoomVIP;
	}

	public void set_h_sepecialRoomVIP(String _h_sepecialRoomVIP) {
		this._h_sepecialRoomVIP = _h_sepecialRoomVIP;
	}

	public String get_h_sepecialSeatNumVIP() {
		return _h_sepecialSeatNumVIP;
	}

	public void set_h_sepecialSeatNumVIP(String _h_sepecialSeatNumVIP) {
		this._h_sepecialSeatNumVIP = _h_sepecialSeatNumVIP;
	}

	public String get_h_sepecialRoomDescVIP() {
		return _h_sepecialRoomDescVIP;
	}

	public void set_h_sepecialRoomDescVIP(String _h_sepecialRoomDescVIP) {
		this._h_sepecialRoomDescVIP = _h_sepecialRoomDescVIP;
	}

	public String get_h_sepecialRoomImgVIP() {
		return _h_sepecialRoomImgVIP;
	}

	public void set_h_sepecialRoomImgVIP(String _h_sepecialRoomImgVIP) {
		this._h_sepecialRoomImgVIP = _h_sepecialRoomImgVIP;
	}

	public String get_h_sepecialInfoVIP() {
		return _h_sepecialInfoVIP;
	}

	public void set_h_sepecialInfoVIP(String _h_sepecialInfoVIP) {
		this._h_sepecialInfoVIP = _h_sepecialInfoVIP;
	}

	public String get_h_sepecialInfoBY1() {
		return _h_sepecialInfoBY1;
	}

	public void set_h_sepecialInfoBY1(String _h_sepecialInfoBY1) {
		this._h_sepecialInfoBY1 = _h_sepecialInfoBY1;
	}

	/**
	 * Any arithmetic on this value needs a parse first, and that parse can fail on empty or
	 * non-numeric text.
	 */
	public String get_h_Rebate() {
		return _h_Rebate;
	}

	public void set_h_Rebate(String _h_Rebate) {
		this._h_Rebate = _h_Rebate;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
	 * changes this bean's contents.
	 */
	public List<WD20_CinemaAround> get_h_arounds() {
		return _h_arounds;
	}

	/**
	 * Stores the given reference, which may be null; the list is not copied and its entries are
	 * not checked.
	 */
	public void set_h_arounds(List<WD20_CinemaAround> _h_arounds) {
		this._h_arounds = _h_arounds;
	}

	public String get_h_seatNum() {
		return _h_seatNum;
	}

	public void set_h_seatNum(String _h_seatNum) {
		this._h_seatNum = _h_seatNum;
	}

	/**
	 * Produces a one-line dump for logging. The dump shows field values in a fixed order that
	 * differs from declaration order only in that _h_seatNum comes before _h_arounds.
	 */
	@Override
	public String toString() {
		// StringBuilder.append writes the text "null" for unset String fields, so a bean with only
		// _h_cinemaId set to "12" starts as
		// "CinemaBean:[_h_cinemaId=12,_h_cinemaName=null,_h_cinemaShortName=null". The list is
		// rendered by HessianUtil.listToString rather than List.toString, and the whole string
		// closes with "]".
		return this == null ? "CinemaBean:null" : 
			new StringBuilder("CinemaBean:[_h_cinemaId=").append(_h_cinemaId)
				.append(",_h_cinemaName=").append(_h_cinemaName)
				.append(",_h_cinemaShortName=").append(_h_cinemaShortName)
				.append(",_h_logoPath=").append(_h_logoPath)
				.append(",_h_shopHours=").append(_h_shopHours)
				.append(",_h_cityCode=").append(_h_cityCode)
				.append(",_h_Address=").append(_h_Address)
				.append(",_h_state=").append(_h_state)
				.append(",_h_sell_state=").append(_h_sell_state)
				.append(",_h_cinemaMap=").append(_h_cinemaMap)
				.append(",_h_Linkman=").append(_h_Linkman)
				.append(",_h_Tel=").append(_h_Tel)
				.append(",_h_addTime=").append(_h_addTime)
				.append(",_h_busInfo=").append(_h_busInfo)
				.append(",_h_sepecialRoom=").append(_h_sepecialRoom)
				.append(",_h_sepecialSeatNum=").append(_h_sepecialSeatNum)
				.append(",_h_sepecialRoomDesc=").append(_h_sepecialRoomDesc)
				.append(",_h_sepecialRoomImg=").append(_h_sepecialRoomImg)
				.append(",_h_sepecialRoom3D=").append(_h_sepecialRoom3D)
				.append(",_h_sepecialSeatNum3D=").append(_h_sepecialSeatNum3D)
				.append(",_h_sepecialRoomDesc3D=").append(_h_sepecialRoomDesc3D)
				.append(",_h_sepecialRoomImg3D=").append(_h_sepecialRoomImg3D)
				.append(",_h_sepecialRoomVIP=").append(_h_sepecialRoomVIP)
				.append(",_h_sepecialSeatNumVIP=").append(_h_sepecialSeatNumVIP)
				.append(",_h_sepecialRoomDescVIP=").append(_h_sepecialRoomDescVIP)
				.append(",_h_sepecialRoomImgVIP=").append(_h_sepecialRoomImgVIP)
				.append(",_h_sepecialInfoVIP=").append(_h_sepecialInfoVIP)
				.append(",_h_sepecialInfoBY1=").append(_h_sepecialInfoBY1)
				.append(",_h_Rebate=").append(_h_Rebate)
				.append(",_h_seatNum=").append(_h_seatNum)
				.append(",_h_arounds=").append(HessianUtil.listToString(_h_arounds))
				.append("]").toString();
	}	

}
