/*
 * A points discount that holds the user's total points plus balance, marking and ticket data, and
 * sends use or cancel requests for an order. Both requests pass the caller's callback straight to
 * the handler, so the caller reads the raw response itself. Each request method returns false
 * without sending anything when its input check fails. The unique key exists only while the total
 * points are non-zero.
 */
package com.mirero.app.cinema.trade.discount;

import android.text.TextUtils;

import com.mirero.app.cinema.net.TradeAPICancelPoint;
import com.mirero.app.cinema.net.TradeAPIUsePoint;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

public class DiscountPointDiscountMethod extends DiscountMethod{
    
    private int mTotalPoint;
    private int balanceMoney;
    private String marking;
    private String ticketId;
    
    public boolean apply(String orderId, int userPoint, final BasicResponse.APIFinishCallback listener) {
        // No request is sent for an empty order id or when the total points are 0; the userPoint
        // amount itself is not checked.
        if (TextUtils.isEmpty(orderId) || mTotalPoint == 0) {
            return false;
        } else {
            TradeAPIUsePoint api = new TradeAPIUsePoint(userPoint, orderId, ticketId);
            new WandaHttpResponseHandler(api, 
                    listener);
            WandaRestClient.execute(api);
            return true;
        }
    }
    
    public boolean cancel(String orderId, BasicResponse.APIFinishCallback listener) {
        // Cancel needs only a non-empty order id and is sent even when the total points are 0.
        if (TextUtils.isEmpty(orderId)) {
            return false;
        } else {
            TradeAPICancelPoint api = new TradeAPICancelPoint(orderId);
            new WandaHttpResponseHandler(api, 
                    listener);
            WandaRestClient.execute(api);
            return true;
        }
    }
    

	@Override
	public String getUniqueKey() {
		// With 0 points the key is null. Otherwise it is "point" plus the ticket id, so ticket id
		// "T1" gives "pointT1" and a null ticket id gives "pointnull".
		return mTotalPoint==0?null:"point" + ticketId;
	}

	@Override
	public Object getInfo() {
        // The total points are returned boxed as an Integer.
        return mTotalPoint;
	}

	public int getBalanceMoney() {
		return balanceMoney;
	}

	public void setBalanceMoney(int balanceMoney) {
		this.balanceMoney = balanceMoney;
	}

	public String getMarking() {
		return marking;
	}

	public void setMarking(String marking) {
		this.marking = marking;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	/**
	 * This constructor leaves balanceMoney at 0 and marking and ticketId at null.
	 */
	public DiscountPointDiscountMethod(int totalpoint) {
		mType = DiscountMethodType.POINT;
		mTotalPoint = totalpoint;
	}

	public DiscountPointDiscountMethod(int totalpoint,float balanceMoney,
			String marking,String ticketId) {
		// The cast drops the fraction, so 12.9 is stored as 12.
		this.balanceMoney = (int) balanceMoney;
		this.marking = marking;
		this.ticketId = ticketId;
		mType = DiscountMethodType.POINT;
		mTotalPoint = totalpoint;
	
	}

	public void setTotalPoint(int mTotalPoint) {
		this.mTotalPoint = mTotalPoint;
	}
}
