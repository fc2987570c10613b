/*
 * Uploads a bitmap as a picture, showing a shared progress dialog until the request's callback
 * runs, then hands the uploaded picture name or the server message to a NetUpLoadImageListener.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.mirero.app.cinema.net.PicUploadAPI;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

public class UpLoadPhotoUtil {

	/**
	 * 上传图片
	 * 
	 * @param bitmap
	 */
	public void upLoadPhoto(final Context context,Bitmap bitmap,final NetUpLoadImageListener upLoadPhoto){
		DialogUtils.getInstance().displayProgressLoadingDialog(context);
		PicUploadAPI api = new PicUploadAPI(bitmap);
		new WandaHttpResponseHandler(api,new BasicResponse.APIFinishCallback(){
			@Override
			public void OnRemoteApiFinish(BasicResponse response){
				DialogUtils.getInstance().dismissProgressDialog();
				// Status 0 is success, and only then is the response cast to the upload response
				// to read picName. The dialog is dismissed first in both cases.
				if (response.status == 0){
					PicUploadAPI.UploadPicAPIResponse r = (PicUploadAPI.UploadPicAPIResponse) response;
					upLoadPhoto.upLoadImageSuccess(r.picName);
				} else{
					upLoadPhoto.upLoadImageFail(response.msg);
				}
			}
		});
		WandaRestClient.execute(api);
	}

	public interface NetUpLoadImageListener {
		void upLoadImageSuccess(String icon);

		void upLoadImageFail(String message);
	}

}
