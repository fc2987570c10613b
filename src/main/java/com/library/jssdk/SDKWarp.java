/*
 * Receives calls from page JavaScript through methods marked @JavascriptInterface, turns each JSON
 * argument into a bean with Gson, and passes the bean to one of a set of handler objects created
 * once in the constructor. The host app attaches listeners to those handlers through the setter
 * methods. Some bridge calls return a JSON string straight back to the page. Image choice and
 * payment answer later instead: a JSON string from the handler is passed to a callback name held
 * by that handler, as a "javascript:" URL loaded on the UI thread. The Activity and WebView given
 * to the constructor are kept for that step.
 */
package com.library.jssdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.BoxOfficeTrendsBean;
import com.library.jssdk.beans.ChooseImageArgBean;
import com.library.jssdk.beans.ChooseImageResultBean;
import com.library.jssdk.beans.CloseWindowBean;
import com.library.jssdk.beans.CookieBean;
import com.library.jssdk.beans.DialBean;
import com.library.jssdk.beans.GoBackBean;
import com.library.jssdk.beans.H5PayBean;
import com.library.jssdk.beans.JumpTabbarBean;
import com.library.jssdk.beans.JumpToBean;
import com.library.jssdk.beans.LiveBean;
import com.library.jssdk.beans.LoginNotifyBean;
import com.library.jssdk.beans.MovieDetailBean;
import com.library.jssdk.beans.NewsInfoBean;
import com.library.jssdk.beans.OpenNewWebviewBean;
import com.library.jssdk.beans.OpenSideBarBean;
import com.library.jssdk.beans.PayCompleteBean;
import com.library.jssdk.beans.PayTypeBean;
import com.library.jssdk.beans.SearchPersonAndCompanyBean;
import com.library.jssdk.beans.ShareArgBean;
import com.library.jssdk.beans.ShowNavbarArgBean;
import com.library.jssdk.beans.ShowOrderListBean;
import com.library.jssdk.beans.ShowTabbarArgBean;
import com.library.jssdk.beans.VersionResultBean;
import com.library.jssdk.beans.WebViewHightAndWidthBean;
import com.library.jssdk.jsobj.JSAppVersionObj;
import com.library.jssdk.jsobj.JSBoxOfficeTrendsObj;
import com.library.jssdk.jsobj.JSChooseImageObj;
import com.library.jssdk.jsobj.JSCloseWindowObj;
import com.library.jssdk.jsobj.JSConfigObj;
import com.library.jssdk.jsobj.JSCookieObj;
import com.library.jssdk.jsobj.JSDialNumberObj;
import com.library.jssdk.jsobj.JSGoBackObj;
import com.library.jssdk.jsobj.JSGoBackToRootObj;
import com.library.jssdk.jsobj.JSH5PayObj;
import com.library.jssdk.jsobj.JSJumpTabbarObj;
import com.library.jssdk.jsobj.JSJumpToObj;
import com.library.jssdk.jsobj.JSLiveObj;
import com.library.jssdk.jsobj.JSLoginNotifyObj;
import com.library.jssdk.jsobj.JSMovieDetailObj;
import com.library.jssdk.jsobj.JSNewsInfoObj;
import com.library.jssdk.jsobj.JSOpenNewWebviewObj;
import com.library.jssdk.jsobj.JSOpenQRObj;
import com.library.jssdk.jsobj.JSOpenSideBarObj;
import com.library.jssdk.jsobj.JSPlatformObj;
import com.library.jssdk.jsobj.JSSearchPersonAndCompanyObj;
import com.library.jssdk.jsobj.JSShareObj;
import com.library.jssdk.jsobj.JSShowNavbarObj;
import com.library.jssdk.jsobj.JSShowOrderListObj;
import com.library.jssdk.jsobj.JSShowTabbarObj;
import com.library.jssdk.jsobj.JSSupportTypeListener;
import com.library.jssdk.jsobj.JSSupportTypeObj;
import com.library.jssdk.jsobj.JSVersionObj;
import com.library.jssdk.jsobj.JSWebViewHightAndWidthObj;
import com.library.jssdk.jsobj.JSWhetherLoginObj;
import com.library.jssdk.listener.JSBoxOfficeTrendsListener;
import com.library.jssdk.listener.JSCheckVerListener;
import com.library.jssdk.listener.JSChooiceImageListener;
import com.library.jssdk.listener.JSCloseWindowListener;
import com.library.jssdk.listener.JSCookieListener;
import com.library.jssdk.listener.JSGoBackListener;
import com.library.jssdk.listener.JSGoBackToRootListener;
import com.library.jssdk.listener.JSH5PayListener;
import com.library.jssdk.listener.JSJumpTabbarListener;
import com.library.jssdk.listener.JSJumpToListener;
import com.library.jssdk.listener.JSLiveListener;
import com.library.jssdk.listener.JSLoginNotifyListener;
import com.library.jssdk.listener.JSMovieDetailListener;
import com.library.jssdk.listener.JSNewsInfoListener;
import com.library.jssdk.listener.JSOpenNewWebviewListener;
import com.library.jssdk.listener.JSOpenQRListener;
import com.library.jssdk.listener.JSOpenSideBarListener;
import com.library.jssdk.listener.JSSearchPersonAndCompanyListener;
import com.library.jssdk.listener.JSShareListener;
import com.library.jssdk.listener.JSShowNavbarListener;
import com.library.jssdk.listener.JSShowOrderListListener;
import com.library.jssdk.listener.JSShowTabbarListener;
import com.library.jssdk.listener.JSWebViewHightAndWidthListener;

