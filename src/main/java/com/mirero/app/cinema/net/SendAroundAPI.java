/*
 * Asks the server to send a text message, posting the destination mobile number and the message
 * content to the SMS endpoint. Both values are added on top of the superclass's parameters without
 * any check, and handling of the reply is left to CalvotorServerAPI.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class SendAroundAPI extends CalvotorServerAPI{

	   private static final String RELATIVE_URL = "/system/sendsmsbymobile";

	    private String content;

	    private String mobile;
	    
	    public SendAroundAPI(final String mobile,final String content) {
	        super(RELATIVE_URL);
	        
	        this.mobile = mobile;
	        this.content = content;
	    }

	    protected RequestParams getRequestParams() {
	        final RequestParams ret = super.getRequestParams();
	        

	        ret.put("mobile", mobile);
	        ret.put("content", content);
	        
	        return ret;
	    }
	    
		@Override
		public int getHttpRequestType() {
			return 2;
		}

		@Override
		public int isCookiedRequired() {
			return 2;
		}
}
