/*
 * Declares the backend calls the Java screens make through HttpClient. Each constant is an Entry
 * holding a path, a host index, a POST flag and the type its answer is read into. The host index
 * comes from a ConstantGateway URL_ value when this class loads, and it selects an element of
 * UserManager.ApiEndpointHost.hosts. Entry joins that host and the path only when getUrl is
 * called, so later requests pick up any change to the array's elements.
 */
package com.mx.api;

import com.mx.UserManager;
import com.mx.dalsalio.ConstantGateway;
import com.mx.dramevik.CardCreateBean;
import com.mx.dramevik.CardCreateOrderDetail;
import com.mx.dramevik.CardRechargeBean;
import com.mx.dramevik.Cities;
import com.mx.dramevik.PayItemListBean;
import com.mx.dramevik.Prize;
import com.mx.dramevik.RechargeCardOrderDetailBean;
import com.mx.dramevik.RechargesBean;
import com.mx.dramevik.RefundDetails;
import com.mx.dramevik.ResultBean;
import com.mx.dramevik.WannaResult;
import com.mx.dramevik.WantSeeBaen;
import com.okhttp.HttpClient;

import java.lang.reflect.Type;

/**
 * The backend APIs the Java screens call through HttpClient: each names its path, the service
 * whose host serves it, its method and the bean its answer is read into.
 */
public final class ApiConstants {

    /**
     * Sent with the post flag false and read into Cities, from the misc service host.
     */
    public static final HttpClient.Api CITY_LIST =
            new Entry("/homepage/city.api", ConstantGateway.Companion.getURL_MISC(), false, Cities.class);

    public static final HttpClient.Api URL_WANT_SEE_MOVIES =
            new Entry("/user/want_see.api", ConstantGateway.Companion.getURL_USER(), true, WantSeeBaen.class);
    public static final HttpClient.Api URL_HAD_SEE_MOVIES =
            new Entry("/user/have_seen.api", ConstantGateway.Companion.getURL_USER(), true, WantSeeBaen.class);
    public static final HttpClient.Api MOVIE_WANT_SEE =
            new Entry("/user/wanna.api", ConstantGateway.Companion.getURL_USER(), true, WannaResult.class);
    /**
     * Its answer type is Object, so no specific bean is named for the reply.
     */
    public static final HttpClient.Api PRAISE_URL =
            new Entry("/movie/review/comment_like.api", ConstantGateway.Companion.getURL_CINEMA(), true, Object.class);

    public static final HttpClient.Api REFUND_DETAILS =
            new Entry("/order/refund_details.api", ConstantGateway.Companion.getURL_TICKET(), true, RefundDetails.class);
    /**
     * Pay method list from the payment host, with the post flag false.
     */
    public static final HttpClient.Api PAY_METHOD_LIST =
            new Entry("/order/pay_method_list.api", ConstantGateway.Companion.getURL_PAYMENT(), false, PayItemListBean.class);

    public static final HttpClient.Api CREATE_CARD_ORDER =
            new Entry("/card/create.api", ConstantGateway.Companion.getURL_CARD(), true, CardCreateBean.class);
    public static final HttpClient.Api CARD_ORDER_DETAIL =
            new Entry("/card/create_order_detail.api", ConstantGateway.Companion.getURL_CARD(), false, CardCreateOrderDetail.class);
    public static final HttpClient.Api RECHARGE_AMOUNTS =
            new Entry("/card/recharges.api", ConstantGateway.Companion.getURL_CARD(), false, RechargesBean.class);
    public static final HttpClient.Api CARD_RECHARGE =
            new Entry("/card/recharge.version", ConstantGateway.Companion.getURL_CARD(), true, CardRechargeBean.class);
    public static final HttpClient.Api QUERY_RECHARGE_ORDER_DETAIL =
            new Entry("/card/recharge_order_detail.api", ConstantGateway.Companion.getURL_CARD(), false, RechargeCardOrderDetailBean.class);

    public static final HttpClient.Api MY_PRIZE_LIST =
            new Entry("/activity/get_user_prize.api", ConstantGateway.Companion.getURL_ACTIVITY(), false, Prize.class);
    public static final HttpClient.Api SUBMIT_PRIZE_ADDRESS =
            new Entry("/activity/save_address.api", ConstantGateway.Companion.getURL_ACTIVITY(), true, ResultBean.class);

    private ApiConstants() {
    }

    /** The url is built when the request is made, so it follows the hosts the gateway sent. */
    private static final class Entry implements HttpClient.Api {
        private final String path;
        /**
         * An index into UserManager.ApiEndpointHost.hosts, not a url.
         */
        private final int hostType;
        private final boolean post;
        /**
         * Declared as Type, so a generic type could be passed, but every constant here passes a
         * plain class.
         */
        private final Type responseType;

        Entry(String path, int hostType, boolean post, Type responseType) {
            this.path = path;
            this.hostType = hostType;
            this.post = post;
            this.responseType = responseType;
        }

        @Override
        public String getUrl() {
            // No slash is added, since each path starts with one. For example, hostType 2 with
            // path /user/wanna.api gives hosts[2] followed by /user/wanna.api. An index outside
            // hosts throws ArrayIndexOutOfBoundsException here, when the request is made, not when
            // the class loads.
            return UserManager.ApiEndpointHost.hosts[hostType] + path;
        }

        @Override
        public boolean isPost() {
            return post;
        }

        @Override
        public Type getResponseType() {
            return responseType;
        }
    }
}