public class SDKWarp {
	
	/**
	 * Every setter forwards to the handler that the matching bridge method calls. All handlers are
	 * built in the constructor, so a listener can be attached at any time after construction, and
	 * the null guard only makes the setter do nothing if a handler is absent.
	 */
	public void setJumpToListener(JSJumpToListener listener) {
		if(jumpToObj != null) {
			jumpToObj.setListener(listener);
		}
	}
	public void setLiveListener(JSLiveListener listener) {
		if(liveObj != null) {
			liveObj.setListener(listener);
		}
	}
	public void setShowNavbarListener(JSShowNavbarListener listener) {
		if(showNavbarObj != null) {
			showNavbarObj.setListener(listener);
		}
	}
	/**
	 * This listener goes to the handler that supportPayType consults for its synchronous answer.
	 */
	public void setPayTypeListener(JSSupportTypeListener listener) {
		if(supportTypeObj != null) {
			supportTypeObj.setListener(listener);
		}
	}
	/**
	 * The listener set here belongs to the same handler whose callback name payComplete uses to
	 * answer the page.
	 */
	public void setH5PayListener(JSH5PayListener listener) {
		if(h5PayObj != null) {
			h5PayObj.setListener(listener);
		}
	}
	
	public void setGoBackToRootListener(JSGoBackToRootListener listener) {
		if(goBackToRootObj != null) {
			goBackToRootObj.setListener(listener);
		}
	}
	public void setGobackListener(JSGoBackListener listener) {
		if(goBackObj != null) {
			goBackObj.setGoBackListener(listener);
		}
	}
	public void setCookieListener(JSCookieListener listener) {
		if(cookieObj != null) {
			cookieObj.setCookieListener(listener);
		}
	}

	public void setLoginNotifyListener(JSLoginNotifyListener listener) {
		if(loginNotifyObj != null) {
			loginNotifyObj.setLoginNotifyListener(listener);
		}
	}
	
	public void setBoxOfficeTrendsListener(JSBoxOfficeTrendsListener listener) {
		if(boxOfficeTrendsObj != null) {
			boxOfficeTrendsObj.setListener(listener);
		}
	}
	public void setOpenSideBarListener(JSOpenSideBarListener listener) {
		if(openSideBarObj != null) {
			openSideBarObj.setListener(listener);
		}
	}
	public void setWebViewHightAndWidthListener(JSWebViewHightAndWidthListener listener) {
		if(webViewHightAndWidthObj != null) {
			webViewHightAndWidthObj.setListener(listener);
		}
	}
	public void setSearchPersonAndCompanyListener(JSSearchPersonAndCompanyListener listener) {
		if(searchPersonAndCompanyObj != null) {
			searchPersonAndCompanyObj.setListener(listener);
		}
	}
	
