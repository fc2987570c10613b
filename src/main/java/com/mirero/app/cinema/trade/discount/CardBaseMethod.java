/*
 * Shared card handling for discount methods. It binds a new card through one of two remote calls,
 * unbinds the card it holds, and exposes that card as its info. Subclasses supply apply, cancel
 * and getChildMethod, and getChildMethod turns the card returned by the server into the method
 * that the bind listener receives. Each remote call builds an API object, creates a handler with a
 * callback for it, then executes it. Status 0 counts as success, and any other status goes to the
 * listener with its code and message.
 */
package com.mirero.app.cinema.trade.discount;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.net.UserAPIBindCard;
import com.mirero.app.cinema.net.UserAPIBindDebitCard;
import com.mirero.app.cinema.net.UserAPIUnBindCard;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

public abstract class CardBaseMethod extends DiscountMethod {
    /**
     * The card this method wraps. unBind reads its number and type, so it must be set before
     * unBind is called.
     */
    protected Card mCard;
    
    public abstract boolean apply(String orderId, final BasicResponse.APIFinishCallback listener);
    
    public abstract boolean cancel(String orderId, final BasicResponse.APIFinishCallback listener);
    
    /**
     * Called from both bind success callbacks with the card taken from the response; whatever it
     * returns is what onBindSuccess is given.
     */
    public abstract CardBaseMethod getChildMethod(Card card);
    
    /**
     * Binds using only the card number, password and card type.
     */
    public void bind(String cardNum, String securyPwd, int cardtype, final BindListener listener) {
        UserAPIBindCard api = new UserAPIBindCard(cardNum, securyPwd, cardtype);
        new WandaHttpResponseHandler(api, 
                new BasicResponse.APIFinishCallback() {
                    
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        // Only on status 0 is the response cast to the bind-card response to read
                        // the new card.
                        if (response.status == 0) {
                            UserAPIBindCard.UserAPIBindCardResponse real = (UserAPIBindCard.UserAPIBindCardResponse) response;
                            if (listener != null) {
                                listener.onBindSuccess(
                                        getChildMethod(real.mCard));
                            }
                        } else {
                            if (listener != null) {
                                listener.onBindFail(response.status, response.msg);
                            }
                        }
                    }
                });
        WandaRestClient.execute(api);
    }
    
    /**
     * Debit-card variant that also sends a mobile number and check code. It uses its own API and
     * response types, but its callback follows the same success and failure path as the shorter
     * overload.
     */
    public void bind(String cardNum, String securyPwd, int cardtype, String mobile, String checkCode, final BindListener listener) {
        UserAPIBindDebitCard api = new UserAPIBindDebitCard(cardNum, securyPwd, cardtype, mobile, checkCode);
        new WandaHttpResponseHandler(api, 
                new BasicResponse.APIFinishCallback() {
                    
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (response.status == 0) {
                            UserAPIBindDebitCard.UserAPIBindDebitCardResponse real = (UserAPIBindDebitCard.UserAPIBindDebitCardResponse) response;
                            if (listener != null) {
                                listener.onBindSuccess(
                                        getChildMethod(real.mCard));
                            }
                        } else {
                            if (listener != null) {
                                listener.onBindFail(response.status, response.msg);
                            }
                        }
                    }
                });
        WandaRestClient.execute(api);
    }

    
    public void unBind(final UnBindListener listener) {
        // The card number and type are read here, before any request, so a null mCard throws at
        // this point.
        UserAPIUnBindCard api = new UserAPIUnBindCard(mCard.getCardNumber(), mCard.getType());
        new WandaHttpResponseHandler(api, 
                new BasicResponse.APIFinishCallback() {
                    
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (response.status == 0) {
                            if (listener != null) {
                                // On success the listener gets this method's getUniqueKey, which
                                // the subclass defines, so the caller can match the unbound entry
                                // by key.
                                listener.onUnBindSuccess(getUniqueKey());
                            }
                        } else {
                            if (listener != null) {
                                listener.onUnBindFail(response.status, response.msg);
                            }
                        }
                    }
                });
        WandaRestClient.execute(api);
    }
    
    @Override
    public Object getInfo() {
        // The info object is the wrapped card itself.
        return mCard;
    }
}
