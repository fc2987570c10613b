/*
 * Asks the trade service for balance-money discount options for one show, identified by showPk.
 * Each phoShowPrice entry in the reply becomes a DiscountPointDiscountMethod. getRequestParams
 * adds showPk to the base parameters. parseResponse builds QueryBalanceMoneyResponse and returns
 * null if any required JSON key is missing.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.trade.discount.DiscountPointDiscountMethod;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIQueryBalanceMoney extends CalvotorServerAPI {
    
    private static final String RELATIVE_URL = "/trade/querybalancemoney";
    private String mShowPk;
    
    public InfoAPIQueryBalanceMoney(String showPk) {
        super(RELATIVE_URL);
        mShowPk = showPk;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("showPk", mShowPk);
        return ret;
    }
    
    @Override
    public QueryBalanceMoneyResponse parseResponse(JSONObject response) {
        QueryBalanceMoneyResponse result = null;
        try {
            result = new QueryBalanceMoneyResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    public class QueryBalanceMoneyResponse extends BasicResponse{
        
        public List<DiscountPointDiscountMethod> mList = new ArrayList<DiscountPointDiscountMethod>();
        
        public QueryBalanceMoneyResponse(JSONObject json) throws JSONException {
            super(json);
            
            // phoShowPrice must be present as an array; an empty array leaves mList empty rather
            // than null.
            JSONArray ary   =   json.getJSONArray("phoShowPrice");
            for (int i = 0; i < ary.length(); i ++) {
                
                DiscountPointDiscountMethod mMethod = new DiscountPointDiscountMethod(1);
                JSONObject obj  =   ary.getJSONObject(i);
                
                mMethod.setMarking( obj.getString("marking"));
                mMethod.setTicketId( obj.getString("ticketId"));
                mMethod.setBalanceMoney( obj.getInt("balanceMoney"));
                // totalPoint is the marking string parsed as an integer, so a marking of "120"
                // gives a totalPoint of 120. A non-numeric marking throws NumberFormatException,
                // which the JSONException handler in parseResponse does not catch.
                mMethod.setTotalPoint( Integer.parseInt(obj.getString("marking")));
                
                mList.add(mMethod);
            }
            
        }
        
    }
}
