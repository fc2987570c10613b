/*
 * Declares the app's setup tasks: reading the version number, deleting prepared files, and copying
 * bundled city, cinema, properties and font files.
 */
package com.calvotor.app.business;

/**
 * 业务支持接口
 *
 */
public interface MApplicationBusiness {
    
    String getVersionNum();
    
    /**
     * 
     * 删除Xml、Pro、Font
     */
    void deleteXml2Pro2Font();
    
    void copyCitysXmLToSdcard();
    
    void copyCitysXmlToDataDir();

    void copyCinemasXmlToSdcard();
    
    void copyCinemasXmlToDataDir();
    
    void copyProToSdcard();
    
    void copyProToDataDir();
    
    void copyFontToSdcard();
    
    void copyFontToDataDir();

}
