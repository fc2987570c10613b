/*
 * Implements the setup tasks by copying four raw resources to fixed FileDirAndPath locations,
 * either on external storage or under a data directory resolved once from the context. Every copy
 * method copies only when its target file is absent, so an existing file is never overwritten.
 * Each copy logs and swallows its exceptions. The external-storage variants first check for an
 * sdcard and create the target directory, while the data-dir variants do neither here.
 * getVersionNum reads the properties file these methods copy, and deleteXml2Pro2Font clears the
 * directories so the copies can run again.
 */
package com.calvotor.app.business;

import android.content.Context;

import com.calvotor.app.R;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.FileUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.PropertiesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务支持实现类
 *
 */
public class MApplicationBusinessImpl implements MApplicationBusiness {
    
    /**
     * 类名称
     */
    public static final String CLASSNAME = MApplicationBusinessImpl.class.getName();

    /**
     * 
     *上下文
     */
    private Context _context = null;
    
    /**
     * 
     * data目录
     */
    private String _dataDir = null;
    
    /**
     * The data directory is fixed for the object's lifetime, and every data-dir path below is this
     * prefix plus a relative PATH2 constant.
     */
    public MApplicationBusinessImpl(Context context) {
        _context = context;
        _dataDir = FileDirAndPath.getDataDir(_context);
    }

    @Override
    public String getVersionNum() {
        String path = _context.getFilesDir().getAbsolutePath();
        // The files path is only logged; the version lookup below passes both the external and the
        // data-dir properties paths, with "-1" as its fallback argument.
        LogUtil.log(CLASSNAME + "---getVersionNum()---path:" + path);
        // 获取版本号
        String versionNum = PropertiesUtil.getProperty(FileDirAndPath.Properties.PROPROPERTIESPATH, _dataDir 
                + FileDirAndPath.Properties.PROPROPERTIESPATH2, "versionNum", "-1");
        LogUtil.log(CLASSNAME + "---getVersionNum()---versionNum:" + versionNum);
        return versionNum;
    }

    @Override
    public void deleteXml2Pro2Font() {
        LogUtil.log(CLASSNAME + "---deleteXml2Pro2Font()");
        // The data directory itself is in this list, so data-dir copies are removed along with the
        // external ones; the copy methods then see missing targets and copy again.
        List<String> dirs = new ArrayList<String>();
        dirs.add(FileDirAndPath.Xml.XMLDIR);
        dirs.add(FileDirAndPath.Properties.PRODIR);
        dirs.add(FileDirAndPath.Font.FONTDIR);
        dirs.add(_dataDir);
        FileUtil.deleteDirAndFiles(dirs);
    }

    @Override
    public void copyCitysXmLToSdcard() {
        //判断sdcard是否存在
        if(FileUtil.isHaveSdcard()){
            LogUtil.log(CLASSNAME + "---copyCitysXmLToSdcard()---sdcard is have");
            File cityXmlPath = new File(FileDirAndPath.Xml.CITYESXMLPATH);
            // Copies only when absent: an existing file, even a stale or partial one, is kept as
            // is.
            if(!cityXmlPath.exists()){
                LogUtil.log(CLASSNAME + "---copyCitysXmLToSdcard()---citys.xml is not have");
                // Makes the XML directory first so the target's parent exists before copyResFile
                // writes.
                FileUtil.createSomeDir(FileDirAndPath.Xml.XMLDIR);
                try {
                    LogUtil.log(CLASSNAME + "---copyCitysXmLToSdcard()---citys.xml copy to sdcard");
                    // Any exception from the copy is logged and swallowed, and the caller gets no
                    // sign that the file is missing.
                    FileUtil.copyResFile(_context, R.raw.cityes, FileDirAndPath.Xml.CITYESXMLPATH);
                } catch (Exception e) {
                    LogUtil.log(CLASSNAME + "---copyCitysXmLToSdcard()---citys.xml copy to sdcard exception");
                    LogUtil.log(e);
                }
            }else{
                LogUtil.log(CLASSNAME + "---copyCitysXmLToSdcard()---citys.xml is have");
            }
        }else{
            // Without external storage nothing is copied here; the data-dir copy is a separate
            // call.
            LogUtil.log(CLASSNAME + "---copyCitysXmLToSdcard()---sdcard is not have");
        }
    }
    
