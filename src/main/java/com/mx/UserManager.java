package com.mx;

import android.content.Context;

import com.calvotor.app.R;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.dramevik.CinemaListNewBean;
import com.mx.dramevik.HotNote;
import com.mx.dramevik.LocationRaw;
import com.mx.dramevik.MovieRemind;
import com.mx.dramevik.PromptConf;
import com.mx.dramevik.SkinsBean;
import com.mx.dramevik.UserInfo;
import com.mx.sellebex.AppConstants;
import com.mx.sellebex.Constants;
import com.pridevik.frame.FrameApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user, the device location, the nearby cinemas and the configuration the batch
 * request brings, held once for the whole process. The screens reach the one instance under several
 * names (getInstance(), instance, mInstance, ApiEndpointHost.getInstance()); they all return it.
 */
public class UserManager {

    private static final UserManager sInstance = new UserManager();

    public static final UserManager instance = sInstance;
    public static final UserManager mInstance = sInstance;

    public static UserManager getInstance() {
        return sInstance;
    }

    public static UserManager instance() {
        return sInstance;
    }

    public static UserManager getApiEndpointHost() {
        return sInstance;
    }

    public static UserManager getLocationInfo() {
        return sInstance;
    }

    /** Batch requests go to the gateway's batch url of the current environment. */
    public static String getBatchUrl() {
        return ApiEndpointHost.batchUrl;
    }

    public static String apiHost() {
        return getBatchUrl();
    }

    /** Java callers reach the instance through Companion, as for a Kotlin class. */
    public static final class Companion {
        private Companion() {
        }

        public static UserManager getInstance() {
            return sInstance;
        }
    }

    /**
     * Host of each backend service, indexed by the URL_ constants of ConstantGateway, and the
     * gateway and batch urls of the chosen environment. ConstantGateway fills them.
     */
    public static final class ApiEndpointHost {
        public static final String qasHost = "http://gateway-qas.cinema.example";
        public static final String stgHost = "https://gateway-stg.cinema.example";
        public static final String prdHost = "https://gateway-prd.cinema.example";

        /** misc, cinema, user, ticket, payment, card, snack, coupon, activity, mkt, count. */
        public static final String[] hosts = {
                "http://misc-qas.cinema.example",
                "http://cinema-qas.cinema.example",
                "http://user-qas.cinema.example",
                "http://ticket-qas.cinema.example",
                "http://payment-qas.cinema.example",
                "http://card-qas.cinema.example",
                "http://snack-qas.cinema.example",
                "http://coupon-qas.cinema.example",
                "http://activity-qas.cinema.example",
                "http://mkt-qas.cinema.example",
                "http://count-qas.cinema.example"
        };

        public static String gatewayUrl = qasHost;
        public static String batchUrl = qasHost + "/batch_request.api";

        public static final UserManager instance = sInstance;

        private ApiEndpointHost() {
        }

        public static UserManager getInstance() {
            return sInstance;
        }
    }

    // Login state and the user. Java screens read the fields directly.
    public boolean isLogin;
    public UserInfo userInfo;
    private String token;
    private String requestId;
    /** Whether the user may still set the birthday, as the server reports it. */
    private boolean setBirthday;
    private MovieRemind.MovieRemindBean movieRemind;

    // Location: raw coordinates (Double.MIN_VALUE until known) and the city the server named.
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private LocationRaw location = new LocationRaw();
    private String address;

    // Nearby cinemas, first one is the current mall cinema.
    private List<CinemaListNewBean.CinemaInf> cinemaList = new ArrayList<>();

    // Configuration from the batch request.
    private PromptConf promptConf;
    private SkinsBean skinsBean;
    private HotNote hotNote;
    private Agreement consumerAgreement;
    private String memberBenefits;
    private Agreement purchaseCouponAgreement;
    private String refundDesc;
    /** Base url of the support H5 pages. */
    private String supportUrlConf;
    public Agreement cardAgreement;
    public String hotlineNumber;
    private String supportCall;
    private String complaintCall;
    private boolean appUpdateChecked;

    // Navigation and payment state shared between screens.
    /** The business being paid for (an AppConstants buy key); the pay result is routed by it. */
    public String currentPage;
    public String payUrl;
    public String payFlag;
    private String pendingScheme;
    private int tabType;
    private int pageModel;
    private int movieListType;
    private int filmFragmentIndex;

