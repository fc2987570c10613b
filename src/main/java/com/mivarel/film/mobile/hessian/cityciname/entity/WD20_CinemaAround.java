package com.mivarel.film.mobile.hessian.cityciname.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;

/** 
 * 类说明: 影院周边店家
 * WD20_CinemaAround
 */
public class WD20_CinemaAround implements Serializable{

	/**
	 * Fixed so that previously serialized entries still deserialize; changing it breaks reading
	 * older streams.
	 */
	private static final long serialVersionUID = 8012344345265643510L;

	/** 
	 * _h_aroundId:周边店家id
	 */ 
	private String _h_aroundId;
	
	/** 
	 * _h_cinemaId:归属影院 
	 */ 
	private String _h_cinemaId;
	
	/** 
	 * _h_name:周边店家名称
	 */ 
	private String _h_name;

	/** 
	 * _h_address:地址 
	 */ 
	private String _h_address;

	/** 
	 * _h_imgUrl:相关图片地址 
	 */ 
	private String _h_imgUrl;

	/**
	 * @return the _h_aroundId
	 */
	public String get_h_aroundId() {
		return _h_aroundId;
	}

	/**
	 * @param _h_aroundId the _h_aroundId to set
	 */
	public void set_h_aroundId(String _h_aroundId) {
		this._h_aroundId = _h_aroundId;
	}

	/**
	 * @return the _h_cinemaId
	 */
	public String get_h_cinemaId() {
		return _h_cinemaId;
	}

	/**
	 * @param _h_cinemaId the _h_cinemaId to set
	 */
	public void set_h_cinemaId(String _h_cinemaId) {
		this._h_cinemaId = _h_cinemaId;
	}

	/**
	 * @return the _h_name
	 */
	public String get_h_name() {
		return _h_name;
	}

	/**
	 * @param _h_name the _h_name to set
	 */
	public void set_h_name(String _h_name) {
		this._h_name = _h_name;
	}

	/**
	 * @return the _h_address
	 */
	public String get_h_address() {
		return _h_address;
	}

	/**
	 * @param _h_address the _h_address to set
	 */
	public void set_h_address(String _h_address) {
		this._h_address = _h_address;
	}

	/**
	 * @return the _h_imgUrl
	 */
	public String get_h_imgUrl() {
		return _h_imgUrl;
	}

	/**
	 * @param _h_imgUrl the _h_imgUrl to set
	 */
	public void set_h_imgUrl(String _h_imgUrl) {
		this._h_imgUrl = _h_imgUrl;
	}

	@Override
	public String toString() {
		// Unset fields print as "null" through StringBuilder.append.
		return new StringBuilder("WD20_CinemaAround:[_h_aroundId=")
				.append(_h_aroundId)
				.append(",_h_cinemaId=").append(_h_cinemaId)
				.append(",_h_name=").append(_h_name)
				.append(",_h_address=").append(_h_address)
				.append(",_h_imgUrl=").append(_h_imgUrl)
				.append("]").toString();
	}
	
	/**
	 * True only when HessianUtil.isNull holds for all five fields; any one field that fails that
	 * test makes the entry count as present. A new field must join this chain, or entries carrying
	 * only that field are treated as empty.
	 */
	public boolean isNull(){
        return HessianUtil.isNull(_h_aroundId)
        && HessianUtil.isNull(_h_cinemaId)
        && HessianUtil.isNull(_h_name)
        && HessianUtil.isNull(_h_address)
        && HessianUtil.isNull(_h_imgUrl);
	}

}
