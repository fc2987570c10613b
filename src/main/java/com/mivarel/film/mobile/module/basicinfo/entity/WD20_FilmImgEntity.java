/*
 * Holds a title and an image URL string for one film image, with plain accessors and a toString
 * that prints both.
 */
package com.mivarel.film.mobile.module.basicinfo.entity;

import java.io.Serializable;

public class WD20_FilmImgEntity implements Serializable{   
   
    private static final long serialVersionUID = 1L;
    
    private String _h_title;
    
    private String _h_imgUrl;

    public String get_h_title() {
        return _h_title;
    }

    public void set_h_title(String _h_title) {
        this._h_title = _h_title;
    }

    public String get_h_imgUrl() {
        return _h_imgUrl;
    }

    public void set_h_imgUrl(String _h_imgUrl) {
        this._h_imgUrl = _h_imgUrl;
    }

    /**
     * A field that was never set prints as the text null.
     */
    @Override
    public String toString(){
        return "WD20_FilmImgEntity:[_h_title="+_h_title
                +",_h_imgUrl="+_h_imgUrl
                +"]";
    }

}