	public void setQRListener(JSOpenQRListener listener) {
		if(qrObj != null) {
			qrObj.setQRListener(listener);
		}
	}
	/**
	 * The image-choice handler used here is the one whose JSON chooseImageComplate sends back to
	 * the page.
	 */
	public void setChooiceImageListener(JSChooiceImageListener listener) {
		if(imageChooiceObj != null) {
			imageChooiceObj.setChooiceImageListener(listener);
		}
	}
	public void setCloseWindowListener(JSCloseWindowListener listener) {
		if(closeWindowObj != null) {
			closeWindowObj.setCloseWindowListener(listener);
		}
	}
	public void setNewsInfoListener(JSNewsInfoListener listener) {
		if(newsInfoObj != null) {
			newsInfoObj.setNewsInfoListener(listener);
		}
	}
	public void setCheckVersionListener(JSCheckVerListener listener) {
		if(versionObj != null) {
			versionObj.setCheckVerListener(listener);
		}
	}
	public void setJumpTabbarListener(JSJumpTabbarListener listener) {
		if(jumpTabbarObj != null) {
			jumpTabbarObj.setJumpTabbarListener(listener);
		}
	}
	@JavascriptInterface
	public void setShowOrderListListener(JSShowOrderListListener listener) {
		if(showOrderListObj != null) {
			showOrderListObj.setShowOrderListListener(listener);
		}
	}
	public void setMovieDetailListener(JSMovieDetailListener listener) {
		if(movieDetailObj != null) {
			movieDetailObj.setListener(listener);
		}
	}
	public void  setOpenNewWebviewListener(JSOpenNewWebviewListener listener) {
		if(openNewWebviewObj != null) {
			openNewWebviewObj.setOpenNewWebviewListener(listener);
		}
	}
	public void setShareListener(JSShareListener listener) {
		if(shareObj != null) {
			shareObj.setShareListener(listener);
		}
	}
	public void setShowTabberListener(JSShowTabbarListener listener) {
		if(showTabbarObj != null) {
			showTabbarObj.setShowTabbarListener(listener);
		}
	}
   
