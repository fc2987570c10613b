/*
 * Holds an image URL, a title and a video URL for one film video. Each setter stores its value
 * unchanged, and toString prints the three fields in that order.
 */
package com.mivarel.film.mobile.module.basicinfo.entity;

import java.io.Serializable;

public class WD20_FilmVideoEntity implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    
    /**
     * _h_imgUrl and _h_title have the same names as in WD20_FilmImgEntity, but the two classes
     * share no type.
     */
    private String _h_imgUrl;
    
    private String _h_title;
    
    private String _h_videoUrl;

    public String get_h_imgUrl() {
        return _h_imgUrl;
    }

    public void set_h_imgUrl(String _h_imgUrl) {
        this._h_imgUrl = _h_imgUrl;
    }

    public String get_h_title() {
        return _h_title;
    }

    public void set_h_title(String _h_title) {
        this._h_title = _h_title;
    }

    public String get_h_videoUrl() {
        return _h_videoUrl;
    }

    public void set_h_videoUrl(String _h_videoUrl) {
        this._h_videoUrl = _h_videoUrl;
    }

    @Override
    public String toString(){
        return "WD20_FilmVideoEntity:[_h_imgUrl="+_h_imgUrl
                +",_h_title="+_h_title
                +",_h_videoUrl="+_h_videoUrl
                +"]";
    }

}