    protected UserManager() {
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isLoggedIn() {
        return isLogin;
    }

    public boolean hasLogin() {
        return isLogin;
    }

    public boolean getLoginSuccess() {
        return isLogin;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLogin = loginSuccess;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUser() {
        return userInfo;
    }

    public UserInfo getLoginUserInfo() {
        return isLogin ? userInfo : null;
    }

    /** The user's mobile number, which is the account id. */
    public String getUserId() {
        return userInfo == null ? null : userInfo.getMobile();
    }

    /** The token set in this process, else the one kept from the last login. */
    public String getToken() {
        if (token != null) {
            return token;
        }
        String saved = PrefsManager.Companion.getInstance().getString(AppConstants.INSTANCE.getLoginTokenKey());
        return saved.isEmpty() ? null : saved;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** The prefs key of the avatar picture stored for the current user. */
    public String getAvatarUrlKey() {
        return "avatar_url_" + (userInfo == null ? "" : userInfo.getUid());
    }

    public boolean getBirthday() {
        return setBirthday;
    }

    public void setBirthday(boolean setBirthday) {
        this.setBirthday = setBirthday;
    }

    public void saveSetBirthday(boolean setBirthday) {
        this.setBirthday = setBirthday;
    }

    public void setBirthdayFlag(boolean setBirthday) {
        this.setBirthday = setBirthday;
    }

    public void updateSetBirthday(boolean setBirthday) {
        this.setBirthday = setBirthday;
    }

    /** Whether a birthday that is already set may be changed once more. */
    public boolean modifyBirthdayCount() {
        return setBirthday;
    }

    public MovieRemind.MovieRemindBean getMovieRemind() {
        return movieRemind;
    }

    public void setMovieRemind(MovieRemind.MovieRemindBean movieRemind) {
        this.movieRemind = movieRemind;
    }

    public MovieRemind.MovieRemindBean getMovieRemindBean() {
        return movieRemind;
    }

    public void setMovieRemindBean(MovieRemind.MovieRemindBean movieRemind) {
        this.movieRemind = movieRemind;
    }

    /** Umeng page tracking runs in release clients only. */
    public boolean shouldUseStat() {
        return Constants.INSTANCE.getRELEASE_CLIENT();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLon() {
        return longitude;
    }

    public double lat() {
        return latitude;
    }

    public double lon() {
        return longitude;
    }

    public double getLocationLatitude() {
        return latitude;
    }

    public double getLocationLongitude() {
        return longitude;
    }

    public LocationRaw getLocation() {
        return location;
    }

    public void setLocation(LocationRaw location) {
        this.location = location;
    }

    public LocationRaw getLocationRaw() {
        return location;
    }

    public void setLocationRaw(LocationRaw location) {
        this.location = location;
    }

    /** The located city, or an empty one before the first location. */
    public LocationRaw getMyLocInfo() {
        return location != null ? location : new LocationRaw();
    }

    public LocationRaw getCity() {
        return getMyLocInfo();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CinemaListNewBean.CinemaInf> getCinemaList() {
        return cinemaList;
    }

    public void setCinemaList(List<CinemaListNewBean.CinemaInf> cinemaList) {
        this.cinemaList = cinemaList == null ? new ArrayList<CinemaListNewBean.CinemaInf>() : cinemaList;
    }

    public List<CinemaListNewBean.CinemaInf> getCinemaInfoList() {
        return cinemaList;
    }

    public void setCinemaInfoList(List<CinemaListNewBean.CinemaInf> cinemaList) {
        setCinemaList(cinemaList);
    }

    public List<CinemaListNewBean.CinemaInf> getSelectedCinemas() {
        return cinemaList;
    }

    public List<String> getCinemaNameList() {
        List<String> names = new ArrayList<>();
        for (CinemaListNewBean.CinemaInf cinema : cinemaList) {
            names.add(cinema.getCinemaName());
        }
        return names;
    }

    public PromptConf getPromptConf() {
        return promptConf;
    }

    public void setPromptConf(PromptConf promptConf) {
        this.promptConf = promptConf;
    }

    public SkinsBean getSkinsBean() {
        return skinsBean;
    }

    public void setSkinsBean(SkinsBean skinsBean) {
        this.skinsBean = skinsBean;
    }

    public void setHotNote(HotNote hotNote) {
        this.hotNote = hotNote;
    }

    public HotNoteInfo getHotNoteInfo() {
        return new HotNoteInfo();
    }

    /** The red dots of the Me tab, from the last hot notes that carried any. */
    public class HotNoteInfo {
        public boolean getHotNoteByType(int type) {
            if (hotNote == null || hotNote.getMyNoteInfos() == null) {
                return false;
            }
            for (HotNote.NoteInfo info : hotNote.getMyNoteInfos()) {
                if (info.getType() == type) {
                    return true;
                }
            }
            return false;
        }

        public void hideHotNoteByType(int type) {
            if (hotNote == null || hotNote.getMyNoteInfos() == null) {
                return;
            }
            Iterator<HotNote.NoteInfo> it = hotNote.getMyNoteInfos().iterator();
            while (it.hasNext()) {
                if (it.next().getType() == type) {
                    it.remove();
                }
            }
        }
    }

    /** An agreement page: the url the batch configuration gives and the page's title. */
    public static final class Agreement {
        private final String url;
        private final int titleRes;

        Agreement(String url, int titleRes) {
            this.url = url;
            this.titleRes = titleRes;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            Context context = FrameApplication.getAppContext();
            return context == null ? null : context.getString(titleRes);
        }
    }

    public Agreement getConsumerAgreement() {
        return consumerAgreement;
    }

    public void setConsumerAgreement(String url) {
        this.consumerAgreement = new Agreement(url, R.string.core_agreement_consumer);
    }

    public Agreement getUserAgreementInfo() {
        return consumerAgreement;
    }

    public void setMemberBenefits(String url) {
        this.memberBenefits = url;
    }

    public void setPurchaseCardAgreement(String url) {
        this.cardAgreement = new Agreement(url, R.string.core_agreement_purchase_card);
    }

    public void setPurchaseCouponAgreement(String url) {
        this.purchaseCouponAgreement = new Agreement(url, R.string.core_agreement_purchase_coupon);
    }

    public Agreement getBuyCouponsAgreement() {
        return purchaseCouponAgreement;
    }

    public void setRefundDesc(String url) {
        this.refundDesc = url;
    }

    public void setSupportUrlConf(String url) {
        this.supportUrlConf = url;
    }

    /** Share page of a member card being given: a format of the user id and the transfer context. */
    public String getCardShareUrl() {
        return supportUrlConf == null ? "" : supportUrlConf + "/card_present.html?uid=%s&contextId=%s";
    }

    /** Share page of a coupon being given: a format of the user id and the share code. */
    public String getCouponShareUrl() {
        return supportUrlConf == null ? "" : supportUrlConf + "/coupon_present.html?uid=%s&shareCode=%s";
    }

    public void setCustomerServiceCall(String customerServiceCall) {
        this.hotlineNumber = customerServiceCall;
    }

    public String getCustomerServicePhone() {
        return hotlineNumber;
    }

    public String getHererUrl() {
        return hotlineNumber;
    }

    public void setSupportCall(String supportCall) {
        this.supportCall = supportCall;
    }

    public void setComplaintCall(String complaintCall) {
        this.complaintCall = complaintCall;
    }

    public void setAppUpdateChecked(boolean appUpdateChecked) {
        this.appUpdateChecked = appUpdateChecked;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentBusiness(String currentBusiness) {
        this.currentPage = currentBusiness;
    }

    public String getTypeFrom() {
        return currentPage;
    }

    /** The deep link waiting for the main screen. */
    public String getSchemeString() {
        return pendingScheme;
    }

    public void setSchemeString(String scheme) {
        this.pendingScheme = scheme;
    }

    public String getPendingScheme() {
        return pendingScheme;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getPageModel() {
        return pageModel;
    }

    public void setPageModel(int pageModel) {
        this.pageModel = pageModel;
    }

    public int getMovieListType() {
        return movieListType;
    }

    public void setMovieListType(int movieListType) {
        this.movieListType = movieListType;
    }

    public int getFilmFragmentIndex() {
        return filmFragmentIndex;
    }

    public void setFilmFragmentIndex(int filmFragmentIndex) {
        this.filmFragmentIndex = filmFragmentIndex;
    }
}
