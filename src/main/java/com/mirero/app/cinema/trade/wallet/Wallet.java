/*
 * Keeps the user's discount methods (cards, coupons and point discounts) in one map keyed by
 * unique key, together with the ticket list, and keeps them in step with the server. Bind and
 * unbind calls run asynchronously through the DiscountMethod subclasses. Their success callbacks
 * update the shared map, set the status to NEED_REFRESH and broadcast a WALLET_CHANGE intent
 * through LocalBroadcastManager. refresh empties the map, then fills it again from the wallet API
 * response, and can also add point discounts from a separate balance query. The query methods copy
 * the map values into new lists, either sorted by type weight or filtered by type or date.
 */
package com.mirero.app.cinema.trade.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.TicketDetail;
import com.mirero.app.cinema.net.InfoAPIQueryBalanceMoney;
import com.mirero.app.cinema.net.UserApiWallet;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountCouponMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountFrequencyCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountPointDiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountVoucherMethod;
import com.mirero.app.cinema.trade.util.TimeUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.Md5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Wallet {

	/**
	 * Keyed by getUniqueKey(), so storing a method whose key is already present replaces the
	 * earlier entry. Bind, unbind and refresh callbacks all write to this map.
	 */
	private HashMap<String, DiscountMethod> mDiscountMethods;
	
	/**
	 * Assigned only by a successful wallet refresh, so it stays null until the first refresh
	 * succeeds.
	 */
	private List<TicketDetail> mTicketList;
	
	/**
	 * On success the caller receives the unique key of the newly stored method, which getDiscount
	 * and removeDiscount accept.
	 */
	public static interface AddDiscountListener {

		public void onAddDiscountSuccess(String discountMethodKey);
		
		public void onAddDiscountFail(int errCode, String errStr);
	}
	
	public static interface RefreshListener {

		public void onRefreshSuccessListener();

		public void onRefreshFailListener(int status, String msg);

	}
	
	public static interface RemoveDiscountListener {

		public void onRemoveDiscountSuccess();

		public void onRemoveDiscountFail(int status, String msg);
	}
	
	/**
	 * Field initializers run before the constructor body, so the status starts as LOADING here and
	 * not as NOT_DATA.
	 */
	public Wallet(Context context) {
        lbm = LocalBroadcastManager.getInstance(context.getApplicationContext());
        mDiscountMethods = new HashMap<String, DiscountMethod>();
        mStatus = WalletStatus.LOADING;
    }
	
	/**
	 * Returns false without contacting the server when bindStr or password is empty, or when type
	 * is neither 1 nor 3. A true result only means the bind request was started; the outcome
	 * arrives later through the listener.
	 */
	public boolean addCardDiscount(String bindStr,
                                   String password,
                                   final int type,
                                   AddDiscountListener listener) {
        
        if (TextUtils.isEmpty(bindStr) || TextUtils.isEmpty(password)) {
            return false;
        }
        
        // Only the MD5 hash of the password is passed to bind; the plain text is never sent.
        String passwordMd5 = Md5Utils.md5(password);
        
        final AddDiscountListener temp = listener;
        DiscountMethod.BindListener l = new DiscountMethod.BindListener() {

            @Override
            public void onBindSuccess(DiscountMethod method) {
                // The method is stored and the status marked stale before the caller is told, so
                // getDiscount already finds the new key inside onAddDiscountSuccess.
                mDiscountMethods.put(method.getUniqueKey(), method);
                mStatus = WalletStatus.NEED_REFRESH;
                if (temp != null) {
                    temp.onAddDiscountSuccess(method.getUniqueKey());
                }
                lbm.sendBroadcast(new Intent("com.mirero.app.cinema.WALLET_CHANGE"));
            }

            @Override
            public void onBindFail(int status, String msg) {
                if (temp != null) {
                    temp.onAddDiscountFail(status, msg);
                }
            }
        };
        // 1: discount card, 3: frequency card
        if (type == 1) {
        	DiscountCardMethod cardMethod = new DiscountCardMethod();
            cardMethod.bind(bindStr, passwordMd5, type, l);
        } else if (type == 3) {
        	DiscountFrequencyCardMethod cardMethod = new DiscountFrequencyCardMethod();
            cardMethod.bind(bindStr, passwordMd5, type, l);
        } else {
            // For any other type no request is made and the listener is never called.
            return false;
        }
        return true;
    }
	
	/**
	 * Accepts only type 2. Unlike phoneNumber, checkNumber is not tested for emptiness and is
	 * passed to bind as given.
	 */
	public boolean addDebitCard(String bindStr,
                                   String password,
                                   final int type,
                                   String phoneNumber,
                                   String checkNumber,
                                   AddDiscountListener listener) {
        
        if (TextUtils.isEmpty(bindStr) || TextUtils.isEmpty(password) || TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        
        String passwordMd5 = Md5Utils.md5(password);
        
        final AddDiscountListener temp = listener;
        DiscountMethod.BindListener l = new DiscountMethod.BindListener() {

            @Override
            public void onBindSuccess(DiscountMethod method) {
                mDiscountMethods.put(method.getUniqueKey(), method);
                mStatus = WalletStatus.NEED_REFRESH;
                if (temp != null) {
                    temp.onAddDiscountSuccess(method.getUniqueKey());
                }
                lbm.sendBroadcast(new Intent("com.mirero.app.cinema.WALLET_CHANGE"));
            }

            @Override
            public void onBindFail(int status, String msg) {
                if (temp != null) {
                    temp.onAddDiscountFail(status, msg);
                }
            }
        };
        // 2: debit card
        if (type == 2) {
        	DiscountDebitCardMethod cardMethod = new DiscountDebitCardMethod();
            cardMethod.bind(bindStr, passwordMd5, type, phoneNumber, checkNumber, l);
        } else {
            return false;
        }
        return true;
    }
	
	/**
	 * cinemaId, couponId and code are required. The password is neither checked nor hashed and is
	 * passed through unchanged. Type 1 builds a voucher and type 2 a common coupon.
	 */
	public boolean addCouponDiscount(String cinemaId, 
	                                 String couponId,
	                                 String code,
	                                 String password, 
	                                 final int type, 
	                                 AddDiscountListener listener) {

        if (TextUtils.isEmpty(couponId)
                || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(cinemaId)) {
            return false;
        }

        final AddDiscountListener temp = listener;
        DiscountMethod.BindListener linister = new DiscountMethod.BindListener() {

            @Override
            public void onBindSuccess(DiscountMethod method) {
                mStatus = WalletStatus.NEED_REFRESH;
                mDiscountMethods.put(method.getUniqueKey(), method);
                if (temp != null) {
                    temp.onAddDiscountSuccess(method.getUniqueKey());
                }
                lbm.sendBroadcast(new Intent("com.mirero.app.cinema.WALLET_CHANGE"));
            }

            @Override
            public void onBindFail(int status, String msg) {
                if (temp != null)
                    temp.onAddDiscountFail(status, msg);
            }
        };
        // 1: voucher, 2: common coupon
        if (type == 1) {
            DiscountVoucherMethod voucherCoupon = new DiscountVoucherMethod();
            voucherCoupon.bind(cinemaId, couponId, code, type, password, linister);
        } else if (type == 2) {
            DiscountCouponMethod commonCoupon = new DiscountCouponMethod();
            commonCoupon.bind(cinemaId, couponId, code, type, password, linister);
        } else {
            return false;
        }
        return true;
    }
	
	/**
	 * Clears only the local map, without any server call, and sets the status to NOT_DATA. The
	 * ticket list is left as it was.
	 */
	public void clearDiscount() {
	    if (mDiscountMethods != null) {
	        mDiscountMethods.clear();
	        mStatus = WalletStatus.NOT_DATA;
	    }
	}
	
	/**
	 * Returns true only when the key is stored and its type is one of the five unbindable kinds.
	 * Any other type, or an unknown key, returns false and sends no request. The entry is removed
	 * only in the success callback, so getDiscount still finds it while the unbind is pending.
	 */
	public boolean removeDiscount(String discountMethodKey, final RemoveDiscountListener removeListener) {
        DiscountMethod.UnBindListener listener = new DiscountMethod.UnBindListener() {

            @Override
            public void onUnBindSuccess(String discountMethodKey) {
                mStatus = WalletStatus.NEED_REFRESH;
                // Uses the key reported by the callback, whose parameter shadows the method's own
                // discountMethodKey.
                mDiscountMethods.remove(discountMethodKey);
                if (removeListener != null) {
                    removeListener.onRemoveDiscountSuccess();
                }
                lbm.sendBroadcast(new Intent("com.mirero.app.cinema.WALLET_CHANGE"));
            }

            @Override
            public void onUnBindFail(int status, String msg) {
                if (removeListener != null) {
                    removeListener.onRemoveDiscountFail(status, msg);
                }
            }
        };
        boolean isValidateKey = false;
        if (mDiscountMethods.containsKey(discountMethodKey)) {
           DiscountMethod method = mDiscountMethods.get(discountMethodKey);
           isValidateKey = true;
           // Each cast depends on every type being stored only by its matching subclass, as the
           // add methods and setCardDiscount/setCouponDiscount do.
           switch (method.getType()) {
               case DISCOUNT_CARD:
                   DiscountCardMethod iCardMethod = (DiscountCardMethod) method;
                   iCardMethod.unBind(listener);
                   break;
               case DEBIT_CARD:
                   DiscountDebitCardMethod debitCardMethod = (DiscountDebitCardMethod) method;
                   debitCardMethod.unBind(listener);
                   break;
               case FREQUENCY_CARD:
                   DiscountFrequencyCardMethod iFrequencyCardMethod = (DiscountFrequencyCardMethod) method;
                   iFrequencyCardMethod.unBind(listener);
                   break;
               case VOUCHER:
                   DiscountVoucherMethod couponMethod = (DiscountVoucherMethod) method;
                   couponMethod.unBind(listener);
                   break;
               case COUPON:
                   DiscountCouponMethod commonCouponMethod = (DiscountCouponMethod) method;
                   commonCouponMethod.unBind(listener);
                   break;
               default:
                   // this type cannot be unbound
                   isValidateKey = false;
                   break;
           }
       }
       return isValidateKey;
	}
	
	/**
	 * Returns null for an unknown key.
	 */
	public DiscountMethod getDiscount(String discountMethodKey) {
		return mDiscountMethods.get(discountMethodKey);
	}

	/**
	 * Keeps only methods whose type equals methodType. The order follows HashMap iteration and is
	 * not sorted.
	 */
	public List<DiscountMethod> getAllDiscount(DiscountMethodType methodType) {
		Set<String> keys = mDiscountMethods.keySet();
		List<DiscountMethod> discountList = new ArrayList<DiscountMethod>();
		for (String key : keys) {
		    DiscountMethod method = mDiscountMethods.get(key);
		    if (method.getType() == methodType) {
		        discountList.add(method);
		    }
		}
		return discountList;
	}
	
	/**
	 * Copies every stored method into a new list and sorts it ascending by its type's weight.
	 * Collections.sort is stable, so methods of equal weight keep their HashMap iteration order.
	 */
	public List<DiscountMethod> getEffectiveAllDiscount() {
		Set<String> keys = mDiscountMethods.keySet();
		List<DiscountMethod> discountList = new ArrayList<DiscountMethod>();
		for (String key : keys) {
		    discountList.add(mDiscountMethods.get(key));
        }
		Collections.sort(discountList, new Comparator<DiscountMethod>() {
			@Override
			public int compare(DiscountMethod lhs, DiscountMethod rhs) {
				return lhs.getType().getWeight().compareTo(rhs.getType().getWeight());
			}
		});
		return discountList;
	}
	
	/**
	 * Same result as getEffectiveAllDiscount: every stored method, sorted ascending by type
	 * weight.
	 */
	public List<DiscountMethod> getAllDiscount() {
		Set<String> keys = mDiscountMethods.keySet();
		List<DiscountMethod> discountList = new ArrayList<DiscountMethod>();
		for (String key : keys) {
		    discountList.add(mDiscountMethods.get(key));
        }
		Collections.sort(discountList, new Comparator<DiscountMethod>() {
			@Override
			public int compare(DiscountMethod lhs, DiscountMethod rhs) {
				return lhs.getType().getWeight().compareTo(rhs.getType().getWeight());
			}
		});
		return discountList;
	}
	
	/**
	 * Keeps discount and debit cards whose effective date passes TimeUtil.isAfterDayDate against
	 * date. Vouchers and coupons are tested the same way on their end date. Every other type, such
	 * as frequency cards or point discounts, is dropped.
	 */
	public List<DiscountMethod> getAfterDiscount(List<DiscountMethod> discountMethodList, long date) {
		List<DiscountMethod> discountList = new ArrayList<DiscountMethod>();
		for (DiscountMethod discountMethod : discountMethodList) {
			if (discountMethod.getType() == DiscountMethodType.DISCOUNT_CARD
					|| discountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
				Card card = (Card)discountMethod.getInfo();
				if (TimeUtil.isAfterDayDate(card.getEfftDate(), date)) {
					discountList.add(discountMethod);
				}
			} else if (discountMethod.getType() == DiscountMethodType.VOUCHER
					|| discountMethod.getType() == DiscountMethodType.COUPON) {
				Coupon coupon = (Coupon)discountMethod.getInfo();
				// The numeric end date is formatted as yyyy-MM-dd text, so both branches pass a
				// day string to the same check.
				String endDate = TimeUtil.getFormatTime(coupon.getEndDate().longValue(), "yyyy-MM-dd");
				if (TimeUtil.isAfterDayDate(endDate, date)) {
					discountList.add(discountMethod);
				}
			}
		}
		return discountList;
	}
	
	/**
	 * Returns null rather than an empty list when there are no tickets. Otherwise it returns a new
	 * list, so adding or removing items does not touch mTicketList.
	 */
	public List<TicketDetail> getAllTicket() {
		if (mTicketList == null || mTicketList.isEmpty()) {
			return null;
		}
		List<TicketDetail> ticketList = new ArrayList<TicketDetail>();
		ticketList.addAll(mTicketList);
		return ticketList;
	}
	
	/**
	 * Returns null for null or empty input, but returns an empty list when no ticket's start time
	 * passes TimeUtil.isAfterHourDate.
	 */
	public List<TicketDetail> getAfterHourTicket(List<TicketDetail> ticketDetailList, long date) {
		if (ticketDetailList == null || ticketDetailList.isEmpty()) {
			return null;
		}
		List<TicketDetail> tickets = new ArrayList<TicketDetail>();
		for (TicketDetail mTicketDetail : ticketDetailList) {
			if (TimeUtil.isAfterHourDate(mTicketDetail.getStartTime(), date)) {
				tickets.add(mTicketDetail);
			}
		}
 		return tickets;
		
	}
	
	/**
	 * Card type codes are 1 for discount card, 2 for debit card and 3 for frequency card. Cards
	 * with any other code are skipped silently.
	 */
	private void setCardDiscount(List<Card> cardList) {
		if (cardList == null || cardList.isEmpty()) {
			return;
		}
		for (Card card : cardList) {
		    // 1: discount card, 2: debit card, 3: frequency card
		    switch (card.getType()) {
                case 1: {
                    DiscountMethod method = new DiscountCardMethod(card);
                    mDiscountMethods.put(method.getUniqueKey(), method);
                }
                    break;
                case 2: {
                    DiscountMethod method = new DiscountDebitCardMethod(card);
                    mDiscountMethods.put(method.getUniqueKey(), method);
                }
                    break;
                case 3: {
                    DiscountMethod method = new DiscountFrequencyCardMethod(card);
                    mDiscountMethods.put(method.getUniqueKey(), method);
                }
                    break;
                default:
                    break;
            }
		}
	}
	
	/**
	 * Coupons with any type code other than 1 or 2 are skipped.
	 */
	public void setCouponDiscount(List<Coupon> couponList) {
		if (couponList == null || couponList.isEmpty()) {
			return;
		}
		for (Coupon coupon : couponList) {
		    // 1: voucher, 2: common coupon
		    switch (coupon.getCouponType()) {
                case 1: {
                    DiscountMethod method = new DiscountVoucherMethod(coupon);
                    mDiscountMethods.put(method.getUniqueKey(), method);
                } break;
                case 2: {
                    DiscountMethod method = new DiscountCouponMethod(coupon);
                    mDiscountMethods.put(method.getUniqueKey(), method);
                } break;
                default: break;
            }
		}
	}
	
	/**
	 * The wallet refresh starts first and clears the map synchronously. After that, when showId is
	 * not empty, a separate balance request runs on its own. The listener reports only on the
	 * wallet request. Point methods are added whenever a balance response with status 0 arrives,
	 * with no status change and no broadcast. A failed balance query is ignored.
	 */
	public void refresh(int count, String showId, final RefreshListener listener) {
	    //找到所有的积分卡
	    refresh(count, listener);
	    if (!TextUtils.isEmpty(showId)) {
	        InfoAPIQueryBalanceMoney balanceMoney = new InfoAPIQueryBalanceMoney(showId);
	        BasicResponse.APIFinishCallback callback = new BasicResponse.APIFinishCallback() {
	            
	            @Override
	            public void OnRemoteApiFinish(BasicResponse response) {
	                if (response.status == 0) {
	                    InfoAPIQueryBalanceMoney.QueryBalanceMoneyResponse response2 = (InfoAPIQueryBalanceMoney.QueryBalanceMoneyResponse) response;
	                    
	                    for (DiscountPointDiscountMethod method : response2.mList) {
	                        mDiscountMethods.put(method.getUniqueKey(), method);
	                    }
	                }
	            }
	        };
	        // the handler receives the api's response
	        new WandaHttpResponseHandler(balanceMoney, callback);
            WandaRestClient.execute(balanceMoney);
	    }
	}
	
	/**
	 * The map is cleared before the request is sent, so the getters return empty lists until the
	 * response arrives. This overload never sets the status to LOADING and always returns true. On
	 * success, cards are added, then coupons, the tickets are replaced, the status becomes
	 * LOAD_SUCCESS, the listener is notified and a broadcast is sent. On failure the map stays
	 * empty and the status becomes NOT_DATA.
	 */
	public boolean refresh(int count, final RefreshListener listener) {
	    if (mDiscountMethods != null) {
	        mDiscountMethods.clear();
	    }
		UserApiWallet myWallet = new UserApiWallet();
		BasicResponse.APIFinishCallback callback = new BasicResponse.APIFinishCallback() {

			@Override
			public void OnRemoteApiFinish(BasicResponse response) {
				if (response.status == 0) {
					UserApiWallet.UserApiWalletResponse wallet = (UserApiWallet.UserApiWalletResponse)response;
					setCardDiscount(wallet.mCards);
					setCouponDiscount(wallet.mCoupons);
					// The field now holds the response's own list. getAllTicket hands out copies
					// of it.
					mTicketList = wallet.mTickets;
					mStatus = WalletStatus.LOAD_SUCCESS;
					if (listener != null) {
						listener.onRefreshSuccessListener();
					}
					lbm.sendBroadcast(new Intent("com.mirero.app.cinema.WALLET_CHANGE"));
				} else {
				    mStatus = WalletStatus.NOT_DATA;
					if (listener != null) {
						listener.onRefreshFailListener(response.status, response.msg);
					}
				}
			}
		};
		// the handler receives the api's response
		new WandaHttpResponseHandler(myWallet, callback);
		WandaRestClient.execute(myWallet);
		return true;
	}

	public String mPriorityDiscountKey;
	
	/**
	 * The constructor overwrites this initial value with LOADING.
	 */
	private WalletStatus mStatus = WalletStatus.NOT_DATA;
	
    /**
     * NEED_REFRESH is set after any bind or unbind succeeds, and by needRefresh. LOAD_SUCCESS and
     * NOT_DATA come from the outcome of a refresh or from clearDiscount.
     */
    public enum WalletStatus {
        NOT_DATA, LOADING, LOAD_SUCCESS, NEED_REFRESH
    }
    
    public WalletStatus getWalletStatus() {
        return mStatus;
    }
    
    /**
     * Only marks the data as stale; it does not start a refresh.
     */
    public void needRefresh() {
        mStatus = WalletStatus.NEED_REFRESH;
    }
    
    /**
     * Created from the application context in the constructor. Every success callback sends its
     * WALLET_CHANGE broadcast through it.
     */
    LocalBroadcastManager lbm;
}
