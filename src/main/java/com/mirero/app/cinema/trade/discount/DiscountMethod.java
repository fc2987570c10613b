/*
 * Base type for discount methods. A subclass sets the type, supplies the unique key and info
 * object, and reports asynchronous bind, unbind and apply outcomes through the listener interfaces
 * declared here.
 */
package com.mirero.app.cinema.trade.discount;

import com.mirero.sdk.net.http.BasicResponse;

public abstract class DiscountMethod {
    
    /**
     * Stays null unless a subclass constructor assigns it.
     */
    protected DiscountMethodType mType;
    
    public DiscountMethodType getType() {
        return mType;
    }
    
    public abstract String getUniqueKey();
    
    public abstract Object getInfo();
    
    public interface BindListener {
        void onBindSuccess(DiscountMethod method);
        
        void onBindFail(int errcode, String msg);
    }
    
    public interface UnBindListener {
        void onUnBindSuccess(String key);
        
        void onUnBindFail(int errcode, String msg);
    }
    
    public interface ApplyListener {
    	void onApplyListener(BasicResponse response);
    }
}
