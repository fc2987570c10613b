/*
 * Uploads a picture: the constructor compresses the bitmap to JPEG and Base64-encodes it once,
 * getRequestParams adds that text as pic to the base parameters, and UploadPicAPIResponse carries
 * the picname from the answer.
 */
package com.mirero.app.cinema.net;

import android.graphics.Bitmap;
import android.util.Base64;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片：JPEG 的 Base64 文本，服务器答复存下的图片名
 */
public class PicUploadAPI extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/util/picupload";

    private final String mPic;

    public PicUploadAPI(Bitmap bitmap) {
        super(RELATIVE_URL);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 of 100; encoding happens here, so the bitmap is not kept and later
        // changes to it are not uploaded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP yields a single line of text without line breaks.
        mPic = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("pic", mPic);
        return ret;
    }

    @Override
    protected int getHttpRequestType() {
        // Returns 2, the same request type that the trade requests return.
        return 2;
    }

    @Override
    public UploadPicAPIResponse parseResponse(JSONObject json) {
        try {
            return new UploadPicAPIResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class UploadPicAPIResponse extends BasicResponse {

        public final String picName;

        public UploadPicAPIResponse(JSONObject json) throws JSONException {
            super(json);
            // picName is empty when the answer has no picname.
            picName = json.optString("picname");
        }
    }
}