    @Override
    public void copyCitysXmlToDataDir() {
        LogUtil.log(CLASSNAME + "---copyCitysXmlToDataDir()");
        // Unlike the sdcard variant, this needs no storage check and creates no directory here.
        File cityXmlPath = new File(_dataDir + FileDirAndPath.Xml.CITYESXMLPATH2);
        if(!cityXmlPath.exists()){
            LogUtil.log(CLASSNAME + "---copyCitysXmlToDataDir()---citys.xml is not have");
            try {
                LogUtil.log(CLASSNAME + "---copyCitysXmlToDataDir()---citys.xml copy to datadir");
                // Same raw resource, R.raw.cityes, as the external copy.
                FileUtil.copyResFile(_context, R.raw.cityes, _dataDir + FileDirAndPath.Xml.CITYESXMLPATH2);
            } catch (Exception e) {
                LogUtil.log(CLASSNAME + "---copyCitysXmlToDataDir()---citys.xml copy to datadir exception");
                LogUtil.log(e);
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyCitysXmlToDataDir()---citys.xml is have");
        }
    }

    @Override
    public void copyCinemasXmlToSdcard() {
        //判断sdcard是否存在
        if(FileUtil.isHaveSdcard()){
            LogUtil.log(CLASSNAME + "---copyCinemasXmlToSdcard()---sdcard is have");
            File cityXmlPath = new File(FileDirAndPath.Xml.CINEMAXMLPATH);
            if(!cityXmlPath.exists()){
                LogUtil.log(CLASSNAME + "---copyCinemasXmlToSdcard()---cinema.xml is not have");
                // The cinema file shares XMLDIR with the city file, so the directory may already
                // exist; it is made again only as a precaution.
                FileUtil.createSomeDir(FileDirAndPath.Xml.XMLDIR);
                try {
                    LogUtil.log(CLASSNAME + "---copyCinemasXmlToSdcard()---cinema.xml copy to sdcard");
                    // Any failure is logged only, as with the city copy.
                    FileUtil.copyResFile(_context, R.raw.cinemas, FileDirAndPath.Xml.CINEMAXMLPATH);
                } catch (Exception e) {
                    LogUtil.log(CLASSNAME + "---copyCinemasXmlToSdcard()---cinema.xml copy to sdcard exception");
                    LogUtil.log(e);
                }
            }else{
                LogUtil.log(CLASSNAME + "---copyCinemasXmlToSdcard()---cinema.xml is have");
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyCinemasXmlToSdcard()---sdcard is not have");
        }
    }
    
    @Override
    public void copyCinemasXmlToDataDir() {
        LogUtil.log(CLASSNAME + "---copyCinemasXmlToDataDir()");
        File cityXmlPath = new File(_dataDir + FileDirAndPath.Xml.CINEMAXMLPATH2);
        if(!cityXmlPath.exists()){
            LogUtil.log(CLASSNAME + "---copyCinemasXmlToDataDir()---cinema.xml is not have");
            try {
                LogUtil.log(CLASSNAME + "---copyCinemasXmlToDataDir()---cinema.xml copy to datadir");
                // Same R.raw.cinemas resource, written under the data directory.
                FileUtil.copyResFile(_context, R.raw.cinemas, _dataDir + FileDirAndPath.Xml.CINEMAXMLPATH2);
            } catch (Exception e) {
                LogUtil.log(CLASSNAME + "---copyCinemasXmlToDataDir()---cinema.xml copy to datadir exception");
                LogUtil.log(e);
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyCinemasXmlToDataDir()---cinema.xml is have");
        }
    }

    @Override
    public void copyProToSdcard() {
        //判断sdcard是否存在
        if(FileUtil.isHaveSdcard()){
            LogUtil.log(CLASSNAME + "---copyProToSdcard()---sdcard is have");
            File cityXmlPath = new File(FileDirAndPath.Properties.PROPROPERTIESPATH);
            if(!cityXmlPath.exists()){
                LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties is not have");
                // PRODIR holds the properties file that getVersionNum reads.
                FileUtil.createSomeDir(FileDirAndPath.Properties.PRODIR);
                try {
                    LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties copy to sdcard");
                    // This external path is the first of the two paths that getVersionNum passes
                    // to PropertiesUtil.
                    FileUtil.copyResFile(_context, R.raw.pro, FileDirAndPath.Properties.PROPROPERTIESPATH);
                } catch (Exception e) {
                    LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties copy to sdcard exception");
                    LogUtil.log(e);
                }
            }else{
                LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties is have");
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyProToSdcard()---sdcard is not have");
        }
    }
    
    @Override
    public void copyProToDataDir() {
        LogUtil.log(CLASSNAME + "---copyProToSdcard()---sdcard is have");
        File cityXmlPath = new File(_dataDir + FileDirAndPath.Properties.PROPROPERTIESPATH2);
        if(!cityXmlPath.exists()){
            LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties is not have");
            try {
                LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties copy to datadir");
                // This data-dir path is the second path that getVersionNum uses.
                FileUtil.copyResFile(_context, R.raw.pro, _dataDir + FileDirAndPath.Properties.PROPROPERTIESPATH2);
            } catch (Exception e) {
                LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties copy to datadir exception");
                LogUtil.log(e);
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyProToSdcard()---pro.properties is have");
        }
    }

    @Override
    public void copyFontToSdcard() {
        //判断sdcard是否存在
        if(FileUtil.isHaveSdcard()){
            LogUtil.log(CLASSNAME + "---copyFontToSdcard()---sdcard is have");
            File cityXmlPath = new File(FileDirAndPath.Font.FONTPATH);
            if(!cityXmlPath.exists()){
                LogUtil.log(CLASSNAME + "---copyFontToSdcard()---font is not have");
                // Font directory is created before copying the R.raw.weiruanyahei resource.
                FileUtil.createSomeDir(FileDirAndPath.Font.FONTDIR);
                try {
                    LogUtil.log(CLASSNAME + "---copyFontToSdcard()---font copy to sdcard");
                    FileUtil.copyResFile(_context, R.raw.weiruanyahei, FileDirAndPath.Font.FONTPATH);
                } catch (Exception e) {
                    LogUtil.log(CLASSNAME + "---copyFontToSdcard()---font copy to sdcard exception");
                    LogUtil.log(e);
                }
            }else{
                LogUtil.log(CLASSNAME + "---copyFontToSdcard()---font is have");
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyFontToSdcard()---sdcard is not have");
        }
    }
    
    @Override
    public void copyFontToDataDir() {
        LogUtil.log(CLASSNAME + "---copyFontToDataDir()---sdcard is have");
        File cityXmlPath = new File(_dataDir + FileDirAndPath.Font.FONTPATH2);
        if(!cityXmlPath.exists()){
            LogUtil.log(CLASSNAME + "---copyFontToDataDir()---font is not have");
            try {
                LogUtil.log(CLASSNAME + "---copyFontToDataDir()---font copy to sdcard");
                // Same font resource, written under the data directory; errors are logged only.
                FileUtil.copyResFile(_context, R.raw.weiruanyahei, _dataDir + FileDirAndPath.Font.FONTPATH2);
            } catch (Exception e) {
                LogUtil.log(CLASSNAME + "---copyFontToDataDir()---font copy to sdcard exception");
                LogUtil.log(e);
            }
        }else{
            LogUtil.log(CLASSNAME + "---copyFontToDataDir()---font is have");
        }
    }
}