	/**
	 * Reported by getJSSDKVersion. Unlike getAppVersion, which asks a handler, this value is fixed
	 * in the code.
	 */
	private static final String JS_SDK_VER = "v1.0.0";
	private JSBoxOfficeTrendsObj boxOfficeTrendsObj;
	/**
	 * Holds the debug flag set through config. isDebug reads it back.
	 */
	private JSConfigObj debugObj;
	private JSAppVersionObj appVersionObj;
	private JSShowNavbarObj showNavbarObj;
	private JSOpenQRObj qrObj;
	private JSChooseImageObj imageChooiceObj;
	private JSVersionObj versionObj;
	private JSShowTabbarObj showTabbarObj;
	private JSCloseWindowObj closeWindowObj;
	private JSShareObj shareObj;
	private JSOpenNewWebviewObj openNewWebviewObj;
	private JSNewsInfoObj newsInfoObj;
	private JSDialNumberObj dialNumberObj;
	private JSJumpTabbarObj jumpTabbarObj;
	private JSH5PayObj h5PayObj;
	private JSSupportTypeObj supportTypeObj;
	private JSGoBackToRootObj goBackToRootObj;
	private JSCookieObj cookieObj;
	private JSLoginNotifyObj loginNotifyObj;
	private JSGoBackObj goBackObj;
	private JSOpenSideBarObj openSideBarObj;
	private JSWebViewHightAndWidthObj webViewHightAndWidthObj;
	private JSSearchPersonAndCompanyObj searchPersonAndCompanyObj;
	private JSShowOrderListObj showOrderListObj;
	/**
	 * The WebView and the Activity are kept so that chooseImageComplate, payComplete and
	 * webviewIsLoaded can post script calls to the UI thread and load them into the WebView that
	 * exposes this bridge.
	 */
	private WebView webView;
	private Activity context;
	private JSMovieDetailObj movieDetailObj;
	private JSLiveObj liveObj;
	private JSJumpToObj jumpToObj;
	private JSWhetherLoginObj whetherLoginObj;
	private JSPlatformObj platformObj;
	/**
	 * Parses json into an instance of cls with a new Gson each time, and callers cast the Object
	 * to the class they passed. Gson returns null for null or empty input, which is why every
	 * caller checks the result before casting. Malformed JSON makes Gson throw instead, and the
	 * handler is then not called.
	 */
	public static Object handleJson(String json,Class<?> cls) {
		Gson gson = new Gson();
		return gson.fromJson(json, cls);
	}
	/**
	 * Returns the flag held by debugObj, or false when there is no such object.
	 */
	public boolean isDebug() {
		if(debugObj != null) {
			return debugObj.isDebug();
		}
		return false;
	}
	/**
	 * JSNativeSDK creates this object before registering it with the WebView, so all handlers
	 * exist before the page can make its first call.
	 */
	public SDKWarp(Activity context,WebView webView)
	{
		this.context = context;
		this.webView = webView;
		initJSObjs(context);
	}
	/**
	 * Five handlers receive the Activity. The rest are built with no arguments.
	 */
	private void initJSObjs(Activity context) {
			versionObj = new JSVersionObj(context);
			imageChooiceObj = new JSChooseImageObj(context);
			debugObj = new JSConfigObj();
			qrObj = new JSOpenQRObj();
			showTabbarObj = new JSShowTabbarObj();
			closeWindowObj = new JSCloseWindowObj();
			shareObj = new JSShareObj();
			openNewWebviewObj = new JSOpenNewWebviewObj();
			newsInfoObj = new JSNewsInfoObj();
			jumpTabbarObj = new JSJumpTabbarObj();
			appVersionObj = new JSAppVersionObj(context);
			cookieObj = new JSCookieObj();
			loginNotifyObj = new JSLoginNotifyObj();
			goBackObj = new JSGoBackObj();
			goBackToRootObj = new JSGoBackToRootObj();
			dialNumberObj = new JSDialNumberObj(context);
			h5PayObj = new JSH5PayObj(context);
			supportTypeObj = new JSSupportTypeObj();						
			showNavbarObj = new JSShowNavbarObj();
			boxOfficeTrendsObj = new JSBoxOfficeTrendsObj();
			openSideBarObj = new JSOpenSideBarObj();
			webViewHightAndWidthObj = new JSWebViewHightAndWidthObj();
			searchPersonAndCompanyObj = new JSSearchPersonAndCompanyObj();
			showOrderListObj = new JSShowOrderListObj();
			movieDetailObj = new JSMovieDetailObj();
			liveObj = new JSLiveObj();
			jumpToObj = new JSJumpToObj();
			whetherLoginObj = new JSWhetherLoginObj();
			platformObj = new JSPlatformObj();
	}

	/**
	 * Answers at once with a BaseModelBean envelope: success set to true, an empty error message,
	 * and data holding the fixed version. The param argument is not read.
	 */
	@JavascriptInterface
	public String getJSSDKVersion(String param) {
		BaseModelBean bean = new BaseModelBean();
		Gson gson = new Gson();
		VersionResultBean result = new VersionResultBean();
		result.setVersion(JS_SDK_VER);
		bean.setErrMsg("");
		bean.setSuccess(true);
		bean.setData(result);
		return gson.toJson(bean);
	}
	/**
	 * Passes the handler's string through unchanged and falls back to "{}" when there is no
	 * handler. The json argument is not read.
	 */
	@JavascriptInterface
	public String getAppVersion(String json) {
		if(appVersionObj != null) {
			return appVersionObj.getAppVersion();
		}
		return "{}";
	}
	/**
	 * Takes a plain boolean from JavaScript rather than JSON. debugObj stores it, and isDebug
	 * reads it.
	 */
	@JavascriptInterface
	public void config(boolean debug)  {
		if(debugObj != null)
		debugObj.config(debug);
	}
	/**
	 * Most bridge methods below follow this pattern. The call is skipped on null input, the JSON
	 * is parsed into the bean, the call is skipped if Gson yields null, and otherwise the bean
	 * goes to the handler.
	 */
	@JavascriptInterface
	public void showNavBar(String verArgJson) {
		if(showNavbarObj != null && verArgJson != null) {
			Object verArg = handleJson(verArgJson, ShowNavbarArgBean.class);
				if(verArg != null) {
					ShowNavbarArgBean checkVerSion = (ShowNavbarArgBean) verArg;
					showNavbarObj.showNavbar(checkVerSion);
				}
		}
	}	
	/**
	 * The argument is not read. The call only starts the check on versionObj, whose listener is
	 * attached through setCheckVersionListener.
	 */
	@JavascriptInterface
	public void updateVersion(String json) {
		if(versionObj != null) {
			versionObj.checkVer();
		}
	}
	/**
	 * The argument is not read, and each call asks qrObj to start a scan.
	 */
	@JavascriptInterface
	public void openQR(String json) {
		if(qrObj != null) {
			qrObj.openQRScan();
		}
	}
	@JavascriptInterface
	public void showTabBar(String showTabbarJson) {
		if(showTabbarObj != null && showTabbarJson != null) {
			Object obj = handleJson(showTabbarJson, ShowTabbarArgBean.class);
				if(obj != null) {
					ShowTabbarArgBean result = (ShowTabbarArgBean)obj;
					showTabbarObj.showTabbar(result);
				}
		}
	}
		
