/*
 * Posts a count record to the pvuvrecord endpoint, carrying a count type, a source type and a
 * relation string given at construction.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class SystemAPIPvUvRecord extends CalvotorServerAPI{
	private static final String RELATIVE_URL = "/system/pvuvrecord";
	private int mCountType;
	private String mSourceType;
	private String mRelation;
	
	public SystemAPIPvUvRecord(int countType, String sourceType, String relation) {
		super(RELATIVE_URL);
		mCountType = countType;
		mSourceType = sourceType;
		mRelation = relation;
	}
	
	public RequestParams getRequestParams(){
		// Starts from a fresh parameter set instead of super.getRequestParams(), so only these
		// three keys are sent.
		RequestParams ret = new RequestParams();
		ret.put("countType", mCountType);
		ret.put("sourceType", mSourceType);
		ret.put("relation", mRelation);
		return ret;
	}
	
	@Override
	public int isCookiedRequired(){
		// Returns 0, whereas every other API here that overrides this method returns 2.
		return 0;
	}
	
	protected int getHttpRequestType() {
		return 2;
	}
	
}
