package com.mivarel.film.mobile.hessian.cityciname.entity;

import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;

import java.io.Serializable;
import java.util.List;

/** 
 * 类说明:查询影院字典接口返回结果
 * DictResult
 */
public class DictResult implements Serializable{

	/**
	 * Fixed so that previously serialized results still deserialize; changing it breaks reading
	 * older streams.
	 */
	private static final long serialVersionUID = 6607281505060339917L;
	
	/** 
	 * resultCode:返回代码 
	 */ 
	private String resultCode;

    /** 
     * resultDesc:结果描述 
     */ 
    private String resultDesc;

	/** 
	 * cities:城市List 
	 */ 
	private List<DictBean> cities;

	/** 
	 * cinemas:影院List 
	 */ 
	private List<DictBean> cinemas;

	/** 
	 * advert:广告位
	 */ 
	private WD20_Advertisement advert;

	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}

	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * @return the resultDesc
	 */
	public String getResultDesc() {
		return resultDesc;
	}

	/**
	 * @param resultDesc the resultDesc to set
	 */
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	/**
	 * @return the cities
	 */
	public List<DictBean> getCities() {
		// Returns the stored list itself, so callers that modify it change this result.
		return cities;
	}

	/**
	 * @param cities the cities to set
	 */
	public void setCities(List<DictBean> cities) {
		this.cities = cities;
	}

	/**
	 * @return the cinemas
	 */
	public List<DictBean> getCinemas() {
		return cinemas;
	}

	/**
	 * @param cinemas the cinemas to set
	 */
	public void setCinemas(List<DictBean> cinemas) {
		this.cinemas = cinemas;
	}

	/**
	 * @return the advert
	 */
	public WD20_Advertisement getAdvert() {
		return advert;
	}

	/**
	 * @param advert the advert to set
	 */
	public void setAdvert(WD20_Advertisement advert) {
		this.advert = advert;
	}

	@Override
	public String toString() {
	    // Only resultCode, resultDesc and advert are printed; the cities and cinemas lists do not
	    // appear. A null advert prints as an empty value, not "null".
	    return new StringBuilder("DictResult:[resultCode=").append(resultCode).append(",")
                .append("resultDesc=").append(resultDesc).append(",")
                .append("advert=").append(advert==null ? "": advert.toString())
                .append("]").toString();
	}

}
