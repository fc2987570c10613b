/*
 * Loads another user's public profile through the FileNetworkModel base: initUserPublic sets the
 * target uid and seed object, getReadNetworkApi builds the request from that uid, getAPIResponse
 * unwraps the reply, and getOther reads through the base or from the seed depending on
 * mUserInfoType.
 */
package com.mirero.app.cinema.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.app.cinema.net.OtherAPI;
import com.mirero.app.cinema.net.OtherResponse;
import com.mirero.sdk.model.FileNetworkModel;
import com.mirero.sdk.model.NetworkObject;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaServerAPI;

public class OtherModel extends FileNetworkModel {

  private String mOtherId;

  // user_info_type != 0 表示是从网络读取的用户信息
  // user_info_type == 0 表示是从本地内存中读取的用户信息
  private int mUserInfoType = 1;
  
  public OtherModel(Context context) {
    super(context);
  }

  /**
   * Returns false and keeps no object when isReady() holds after mObject is cleared; otherwise it
   * stores userPublic and returns true.
   */
  public boolean initUserPublic(Other userPublic, int user_info_type, String uid) {
    mUserInfoType = user_info_type;
    mOtherId = uid;
    mObject = null;
    boolean isReadyResult = false;
    // 判断用户是否已经从服务器上获得了数据
    if (this.isReady()) {
      isReadyResult = false;
    } else {
      mObject = userPublic;
      if (mUserInfoType != 0) {
        super.getReadOnlyObject();
      }
      isReadyResult = true;
    }
    return isReadyResult;
  }

  @Override
  protected void notifyModelChange(int action) {
    // Only action 2 sends a broadcast; every other action is dropped, and the base implementation
    // is not called.
    if (action == 2) {
      LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext.getApplicationContext());
      Intent intent = new Intent("com.mirero.app.cinema.USERCHANGED");
      lbm.sendBroadcast(intent);
    }
  }

  @Override
  protected WandaServerAPI getReadNetworkApi() {
    // Reads mOtherId, so initUserPublic must set the uid before any read is issued.
    return new OtherAPI(mOtherId, this);
  }

  @Override
  protected NetworkObject getAPIResponse(BasicResponse response) {
    return ((OtherResponse) response).mUserPublic;
  }

  @Override
  protected WandaServerAPI getWriteNetworkApi(NetworkObject object) {
    return null;
  }

  public Other getOther() {
    Other result;
    if (mUserInfoType != 0) {
      result = (Other) this.getReadOnlyObject();
    } else {
      result = (Other) mObject;
    }
    return result;
  }



}
