/*
 * Sends a card operation with card number, card type and operation code, all as strings. It uses
 * cookie mode 2 and the base class's request kind.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPISetDefalutCard extends CalvotorServerAPI{
	
	private static final String RELATIVE_URL = "/user/operatecard";
	private String CardNumber;
	private String CardType;
    private String Operation;

    public UserAPISetDefalutCard(String cardnumber,String cardtype,String operation) {
        super(RELATIVE_URL);
        this.CardNumber=cardnumber;
        this.CardType=cardtype;
        this.Operation=operation;
    }

    @Override
    protected RequestParams getRequestParams() {
        // Starts from a new RequestParams instead of the base class's, so only these three values
        // are sent. They are added with add rather than put.
        RequestParams param=new RequestParams();
        param.add("cardnumber", CardNumber);
        param.add("cardtype", CardType);
        param.add("operation", Operation);
        
        return param;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

}
