/*
 * Holds an image id, a film key, an image name and an image URL as strings. The setters store
 * values unchanged, and toString prints all four.
 */
package com.mivarel.film.mobile.module.basicinfo.entity;

import java.io.Serializable;

public class WD20_ImageObject implements Serializable{
    /**
     * Unlike the 1L used by the other entities here, this is a specific value. Changing it stops
     * Java serialization from reading instances written with the current value.
     */
    private static final long serialVersionUID = 5907998166258586831L;
    /**
     *图片ID
     */
    private String _h_imgId;
    
    /**
     * 影片主键
     */
    private String _h_filmPK;
    /**
     * 图片名称
     */
    private String _h_imageName;
    
    private String _h_imgUrl;
    
    public String get_h_imgId() {
        return _h_imgId;
    }
    
    
    public void set_h_imgId(String _h_imgId) {
        this._h_imgId = _h_imgId;
    }
    
    
    public String get_h_filmPK() {
        return _h_filmPK;
    }
    public void set_h_filmPK(String _h_filmPK) {
        this._h_filmPK = _h_filmPK;
    }
    public String get_h_imageName() {
        return _h_imageName;
    }
    public void set_h_imageName(String _h_imageName) {
        this._h_imageName = _h_imageName;
    }
    
    public String get_h_imgUrl() {
        return _h_imgUrl;
    }
    
    public void set_h_imgUrl(String _h_imgUrl) {
        this._h_imgUrl = _h_imgUrl;
    }

    @Override
    public String toString(){
        return "WD20_ImageObject:[_h_imgId="+_h_imgId
                +",_h_filmPK="+_h_filmPK
                +",_h_imageName="+_h_imageName
                +",_h_imgUrl="+_h_imgUrl
                +"]";
    }
}
