/*
 * Turns deep-link strings from web pages and external launches into in-app navigation.
 * parseResultThenJump matches the string against scheme prefixes, parses its query into a
 * key-value map and passes a numeric target code to jump. jump's switch builds and starts the
 * intent for the matching screen. Some targets first fetch data over the network, and their
 * callbacks open the screen later. Those paths read the context, source, sex and show id that jump
 * or toSelectSeatNormal left in static fields, so jump must run before them, and a later jump
 * replaces the context that an earlier pending callback will use.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.dao.WatchMovInviting;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.UserInformation;
import com.mirero.app.cinema.net.FilmAPIInviteDetail;
import com.mirero.app.cinema.net.InfoAPIFilmShow;
import com.mirero.app.cinema.net.UserInformationAPI;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.Home;
import com.calvotor.app.InvitingActivity;
import com.calvotor.app.InvitingDetailAcitivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.MainEntrance;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.calvotor.app.SectionSeatSelect;
import com.calvotor.app.WeiXinShakeActivity;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.profile.ProfileDetail;
import com.calvotor.app.trade.TicketStub;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RedirectUtils {
	
	/*
	 * 排重标示码，后续应用的时候，增加数值往下叠加
	 */
	public static final int ACTIVITY_INDEX = 4;
	/**
	 * The codes are only compared inside jump's switch, so each must stay distinct from every
	 * other code, including the three further down; their numeric order carries no meaning, as
	 * ACTIVITY_DETAIL_INDEX at 17 shows.
	 */
	public static final int CONTENT_INDEX = 5;
	public static final int CONTENT_DETAIL_INDEX = 6;
	public static final int ACTIVITY_PAY_ORDER_INDEX = 7;
	public static final int MORE_CONTENT_COMMENT_INDEX = 8;
	public static final int SEAT_VIEW_INDEX = 9;
	public static final int USER_INFORMATION_INDEX = 10;
	public static final int ACTIVITY_DETAIL_INDEX = 17;
	public static final int INVITE_INDEX = 11;
	public static final int SEND_INVITE_WAP_INDEX = 12;
	public static final int MESSAGE_INDEX = 13;
	public static final int HOME_FILM_VIEW_CONTROLLER_INDEX = 14;
	public static final int PRIVATE_MESSAGE_INDEX = 15;
	public static final int INVITE_DETAIL_INDEX = 16;
	public static final int MY_PAGER_INDEX = 18;
	public static final int BROWSER_INDEX = 19;
	public static final int FILM_CONTENT_DETAIL_INDEX = 20;
	public static final int FILM_DETAIL_APP_INDEX = 21;
	public static final int WEI_XIN_SHAKE_VIEW_IDNEX= 22;

	/*
	 * 跳转Welcome之后固定跳转的首页和影片信息
	 */	
	public static final int SHOW_DETAIL_INDEX = 2;
	/**
	 * Codes 1 to 3 share the switch with codes 4 to 22; parseResultThenJump picks HOME_INDEX and
	 * SHOW_DETAIL_INDEX directly, and FILM_DETAIL_INDEX for the lowercase filmdetail scheme.
	 */
	public static final int HOME_INDEX = 1;
	public static final int FILM_DETAIL_INDEX = 3;

	    
    /*
     * 外部入口Scheme前缀
     */
	public static final String LAUNCH_SCHEME_START = "launchwandacinemaapp://";
	
	/*
     * 影片信息String标
     */
    public static final String FILM_DETAIL_FROM_APP = "launchwandacinemaapp://FilmDetail";
    
    /*
     * 影片详情String标（百度等入口）
     */
    public static final String FILM_DETAIL = "wandaappcinema://filmdetail";
    
    /*
     * 影片详情String标
     */
    public static final String SHOW_DETAIL_FROM_APP = "wandaappcinema://FilmDetailsViewController";
    
    /*
     * 影片详情String标
     */
    public static final String SHOW_DETAIL_FROM_OUT = "launchwandacinemaapp://FilmDetailsViewController";

    /*
     * 绘场选座String标
     */
    public static final String SEAT_VIEW_FROM_APP = "wandaappcinema://SeatViewController";
    
    /*
     * 内容详情String标
     */
    public static final String CONTENT_DETAIL = "wandaappcinema://ContentDetailRelevantViewController";
    
    /*
     * wap活动
     */
    public static final String ACTIVITY_DETAIL_PAGE = "webPageType=activityDetailPage";
    
    /*
     * wap禁止页面滚动
     */
    public static final String ACTIVITY_FORBADE_PAGE_SCROLL = "webPageType=forbadePageScroll";
    
    /*
     * wap使用本地分享
     */
    public static final String ACTIVITY_WEB_PAGE_USE_APP_SHARE = "webPageType=webPageUseAppShare";
    
    /*
     * 订单支付
     */
    public static final String ACTIVITY_PAY_ORDER_FROM_APP = "wandaappcinema://activitypayorder";
    
    /*
     * 活动
     */
    public static final String ACTIVITY = "launchwandacinemaapp://activity";
    
    /*
     * 推荐
     */
    public static final String CONTENT = "launchwandacinemaapp://content";
    
    /*
     * 首页
     */
    public static final String HOME_STRING_FROM_APP = "wandaappcinema://HomeFilmViewController";
    
    /*
     * 用户资料
     */
    public static final String USER_INFORMATION_FROM_APP = "wandaappcinema://UserInformationController";
    
    /*
     * 约Ta
     */
    public static final String USER_MEETING_PUB_VIEW_CONTROLLER_FROM_APP = "wandaappcinema://UserMeetingPubViewController";
    
    /*
     * 微聊
     */
    public static final String PRIVATE_MESSAGE_START_FROM_APP = "launchwandacinemaapp://PrivateMessageActivity";
    
    /*
     * 约话记录
     */
    public static final String INVITE_START_FROM_APP = "launchwandacinemaapp://InvitingActivity";
    
    /*
     * 约话详情
     */
    public static final String INVITE_DETAIL_FROM_APP = "launchwandacinemaapp://InvitingDetailAcitivity";
    
    /*
     * 消息中心
     */
    public static final String MESSAGE_START_FROM_APP = "launchwandacinemaapp://MessageCenterActivity";
    
    /*
     * 首页
     */
    public static final String HOME_FILM_VIEW_CONTROLLER_IN_APP = "launchwandacinemaapp://HomeFilmViewController";
    
    /*
     * 更多的评论
     */
    public static final String MORE_CONTENT_COMMENT_FROM_APP = "wandaappcinema://morecontentcomment";
    
    /*
     * 我的页面
     */
    public static final String MY_PAGER_FROM_APP = "launchwandacinemaapp://MyPagerActivity";
    
    /*
     * 跳转浏览器，打开界面
     */
    public static final String BROWSER_FROM_APP = "launchwandacinemaapp://BrowserActivity";
    
    /*
     * 打开内容详情标示
     */
    public static final String FILM_CONTENT_DETAIL_FROM_APP = "launchwandacinemaapp://FilmContentDetail";
    
    public static final String STRING_SCHEME_START = "wandaappcinema://";
    
    /**
     * Matched with contains rather than startsWith, so this text may sit anywhere in the string.
     */
    public static final String WEI_XIN_SHAKE_VIEW_CONTROLLER = "wandaappcinema://WeixinShakeViewController";

    /**
     * Lowercase keys read from the parsed query map; HashMap lookups are case-sensitive, so the
     * query text must match exactly, and some branches of jump read camelCase literal keys such as
     * contentId or filmId instead.
     */
    private static final String ACTIVITY_ID = "activityid";   /*---- 活动ID ----*/
    
    private static final String URL = "url";                  /*---- 活动详细链接 ----*/
    
    private static final String TITLE = "title";              /*---- 活动名称 ----*/
    
    private static final String LOTTERY_TYPE = "lotterytype"; /*---- 摇奖类型 ----*/
    
    private static final String COMMENT_COUNT = "commentcnt";  /*---- mCommentCount评论个数 ----*/
    
    private static final String LIKE_COUNT = "likecnt";        /*---- mLikeCount喜欢个数 ----*/
    
    private static final String IS_LIKEED = "isliked";         /*---- mIsLiked是否被喜欢了 ----*/
          
    private static final String TYPE = "type";                 /*---- 活动、内容类型 ----*/
    
    private static final String CONTENT_ID = "contentid";      /*---- 内容详情ID ----*/
    
    /**
     * Not a map key: ACTIVITY_INDEX searches for this text inside the url value to choose the
     * content-url builder.
     */
    private static final String CONTENT_TYPE = "contentDetail"; /*---- 内容详情链接标示 ----*/
    
    /**
     * Only whether its value is non-empty matters; it selects the Baidu overload in
     * FILM_DETAIL_INDEX and decides whether a MainEntrance launch opens Home first.
     */
    private static final String FILM_DETAIL_SOURCE = "baidu_source";
    
    private static final String PRICE = "price";             /*---- mPrice价钱 ----*/
       
    private static final String PRODUCT_ID = "productid";    /*---- 产品ID ----*/
    
    private static final String PRODUCT_COUNT = "productcount";     /*---- 产品数量 ----*/
    
    private static final String FILM_DETAIL_FILM_ID = "filmid";     /*---- 影片ID ----*/
    
    private static final String FILM_DETAIL_FILM_NAME = "filmname"; /*---- 影片名字 ----*/

    private static final String PHOTO_URL = "photourl";     /*---- 图片url ----*/

    private static final String SEAT_VIEW_SHOWDATE = "showdate";     /*---- 上映时间 ----*/
    
    private static final String SEAT_VIEW_SHOWID = "sid";            /*---- 场次id ----*/
    
    private static final String SEAT_VIEW_FILM_ID = "fid";           /*---- 影片id ----*/
    
    private static final String SEAT_VIEW_SEX = "sex";               /*---- 性别 ----*/

    /**
     * Parsed as an int: 2 selects the normal seat flow, 3 the third-party one, and any other value
     * opens nothing.
     */
    private static final String SEAT_VIEW_SOURCE = "source";         /*---- 来源 ----*/
    
    /**
     * Seat-flow source, reset to 0 on each SEAT_VIEW_INDEX jump and overwritten by
     * toSelectSeatNormal; the seat-selection intents read it later, inside the network callback or
     * in toSelectSeatThirdParty.
     */
    private static int mFrom;
    
    /**
     * Parsed sex value, reset to 0 on each seat jump so that an earlier link's value does not
     * carry over when the new link omits it.
     */
    private static int mSex;
    
    /**
     * Holds the last profile returned by goTotUserInformation and is read right after it is set.
     */
    private static UserInformation mUserInformation;
    
    /**
     * Compared with equals against each returned show to find the start position; a null value
     * matches none, which leaves the position at 0.
     */
    private static String mShowId; /*保存场次，传递到绘场页面使用*/
    
    /**
     * Set at the start of every jump and used by the asynchronous callbacks and dialogs here, so a
     * second jump before a request finishes sends that request's result to the newer context.
     */
    private static Context mContext;

      
	
	/** 
	 * parse web page result and then redirect to corresponding android page.
	 * 
	 * @param webPageResult web page result.
	 * @return true if the result is not empty, otherwise false.
	 */
	public static boolean parseResultThenJump(final Context context, final String webPageResult){
		// Returns true for any non-empty input, even when no branch below matches and nothing
		// opens; only null or empty input gives false.
		boolean flag=false;
		HashMap<String, String> mHashMapParams = null;
		
		if(TextUtils.isEmpty(webPageResult)){
			flag = false;
		}else{
			// The query map is parsed once up front and reused by every branch except the H5
			// activity one, which re-parses with parseActivityParams.
			mHashMapParams = UrlUtil.parseParams(webPageResult);
			// Branches are tried in order and the first match wins; startsWith is case-sensitive,
			// so filmdetail and FilmDetailsViewController are distinct prefixes. The
			// activity-detail marker is searched anywhere in the string but only after the earlier
			// prefixes fail, so a string starting with one of those prefixes goes there even if it
			// also carries the marker.
			if(webPageResult.startsWith(INVITE_DETAIL_FROM_APP)){
				jump(context,INVITE_DETAIL_INDEX, mHashMapParams); //约话详情
			}else if(webPageResult.startsWith(FILM_CONTENT_DETAIL_FROM_APP)){
				jump(context,FILM_CONTENT_DETAIL_INDEX, mHashMapParams);//跳转到内容详情
			}else if(webPageResult.startsWith(FILM_DETAIL_FROM_APP)){
				jump(context, FILM_DETAIL_APP_INDEX, mHashMapParams);
			}else if(webPageResult.startsWith(MY_PAGER_FROM_APP)){
				jump(context, MY_PAGER_INDEX, mHashMapParams);//跳转到我的页面
			}else if(webPageResult.startsWith(BROWSER_FROM_APP)){
				jump(context, BROWSER_INDEX, mHashMapParams);//跳转到浏览器，打开界面
			}else if(webPageResult.startsWith(PRIVATE_MESSAGE_START_FROM_APP)){
				jump(context, PRIVATE_MESSAGE_INDEX,mHashMapParams);//特定约话对象微聊
			}else if(webPageResult.startsWith(INVITE_START_FROM_APP)){
				jump(context, INVITE_INDEX, mHashMapParams);//约话记录
			}else if(webPageResult.startsWith(MESSAGE_START_FROM_APP)){
				jump(context, MESSAGE_INDEX, mHashMapParams);//消息中心
			}else if (webPageResult.startsWith(HOME_STRING_FROM_APP)) {
				jump(context, HOME_INDEX, mHashMapParams);//首页面
			}else if (webPageResult.startsWith(SHOW_DETAIL_FROM_APP) || webPageResult.startsWith(SHOW_DETAIL_FROM_OUT)) {
				jump(context, SHOW_DETAIL_INDEX, mHashMapParams);//影片详情
			} else if (webPageResult.startsWith(SEAT_VIEW_FROM_APP)) {
				jump(context, SEAT_VIEW_INDEX, mHashMapParams);//跳往选座界面
			} else if (webPageResult.startsWith(CONTENT_DETAIL)) {
				jump(context, CONTENT_DETAIL_INDEX, mHashMapParams);//评论,详情
			}else if (webPageResult.indexOf(ACTIVITY_DETAIL_PAGE) != -1) {//判断是否为H5活动详情页
				mHashMapParams = UrlUtil.parseActivityParams(webPageResult);
				jump(context, ACTIVITY_DETAIL_INDEX, mHashMapParams);//活动详情
			} else if (webPageResult.startsWith(USER_MEETING_PUB_VIEW_CONTROLLER_FROM_APP)) {
				jump(context, SEND_INVITE_WAP_INDEX, mHashMapParams);//约他
			} else if (webPageResult.startsWith(HOME_FILM_VIEW_CONTROLLER_IN_APP)) {
				jump(context, HOME_FILM_VIEW_CONTROLLER_INDEX, mHashMapParams);//首页面跳转到其他地方直接将原来的activity清空
			} else if (webPageResult.startsWith(USER_INFORMATION_FROM_APP)) {
				jump(context, USER_INFORMATION_INDEX, mHashMapParams);//返回登录人资料
			} else if (webPageResult.startsWith(FILM_DETAIL)) {
				// When the launch comes through MainEntrance and the link has no baidu_source,
				// Home is started before the film page; a link with a Baidu source skips this
				// step.
				if((context instanceof MainEntrance) && TextUtils.isEmpty(mHashMapParams.get(FILM_DETAIL_SOURCE))){
					context.startActivity(Home.buildIntent(context));
				}
				jump(context, FILM_DETAIL_INDEX, mHashMapParams);//影片详情，百度或者其他
			} else if (webPageResult.startsWith(ACTIVITY)) {
				// Same Home-first step as the filmdetail branch, but applied to every activity
				// link launched through MainEntrance.
				if((context instanceof MainEntrance)){
					context.startActivity(Home.buildIntent(context));
				}
				jump(context, ACTIVITY_INDEX, mHashMapParams);//活动
			} else if (webPageResult.startsWith(CONTENT)) {
				if((context instanceof MainEntrance)){
					context.startActivity(Home.buildIntent(context));
				}
				jump(context, CONTENT_INDEX, mHashMapParams);//内容推荐
			} else if (webPageResult.startsWith(ACTIVITY_PAY_ORDER_FROM_APP)) {
				jump(context, ACTIVITY_PAY_ORDER_INDEX, mHashMapParams);//订单支付
			
			} else if(webPageResult.contains(WEI_XIN_SHAKE_VIEW_CONTROLLER)){
				jump(context,WEI_XIN_SHAKE_VIEW_IDNEX,mHashMapParams);//跳转到微信活动
			}
			
			flag = true;
		}
		return flag;
	}

	/**
	 * jump
	 * @param index 对应绑定的目标跳转标
	 */
	public static void jump(Context context, int index, HashMap<String, String> mHashMapParams) {		
		// Caches the context for the asynchronous paths before any branch runs. Missing keys are
		// handled case by case, and several cases call Integer.parseInt, which throws
		// NumberFormatException on a missing or non-numeric value.
		mContext = context;
		switch (index) {
		// HOME_INDEX and HOME_FILM_VIEW_CONTROLLER_INDEX build the same intent: Home with
		// CLEAR_TOP, which closes the activities above an existing Home in the task instead of
		// stacking a new one.
		case HOME_INDEX:
			Intent homeIntent = new Intent(context, Home.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(homeIntent);
			break;
		// Needs a numeric detailIndex; inviteId is passed on as found, even when absent, and the
		// screen opens only after queryInviteDetail's request succeeds.
		case INVITE_DETAIL_INDEX:
			if (mHashMapParams != null && !mHashMapParams.isEmpty()) {
				int detailIndex = Integer.parseInt(mHashMapParams.get("detailIndex"));
				String inviteId = mHashMapParams.get("inviteId");
				queryInviteDetail(inviteId, detailIndex);
			}
			break;
		case FILM_CONTENT_DETAIL_INDEX:
			if(mHashMapParams!=null && !mHashMapParams.isEmpty()){
				// Reads the camelCase key contentId, not the lowercase contentid constant used by
				// the content cases.
				Intent intent = FilmContentDetail.buildIntent(context, mHashMapParams.get(TYPE), mHashMapParams.get("contentId"));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}
			break;	
		case FILM_DETAIL_APP_INDEX:
			if(mHashMapParams!=null && !mHashMapParams.isEmpty()){
				// The last argument is 0 here, while the film-detail cases below pass 1 to the
				// same builder.
				Intent intent = FilmDetail.buildIntent(context, mHashMapParams.get("filmName"), mHashMapParams.get("filmId"), 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			}
			break;
		case BROWSER_INDEX:
			if(mHashMapParams!=null && !mHashMapParams.isEmpty()){
				// A non-empty activityLinkUrl opens through ActivityUtil; otherwise the photo page
				// opens with activityId and the empty or absent link value.
				if(!TextUtils.isEmpty(mHashMapParams.get("activityLinkUrl"))){
					ActivityUtil.startActivity(context, mHashMapParams.get("activityLinkUrl"), mHashMapParams.get("activityTitle"), mHashMapParams.get("activityId"));
				}else{
				context.startActivity(FilmDetailPhotoActivity.buildIntent(context, mHashMapParams.get("activityId"), mHashMapParams.get("activityLinkUrl")));
				}
			}
			break;
		case MY_PAGER_INDEX:
			// Ignores the parameter map and opens the page with the fixed value 1.
			Intent intent = MyPagerActivity.buildIntent(context, 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			break;
		case PRIVATE_MESSAGE_INDEX:
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get("invitorId")) && !TextUtils.isEmpty(mHashMapParams.get("nickName"))) {
				Intent intentMeg = PrivateMessageActivity.buildIntent(context, mHashMapParams.get("invitorId"), mHashMapParams.get("nickName"));
				intentMeg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intentMeg);
			}
			break;
		case INVITE_INDEX:
			Intent intentInvite = InvitingActivity.buildIntent(context);
			intentInvite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intentInvite);
			break;
		case HOME_FILM_VIEW_CONTROLLER_INDEX:
			Intent intent1 = new Intent(context, Home.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent1);
			break;
		case MESSAGE_INDEX:
			// Ignores the map and passes 1 together with the localized message-center title.
			Intent intentMessage = MessageCenterActivity.buildIntent(context, 
				    1, context.getString(R.string.cinema_member_my_message_center));
			intentMessage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intentMessage);
			break;
		case SEND_INVITE_WAP_INDEX:
			// Stores the marker text on the shared MainApp instance first and then opens Home, so
			// the marker is already in place when Home starts.
			MainApp.getInst().setmMessage("userMeetingPubViewController");
			context.startActivity(Home.buildIntent(context));
			break;
		case USER_INFORMATION_INDEX:
			// Only sends the request; the profile page opens from its callback, and the returned
			// handle is discarded.
			goTotUserInformation();
			break;
		case SHOW_DETAIL_INDEX:
		{/*影片信息*/
			// Both filmid and filmname must be non-empty, and the name is URL-decoded before it is
			// passed on.
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(FILM_DETAIL_FILM_ID))
					&& !TextUtils.isEmpty(mHashMapParams.get(FILM_DETAIL_FILM_NAME))) {
				Intent showDetailIntent = FilmDetail.buildIntent(context, StringUtils.getURLDecoder(mHashMapParams.get(FILM_DETAIL_FILM_NAME)), mHashMapParams.get(FILM_DETAIL_FILM_ID), 1);
				// Starting an activity from a non-Activity context such as the application
				// requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
				if((context instanceof MainApp)){
					showDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(showDetailIntent);
			}
		}
			break;
		case FILM_DETAIL_INDEX:
		{/*影片详情，百度或者其他*/
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(FILM_DETAIL_FILM_ID))
					&& !TextUtils.isEmpty(mHashMapParams.get(FILM_DETAIL_FILM_NAME))) {
				// A non-empty baidu_source selects the overload with the extra boolean; for
				// example, filmid, filmname and baidu_source all present gives isBaidu true, while
				// an empty baidu_source leads to the four-argument call.
				boolean isBaidu = !TextUtils.isEmpty(mHashMapParams.get(FILM_DETAIL_SOURCE));
				Intent filmDetailIntent;
				if (isBaidu) {
					filmDetailIntent = FilmDetail.buildIntent(context, StringUtils.getURLDecoder(mHashMapParams.get(FILM_DETAIL_FILM_NAME)), mHashMapParams.get(FILM_DETAIL_FILM_ID), 1, isBaidu);
				} else {
					filmDetailIntent = FilmDetail.buildIntent(context, StringUtils.getURLDecoder(mHashMapParams.get(FILM_DETAIL_FILM_NAME)), mHashMapParams.get(FILM_DETAIL_FILM_ID), 1);
				}
				// CLEAR_TOP is added only for MainEntrance launches, the same condition under
				// which parseResultThenJump may start Home first.
				if((context instanceof MainEntrance)){
					filmDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				context.startActivity(filmDetailIntent);
			}
		}
			break;
		case SEAT_VIEW_INDEX:
		{/*选座,绘场选座*/
			
			// Both values are reset first, so a link without source or sex yields 0 instead of a
			// previous link's value; this case reads the map without a null check, so the map must
			// be non-null.
			mFrom = 0;
			mSex = 0;
			if(!TextUtils.isEmpty(mHashMapParams.get(SEAT_VIEW_SOURCE))){
				mFrom = Integer.parseInt(mHashMapParams.get(SEAT_VIEW_SOURCE));
			}
			if(!TextUtils.isEmpty(mHashMapParams.get(SEAT_VIEW_SEX))){
				mSex = Integer.parseInt(mHashMapParams.get(SEAT_VIEW_SEX));
			}				
			// Example: source=2 together with fid, showdate and sid fetches the shows;
			// source=3&sex=1 opens the third-party seat page with sex 1 and source 3; source=1 or
			// no source opens nothing.
			if (mFrom == 2) {
				toSelectSeatNormal(mHashMapParams.get(SEAT_VIEW_FILM_ID), mHashMapParams.get(SEAT_VIEW_SHOWDATE), mHashMapParams.get(SEAT_VIEW_SHOWID), mFrom);				
			}else if (mFrom == 3) {
				toSelectSeatThirdParty();
			}
		}
			break;
		case CONTENT_INDEX:
			// All seven of title, type, contentid, commentcnt, likecnt, isliked and url must be
			// non-empty, while photourl may be missing; the three counts are parsed as ints, so
			// likecnt=12 passes 12 and a non-numeric value throws.
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(TITLE))
					&& !TextUtils.isEmpty(mHashMapParams.get(TYPE)) && !TextUtils.isEmpty(mHashMapParams.get(CONTENT_ID))
					&& !TextUtils.isEmpty(mHashMapParams.get(COMMENT_COUNT)) && !TextUtils.isEmpty(mHashMapParams.get(LIKE_COUNT))
					&& !TextUtils.isEmpty(mHashMapParams.get(IS_LIKEED)) && !TextUtils.isEmpty(mHashMapParams.get(URL))) {
				
						Intent mContentIntent = FilmContentDetail.buildIntent(context, mHashMapParams.get(CONTENT_ID), 
								UrlUtil.getContentUrl(mHashMapParams.get(URL),mHashMapParams.get(CONTENT_ID),mHashMapParams.get(TYPE)), 
								StringUtils.getURLDecoder(mHashMapParams.get(TITLE)), mHashMapParams.get(PHOTO_URL), 
								Integer.parseInt(mHashMapParams.get(COMMENT_COUNT)), 
								Integer.parseInt(mHashMapParams.get(LIKE_COUNT)), 
								Integer.parseInt(mHashMapParams.get(IS_LIKEED)), 
								mHashMapParams.get(TYPE));
						if((context instanceof MainEntrance)){
							// setFlags replaces any flags the builder may have set with CLEAR_TOP
							// alone, unlike the addFlags calls in the other cases.
							mContentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						context.startActivity(mContentIntent);
			}
			break;
		case CONTENT_DETAIL_INDEX:	
			// Same checks and intent as CONTENT_INDEX, but without the MainEntrance flag handling.
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(TITLE))
					&& !TextUtils.isEmpty(mHashMapParams.get(TYPE)) && !TextUtils.isEmpty(mHashMapParams.get(CONTENT_ID))
					&& !TextUtils.isEmpty(mHashMapParams.get(COMMENT_COUNT)) && !TextUtils.isEmpty(mHashMapParams.get(LIKE_COUNT))
					&& !TextUtils.isEmpty(mHashMapParams.get(IS_LIKEED)) && !TextUtils.isEmpty(mHashMapParams.get(URL))) {
			  		Intent mContentDetailIntent = FilmContentDetail.buildIntent(context, mHashMapParams.get(CONTENT_ID), 
					UrlUtil.getContentUrl(mHashMapParams.get(URL),mHashMapParams.get(CONTENT_ID),mHashMapParams.get(TYPE)), 
					StringUtils.getURLDecoder(mHashMapParams.get(TITLE)), mHashMapParams.get(PHOTO_URL), 
					Integer.parseInt(mHashMapParams.get(COMMENT_COUNT)), 
					Integer.parseInt(mHashMapParams.get(LIKE_COUNT)), 
					Integer.parseInt(mHashMapParams.get(IS_LIKEED)), 
					mHashMapParams.get(TYPE));
			  		context.startActivity(mContentDetailIntent);
			}	      
			break;
		case ACTIVITY_DETAIL_INDEX:
			// The activity id comes from the contentid key of the map built by
			// parseActivityParams, and the current cinema id from the global remote model is
			// appended to the url before the page opens.
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(TITLE))
					&& !TextUtils.isEmpty(mHashMapParams.get(CONTENT_ID)) && !TextUtils.isEmpty(mHashMapParams.get(URL))) {
				String activityId = mHashMapParams.get(CONTENT_ID);
				String activityUrl = mHashMapParams.get(URL);
				activityUrl = UrlUtil.appendActiveIDAndCinemaID(activityUrl,activityId,CinemaGlobal.getInst().mRemoteModel.getCinemaId());	
				
				
				Intent activityContentIntent = FilmContentDetail.buildIntent(context, activityId, 
						activityUrl, StringUtils.getURLDecoder(mHashMapParams.get(TITLE)),
						"1",3);
				context.startActivity(activityContentIntent);
			}
			break;
		case ACTIVITY_INDEX:
		
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(ACTIVITY_ID))
					&& !TextUtils.isEmpty(mHashMapParams.get(URL)) && !TextUtils.isEmpty(mHashMapParams.get(TITLE))) {
				String activityUrl = null;
				/*---- 摇奖类型 ----*/
				if (mHashMapParams.containsKey(LOTTERY_TYPE)) {
					activityUrl = UrlUtil.getActivityUrl(mHashMapParams.get(URL), mHashMapParams.get(LOTTERY_TYPE));
				} else if (mHashMapParams.get(URL).indexOf(CONTENT_TYPE) != -1){
					activityUrl = UrlUtil.getContentUrl(mHashMapParams.get(URL),mHashMapParams.get(CONTENT_ID),mHashMapParams.get(TYPE));
				}else{
					activityUrl = UrlUtil.getCommonActivityUrl(mHashMapParams.get(URL), mHashMapParams.get(ACTIVITY_ID), mHashMapParams.get(TITLE));
				}	
				// The title is decoded for display only here; the url builders above received the
				// raw title.
				ActivityUtil.startActivity(context, activityUrl, StringUtils.getURLDecoder(mHashMapParams.get(TITLE)), mHashMapParams.get(ACTIVITY_ID));
			}
			break;
			
		case ACTIVITY_PAY_ORDER_INDEX:	
			// price, productid and productcount must be non-empty, and price and count must be
			// integers; for example, productcount=2&price=50 passes 2 and 50.
			if (mHashMapParams != null && !mHashMapParams.isEmpty() && !TextUtils.isEmpty(mHashMapParams.get(PRICE)) 
					&& !TextUtils.isEmpty(mHashMapParams.get(PRODUCT_ID)) && !TextUtils.isEmpty(mHashMapParams.get(PRODUCT_COUNT))) {
				Intent activityPayOrderIntent = TicketStub.buildIntentByGrouponOrderId(context, 
						mHashMapParams.get(PRODUCT_ID), Integer.parseInt(mHashMapParams.get(PRODUCT_COUNT)), Integer.parseInt(mHashMapParams.get(PRICE)));
				context.startActivity(activityPayOrderIntent);
			}
			break;	
			
		case WEI_XIN_SHAKE_VIEW_IDNEX:
			// There is no map check in this case, so the map must be non-null; a missing
			// activityEntityId is passed on as null.
			Intent weiXinShakeIntent = WeiXinShakeActivity.buildIntent(context, mHashMapParams.get("activityEntityId"));	
			context.startActivity(weiXinShakeIntent);
			break;
			
		// Codes with no case here open nothing.
		default:
			break;
		}
	}

	

	/**
	 * 获取用户资料
	 */
	private static RequestHandle goTotUserInformation() {
		// Sends the profile request and returns its handle; the callback uses mContext, which the
		// calling jump has set.
		UserInformationAPI api = new UserInformationAPI("", 1);
		WandaHttpResponseHandler responseHandler = new WandaHttpResponseHandler(
				api, new BasicResponse.APIFinishCallback() {
					@Override
					public void OnRemoteApiFinish(BasicResponse response) {
						// Status 0 counts as success; any other status shows the server message as
						// a long toast, and a successful response without user data opens nothing.
						if (response.status == 0) {
							UserInformationAPI.UserInformationAPIResponse realRes = (UserInformationAPI.UserInformationAPIResponse) response;
								mUserInformation = realRes.userInformation;
								if (mUserInformation != null) {
									mContext.startActivity(ProfileDetail.buildIntent(mContext, mUserInformation));
								}
											
						} else {
							Toast.makeText(mContext, response.msg, Toast.LENGTH_LONG).show();
						}
					}
				});
		return WandaRestClient.execute(api);
	}

	public static void toSelectSeatNormal(String filmId,
			String showDate, String sid, int from) {

		// Stores the show id and source in static fields because the callback that reads them runs
		// after this method returns; showDate must parse as a long.
		mShowId = sid;
		mFrom = from;
		// The loading dialog is shown on mContext, so jump must have set the context first; both
		// callback branches dismiss the dialog before doing anything else.
		DialogUtils.getInstance().displayProgressLoadingDialog(mContext);
		// Queries the current cinema's shows of this film for the given date; the cinema comes
		// from global state, not from the link.
		InfoAPIFilmShow api = new InfoAPIFilmShow(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId(), filmId, Long.parseLong(showDate), 0, 20);
		WandaHttpResponseHandler responseHandler = new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
			
			@Override
			public void OnRemoteApiFinish(BasicResponse response) {
				if (response.status == 0) {
					DialogUtils.getInstance().dismissProgressDialog();
					InfoAPIFilmShow.InfoAPIFilmShowResponse resCasting = (InfoAPIFilmShow.InfoAPIFilmShowResponse) response;
					ArrayList<SectionSeatSelect.ShowParam> spList = new ArrayList<SectionSeatSelect.ShowParam>();
					int showCurrentPos = 0;
					if (resCasting.mList != null) {
						for (int i = 0; i < resCasting.mList.size(); ++i) {
							Show show = resCasting.mList.get(i);
							// Keeps only shows that have not started yet, have at least one free
							// seat and whose channel value equals 1.
							if (show.getStartTime() >= new Date().getTime()
									&& show.getAvailableSeatCount() >= 1
									&& 1 == show.getAvailableChannel()) {
								// 位置对应过滤后的场次列表
								if (show.getShowId().equals(mShowId)) {	showCurrentPos = spList.size();	}
								SectionSeatSelect.ShowParam sp = new SectionSeatSelect.ShowParam(show.getShowId(), show.getStartTime(), show.getEndTime(),
										show.getFilmId(), show.getHallName(), show.getHallType(),
										show.getShowPrice(), show.getShowOnlinePrice(), show.getServicePrice(),
										show.getShowLanguage(), show.getShowDimen(), show.getHallCapacity(), show.getAvailableSeatCount(), show.getAvailableChannel(), show.getHallVoiceType());
								spList.add(sp);
							}
						}
						// If no show passes the filter, nothing opens, and the dialog is already
						// closed.
						if(spList.size() > 0){
							mContext.startActivity(SectionSeatSelect.buildIntent(mContext,
									spList, showCurrentPos, mFrom, mSex));
						}
					}
				} else {
					DialogUtils.getInstance().dismissProgressDialog();
					Toast.makeText(mContext, response.msg, Toast.LENGTH_LONG).show();
				}
			}
		});
		WandaRestClient.execute(api);
	}
	
	/**
	 * 查询约话详情
	 */
	public static void queryInviteDetail(String inviteId, final int detailIndex) {

		// Shows the dialog on mContext, so jump must have set it; the request uses the signed-in
		// user's uid from global state, so a user must be present.
		DialogUtils.getInstance().displayProgressLoadingDialog(mContext);
		String uid = CinemaGlobal.getInst().mUserModel.getUser().getUid();
		FilmAPIInviteDetail api = new FilmAPIInviteDetail(uid, inviteId, 1, 1);
		WandaHttpResponseHandler mResponseHandler = new WandaHttpResponseHandler(
				api, new BasicResponse.APIFinishCallback() {
					@Override
					public void OnRemoteApiFinish(final BasicResponse response) {
						if (response.status == 0) {
							DialogUtils.getInstance().dismissProgressDialog();
							FilmAPIInviteDetail.FilmAPIInviteDetailResponse res = (FilmAPIInviteDetail.FilmAPIInviteDetailResponse) response;
							WatchMovInviting temp = res.entity;
							// Copies the returned entity field by field into the model the detail
							// screen takes; two numeric fields become strings through
							// String.valueOf, and an empty photo url becomes an empty string.
							InvitingMovieInformation invitingMovieInformation = new InvitingMovieInformation();
							
							invitingMovieInformation.setInviteId(temp.getInviteId());
							invitingMovieInformation.setNickName(temp.getNickName());
							invitingMovieInformation.setFilmPhoto(temp.getFilmPhoto());
							invitingMovieInformation.setType(temp.getType());
							invitingMovieInformation.setFilmId(temp.getFilmId());
							invitingMovieInformation.setFilmName(temp.getFilmName());
							invitingMovieInformation.setInvitorId(temp.getInvitorId());
							invitingMovieInformation.setSex(temp.getSex());
							invitingMovieInformation.setInviteDageGroup(String.valueOf(temp.getInviteDageGroup()));
							invitingMovieInformation.setState(temp.getState());
							invitingMovieInformation.setIssueDate(temp.getIssueDate());
							invitingMovieInformation.setPayer(temp.getPayer());
							invitingMovieInformation.setCinemaName(temp.getCinemaName());
							invitingMovieInformation.setDatingtime(temp.getDatingtime());
							invitingMovieInformation.setInviteDobjRange(String.valueOf(temp.getInviteDobjRange()));
							invitingMovieInformation.setPhotoUrl(TextUtils.isEmpty(temp.getPhotoUrl())?"":temp.getPhotoUrl());
							invitingMovieInformation.setDeclaration(temp.getDeclaration());
							invitingMovieInformation.setInvitedNames(temp.getInvitedsName());
							invitingMovieInformation.setLevel(temp.getLevel());
							invitingMovieInformation.setAgreeState(temp.getAgreeState());
							invitingMovieInformation.setBirth(temp.getBirth());
							
							Intent intent = InvitingDetailAcitivity.buildIntent(mContext,
									true, inviteId, detailIndex,
									invitingMovieInformation);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							mContext.startActivity(intent);
						} else {
							DialogUtils.getInstance().dismissProgressDialog();
							Toast.makeText(mContext, response.msg,
									Toast.LENGTH_LONG).show();
						}
					}
				});
		WandaRestClient.execute(api);
	}
	
	public static void toSelectSeatThirdParty() {

		// Makes no network call and relies on mSex and mFrom set by the preceding SEAT_VIEW_INDEX
		// jump; this builder takes sex before source, the reverse of the order in the normal flow.
		mContext.startActivity(SectionSeatSelect.buildIntent(mContext, mSex, mFrom));
	}
	
}
