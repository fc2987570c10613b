/*
 * Asks the server whether a third-party account is bound, sending the account identifier and a
 * numeric source. getRequestParams adds both to the superclass's parameters. parseResponse hands
 * the reply and the UserModel given at construction to ThirdLoginAPIResponse, which leaves all
 * parsing to UserWeiXinResponse.
 */
package com.mirero.app.cinema.net;

import android.content.Context;
import android.os.Handler;

import com.mirero.app.cinema.model.UserModel;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class IsThirdAccountBindAPI extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/isthirdaccountbind";

    private final int mSource;
    private final String mThirdAccount;
    private final UserModel mUserModel;
    private Context mContext;
    
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be built on a thread that has one.
     */
    public Handler handler = new Handler();
    
    public IsThirdAccountBindAPI(Context context,int source, String thirdaccount, UserModel userModel) {
        super(RELATIVE_URL);
        mSource = source;
        mThirdAccount = thirdaccount;
        mUserModel = userModel;
        mContext = context;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        final RequestParams ret = super.getRequestParams();
        ret.put("source", mSource);
        ret.put("thirdaccount", mThirdAccount);
        return ret;
    }
    
    @Override
    public ThirdLoginAPIResponse parseResponse(final JSONObject json) {
        try {
            // Null is returned if parsing throws JSONException.
            return new ThirdLoginAPIResponse(json, mUserModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    public class ThirdLoginAPIResponse extends UserWeiXinResponse {

        public ThirdLoginAPIResponse(final JSONObject json, UserModel userModel) throws JSONException {
            super(json, userModel);
        }

    }
    
   
}