	@JavascriptInterface
	public void loginNotify(String loginNotifyJson) {
		if(loginNotifyObj != null && loginNotifyJson != null) {
			Object json = handleJson(loginNotifyJson, LoginNotifyBean.class);
			if(json != null) {
				LoginNotifyBean bean = (LoginNotifyBean)json;
				loginNotifyObj.loginNotify(bean);
			}
		}
	}
	/**
	 * The raw JSON reaches the handler before parsing, so the handler receives it even when the
	 * parsed bean turns out to be null.
	 */
	@JavascriptInterface
	public void chooseImage(final String json) {
		if(imageChooiceObj != null && json != null) {
			imageChooiceObj.setChooiceImageJson(json);
			Object obj = handleJson(json, ChooseImageArgBean.class);
			if(obj != null) {
				ChooseImageArgBean bean = (ChooseImageArgBean)obj;
				imageChooiceObj.chooseImage(bean);
			}
		}
	}
	/**
	 * Finishes an image request. The handler turns the result into a JSON string, and the page
	 * gets a call to the handler's callback name with that string as argument. For a callback
	 * named "onImages" and a result of {"a":1}, the page loads javascript:onImages({"a":1}).
	 * Nothing is sent when either the JSON or the callback name is null.
	 */
	@JavascriptInterface
	public void chooseImageComplate(ChooseImageResultBean imageResult) {
		String json = null;
		if(imageChooiceObj != null) {
			json = imageChooiceObj.chooiceImageComplage(imageResult);				
		}
		// json can only be non-null when imageChooiceObj was non-null, so the handler is
		// dereferenced below only when it exists.
		if(json != null) {
			if(imageChooiceObj.getCallbackName() != null) {
				// trim strips spaces around the stored callback name before it is spliced into the
				// script.
				final String callJS = "javascript:" + imageChooiceObj.getCallbackName().trim() + "(" + json + ")";
				// Bridge methods run on a background thread, and a WebView must be driven from the
				// UI thread, so loadUrl is posted through the Activity.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(callJS);
					}
				});
			}
		}
	}
	
	/**
	 * Returns "{}" on every path. The dial request itself is carried out by the handler.
	 */
	@JavascriptInterface
	public String dialNumber(String dialnumBeanJson) {
		if(dialNumberObj != null && dialnumBeanJson != null) {
			Object obj = handleJson(dialnumBeanJson, DialBean.class);
			if(obj != null) {
				DialBean dialBean = (DialBean)obj;
				dialNumberObj.dialNumber(dialBean);
			}
		}
		return "{}";
	}
	@JavascriptInterface
	public void closeWindow(String close) {
		if(closeWindowObj != null && close != null) {
			Object obj = handleJson(close, CloseWindowBean.class);
			if(obj != null) {
				CloseWindowBean bean = (CloseWindowBean)obj;
				closeWindowObj.closeWindow(bean);
			}
		}
	}
	/**
	 * Unlike its neighbours, this method does not check json for null before parsing. Gson yields
	 * null for a null string, so a null argument only skips the handler.
	 */
	@JavascriptInterface	
	public void goBack(String json) {
		if(goBackObj != null) {
			Object obj = handleJson(json, GoBackBean.class);
			if(obj != null) {
				GoBackBean bean = (GoBackBean)obj;
				goBackObj.goBack(bean);
			}
		}
	}
	/**
	 * The argument is not read, and every call goes straight to goBackToRoot.
	 */
	@JavascriptInterface
	public void goBackToRoot(String json) {
		if(goBackToRootObj != null) {
			goBackToRootObj.goBackToRoot();
		}
	}
	
	@JavascriptInterface
	public void setCookie(String json) {
		if(cookieObj != null && json != null) {
			Object obj = handleJson(json, CookieBean.class);
			if(obj != null) {
				CookieBean bean = (CookieBean)obj;
				cookieObj.setCookie(bean);
			}
		}
	}
	/**
	 * Tells the page the bridge is ready by calling a ready function on window. The && guard turns
	 * the script into a no-op when the page has not defined that function. The script is posted to
	 * the UI thread for the same reason as the other loadUrl calls.
	 */
	@JavascriptInterface
	public void webviewIsLoaded() {
		if(webView != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:window.mtimeJSSDKReady && window.mtimeJSSDKReady();");
				}
			});
		}
	}
	@JavascriptInterface
	public void share(String json) {
		if(shareObj != null && json != null) {
			Object obj = handleJson(json, ShareArgBean.class);
			if(obj != null) {
				ShareArgBean bean = (ShareArgBean)obj;
				shareObj.shareTo(bean);
			}
		} 
	}
	@JavascriptInterface
	public void openNewWebView(String json) {
		if(openNewWebviewObj != null && json != null) {
			Object obj = handleJson(json, OpenNewWebviewBean.class);
			if(obj != null) {
				OpenNewWebviewBean bean = (OpenNewWebviewBean)obj;
				openNewWebviewObj.openNewWebView(bean);
			}
		}
	}
	
	@JavascriptInterface
	public void newsInfo(String json) {
		if(newsInfoObj != null && json != null) {
			Object obj = handleJson(json, NewsInfoBean.class);
			if(obj != null) {
				NewsInfoBean bean = (NewsInfoBean)obj;
				newsInfoObj.newsInfo(bean);
			}
		}
	}
	
	@JavascriptInterface
	public void h5Pay(String json) {
		if(h5PayObj != null && json != null) {
			Object obj = handleJson(json, H5PayBean.class);
			if(obj != null) {
				H5PayBean bean = (H5PayBean)obj;
				h5PayObj.h5Pay(bean);
			}
		}
	}
	/**
	 * The handler's answer goes straight back to the page as the return value. "{}" covers null
	 * input, a null parse and a missing handler.
	 */
	@JavascriptInterface
	public String supportPayType(String json) {
		if(supportTypeObj != null && json != null) {
			Object obj = handleJson(json, PayTypeBean.class);
			if(obj != null) {
				PayTypeBean bean = (PayTypeBean)obj;
				return supportTypeObj.supportPayType(bean);
			}
		}
		return "{}";
	}
	/**
	 * Delivers a payment result the same way chooseImageComplate delivers images. h5PayObj builds
	 * the JSON, and it is passed to the callback name held by h5PayObj. A null bean sends nothing.
	 */
	@JavascriptInterface	
	public void payComplete(PayCompleteBean bean) {
		String json = null;
		if(bean != null && h5PayObj != null) {
			json = h5PayObj.payComplate(bean);
		}
		// json is non-null only if h5PayObj was non-null above, so getCallbackName is never called
		// on a missing handler.
		if(json != null) {
			if( h5PayObj.getCallbackName() != null) {
				final String callJS = "javascript:" + h5PayObj.getCallbackName().trim()  + "(" + json + ")";
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(callJS);
					}
				});
			}
		}
	}
	@JavascriptInterface	
	public void jumpTabBar(String json) {
		if(jumpTabbarObj != null && json != null) {
			Object obj = handleJson(json, JumpTabbarBean.class);
			if(obj != null) {
				JumpTabbarBean bean = (JumpTabbarBean)obj;
				jumpTabbarObj.jumpTabbar(bean);
			}
		}
	}
	/**
	 * The parsed bean serves only as a non-null check, because goToBoxOfficeTrends takes no
	 * arguments. Any JSON that Gson turns into an object triggers it.
	 */
	@JavascriptInterface	
	public void goToBoxOfficeTrends(String json) {
		if(boxOfficeTrendsObj != null && json != null ) {
			Object obj = handleJson(json, BoxOfficeTrendsBean.class);
			if(obj != null) {
				boxOfficeTrendsObj.goToBoxOfficeTrends();
			}
		}
	}
	@JavascriptInterface	
	public void openSideBar(String json) {
		if(openSideBarObj != null && json != null) {
			Object obj = handleJson(json, OpenSideBarBean.class);
			if(obj != null) {
				OpenSideBarBean bean = (OpenSideBarBean)obj;
				openSideBarObj.openSideBar(bean);
			}
		}
	}
	@JavascriptInterface
	public void webViewHightAndWidth(String json) {
		if(webViewHightAndWidthObj != null && json != null) {
			Object obj = handleJson(json, WebViewHightAndWidthBean.class);
			if(obj != null) {
				WebViewHightAndWidthBean bean = (WebViewHightAndWidthBean)obj;
				webViewHightAndWidthObj.webViewHightAndWidth(bean);
			}
		}
	}
	@JavascriptInterface
	public void gotoSearchPersonAndCompany(String json) {
		if(searchPersonAndCompanyObj != null && json != null) {
			Object obj = handleJson(json, SearchPersonAndCompanyBean.class);
			if (obj != null) {
				SearchPersonAndCompanyBean bean = (SearchPersonAndCompanyBean)obj;
				searchPersonAndCompanyObj.searchPersonAndCompany(bean);
			}
		}
	}
	/**
	 * As in goBack, json is not checked for null first. A null or empty argument makes Gson return
	 * null, and the handler is skipped.
	 */
	@JavascriptInterface
	public void showOrderList(String json) {
		if(showOrderListObj != null) {
			Object obj = handleJson(json, ShowOrderListBean.class);
			if (obj != null) {
				ShowOrderListBean bean = (ShowOrderListBean)obj;
				showOrderListObj.showOrderList(bean);
			}
		}
	}
	/**
	 * Only the business parameters of the parsed bean reach the handler, not the bean itself. A
	 * null json ends in a null parse and does nothing.
	 */
	@JavascriptInterface
	public void gotoMovieDetail(String json) {
		if(movieDetailObj != null) {
			Object obj = handleJson(json, MovieDetailBean.class);
			if(obj != null) {
				MovieDetailBean bean = (MovieDetailBean) obj;
				movieDetailObj.setMovieDetail(bean.getBusinessParameters());
				
			}
		}
	}
	@JavascriptInterface
	public void startLive(String json) {
		if(liveObj != null && json != null) {
			Object obj = handleJson(json, LiveBean.class);
			if (obj != null) {
				LiveBean bean = (LiveBean)obj;
				liveObj.startLive(bean);
			}
		}
	}
	
	@JavascriptInterface
	public void jumpTo(String json) {
		// TextUtils.isEmpty rejects both null and "" before parsing, so Gson is never reached with
		// empty input here.
		if(jumpToObj != null && !TextUtils.isEmpty(json)) {
			Object obj = handleJson(json, JumpToBean.class);
			if(obj != null) {
				JumpToBean bean = (JumpToBean)obj;
				jumpToObj.jumpTo(bean);
			}
		}
	}
	/**
	 * The argument is not read. The handler's string is returned, with "{}" as fallback when there
	 * is no handler.
	 */
	@JavascriptInterface
	public String whetherLogin(String json) {
		if(whetherLoginObj != null) {
			return whetherLoginObj.getWhetherLogin();
		}
		return "{}";
	}
	
	/**
	 * Same shape as whetherLogin: the argument is not read, and "{}" is the fallback when there is
	 * no handler.
	 */
	@JavascriptInterface
	public String platform(String json) {
		if(platformObj != null) {
			return platformObj.getPlatform();
		}
		return "{}";
	}
}
