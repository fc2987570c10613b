package com.mivarel.film.mobile.hessian.cityciname.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

/** 
 * 类说明: 影院城市字典 
 */
public class DictBean implements Serializable {
    
    /**
     * Fixed so that previously serialized dictionary entries still deserialize; changing it breaks
     * reading older streams.
     */
    private static final long serialVersionUID = 6019645233286597799L;

    /** 
     * _w_headerLetter:字典首字母 
     */ 
    private String _w_headerLetter;
    
    /** 
     * _w_headerKey:字典首字母类型 
     */ 
    private String _w_headerKey;
    
    /** 
     * _w_dataKey:数据类型 
     */ 
    private String _w_dataKey;
    
    /** 
     * _w_data:数据详情List 
     */ 
    private List<String> _w_data;

    /**
     * @return the _w_headerLetter
     */
    public String get_w_headerLetter() {
        return _w_headerLetter;
    }

    /**
     * @param _w_headerLetter the _w_headerLetter to set
     */
    public void set_w_headerLetter(String _w_headerLetter) {
        this._w_headerLetter = _w_headerLetter;
    }

    /**
     * @return the _w_headerKey
     */
    public String get_w_headerKey() {
        return _w_headerKey;
    }

    /**
     * @param _w_headerKey the _w_headerKey to set
     */
    public void set_w_headerKey(String _w_headerKey) {
        this._w_headerKey = _w_headerKey;
    }

    /**
     * @return the _w_dataKey
     */
    public String get_w_dataKey() {
        return _w_dataKey;
    }

    /**
     * @param _w_dataKey the _w_dataKey to set
     */
    public void set_w_dataKey(String _w_dataKey) {
        this._w_dataKey = _w_dataKey;
    }

    /**
     * @return the _w_data
     */
    public List<String> get_w_data() {
        // Returns the stored list itself, so callers that modify it change this bean.
        return _w_data;
    }

    /**
     * @param _w_data the _w_data to set
     */
    public void set_w_data(List<String> _w_data) {
        // Stores the given list reference without copying it; null is accepted.
        this._w_data = _w_data;
    }

    @Override
    public String toString() {
        // The _w_data list is formatted by HessianUtil.listToString, and unset string fields print
        // as "null".
        return new StringBuilder("DictBean:[,_w_headerLetter=")
                .append(_w_headerLetter)
                .append(",_w_headerKey=").append(_w_headerKey)
                .append(",_w_dataKey=").append(_w_dataKey)
                .append(",_w_data=").append(HessianUtil.listToString(_w_data))
                .append("]").toString();
    }

}
