/*
 * Carries a photo as a user id, a file name, the raw bytes and a separate length value in one
 * Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class UploadUserPhoto_bySelfBean implements Serializable {

    private String sUserID;// 用户ID
    private String sFileName;// 文件名
    private byte[] bFilebody;// 文件流
    /**
     * Set on its own; nothing ties it to bFilebody.length, so callers must keep the two equal.
     */
    private int iFileLen;// 文件长度

    public String getsUserID() {
        return sUserID;
    }

    public void setsUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    public String getsFileName() {
        return sFileName;
    }

    public void setsFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public byte[] getbFilebody() {
        return bFilebody;
    }

    public void setbFilebody(byte[] bFilebody) {
        this.bFilebody = bFilebody;
    }

    public int getiFileLen() {
        return iFileLen;
    }

    public void setiFileLen(int iFileLen) {
        this.iFileLen = iFileLen;
    }

}
