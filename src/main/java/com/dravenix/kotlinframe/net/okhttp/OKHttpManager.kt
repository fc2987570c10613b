/*
 * Wraps the OkHttpUtils request builders so that every GET and POST carries a signed header set.
 * Each call first returns an error through the callback when the URL is empty. Otherwise it
 * encodes the parameters, parses the URL for its authority and file, and builds a string from the
 * codes, timestamp, path and (for POST) the encoded body. It signs that string with SignUtils and
 * hands it to buildHeaders, which packs the fields into JSON under one header. Requests are tagged
 * so that cancelTag can stop them later, while downloads and string posts skip the signing.
 */
package com.dravenix.kotlinframe.net.okhttp

import android.text.TextUtils

import com.google.gson.Gson
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.NetConfig
import com.dravenix.kotlinframe.net.okhttp.builder.GetBuilder
import com.dravenix.kotlinframe.net.okhttp.builder.PostFormBuilder
import com.dravenix.kotlinframe.net.okhttp.builder.PostStringBuilder
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.SignUtils
import com.dravenix.kotlinframe.utils.UrlEncoder
import com.mx.sellebex.AppConstants

import java.net.MalformedURLException
import java.net.URL

import okhttp3.MediaType

object OKHttpManager {

    /**
     * Returns the object itself, so callers can reach the singleton through an instance property.
     */
    val instance: OKHttpManager
        get() = this

    private val sCodeKey = "sCode"//必填
    private val cCodeKey = "cCode"//必填
    private val timeKey = ""//必填
    private val checkKey = "check"//必填
    private val versionKey = ""//必填
    private val tokenKey = ""//有就传
    private val widthKey = "width"  //图片返回宽度
    private val heightKey = "height"  //图片返回高度
    private val jsonKey = "json"
    private val appIdKey = "appId"//必填
    private val isJson = true
    private val sCodeValue = ""
    private val cCodeValue = ""
    /**
     * Code passed to onNetError whenever a call is made with a null or empty URL.
     */
    private val netErrorCode = 123321
    private val signSuffix : String
    init{
        if ("" == AppConstant.instance.imgProxy || "" == AppConstant.instance.imgProxy){
            signSuffix = ""
        }else{
            signSuffix = ""
        }
    }
    /**
     * ************* get
     */
    private fun addGetHeaders(url: String, params: Map<String, String>): Map<String, String> {
        // Joins the pairs as key=value in the map's iteration order, with values encoded for a
        // query string; for example {a=1,b=2} gives "a=1&b=2" or "b=2&a=1" depending on hash
        // order.
        val sb = StringBuilder()
        var flag = 0
        for ((key, value1) in params) {
            sb.append(key + "=" + UrlEncoder.encodeForGet(value1))
            // flag counts the pairs written, so '&' goes only between pairs: with two entries, 1<2
            // adds one, and 2<2 adds none at the end.
            if (++flag < params.size) {
                sb.append('&')
            }
        }
        // With no params this yields "url?" with a bare question mark, and that form is what gets
        // parsed and signed.
        var newUrl = "$url?$sb"
        var temp: URL? = null
        try {
            temp = URL(newUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        val prefsManager = PrefsManager.getInstance()
        val hostStr = temp?.authority ?: ""
        val timestamp = DateUtils.correctSystemTime()
        val suffix = temp?.file ?: ""
        var sb1 = StringBuilder()
        sb1.append(sCodeValue + cCodeValue +signSuffix+ "$timestamp")
        sb1.append(suffix)
        return buildHeaders(newUrl, prefsManager,hostStr, timestamp, sb1,true)
    }

    /**
     * ************* post
     */
    private fun addPostHeaders(url: String, params: Map<String, String>): Map<String, String> {
        /**
         * ************* sb 是参数 比如id=5&name=aa&...
         */
        val sb = StringBuilder()
        var flag = 0
        for ((key, value1) in params) {
            // The body is encoded with the POST variant, unlike the GET query.
            sb.append(key + "=" + UrlEncoder.encodeForPost(value1))
            if (++flag < params.size) {
                sb.append('&')
            }
        }
        // Only the bare URL is parsed here, so the body pairs go into the signature after the path
        // rather than inside URL.file.
        val temp: URL? = try {
            URL(url)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }

        val prefsManager = PrefsManager.getInstance()
        val hostStr = temp?.authority ?: ""
        val timestamp = DateUtils.correctSystemTime()

        val suffix = temp?.file ?: ""
        var sb1 = StringBuilder()
        sb1.append(sCodeValue + cCodeValue +signSuffix+ "$timestamp")
        sb1.append(suffix)
        // Sign string order is: codes, signSuffix, timestamp, path, then the body pairs.
        sb1.append(sb.toString())

        return buildHeaders(url, prefsManager,hostStr, timestamp, sb1,false)
    }

    private fun buildHeaders(url: String, prefsManager: PrefsManager,hostStr:String, timestamp: Long, sb1: StringBuilder,isGet:Boolean): Map<String, String> {
        // The values are typed Any so that Gson writes the timestamp, sizes and flag as JSON
        // numbers and booleans rather than strings.
        val map = HashMap<String, Any>() //map用来存储headers里面的值
        map[sCodeKey] = sCodeValue //必传
        map[cCodeKey] = cCodeValue //必传
        map[timeKey] = timestamp //必传
        val temp = sb1.toString()
        // The same timestamp is both signed and sent, so the receiver can rebuild the signed
        // string.
        map[checkKey] = SignUtils.sign(temp)//必传
        map[versionKey] = NetConfig.versionName //必传
        //有token的话就传：登录时存下的那个
        val token = prefsManager.getString(AppConstants.loginTokenKey)
        // The token field is added only when a login token is stored and non-empty.
        if (!TextUtils.isEmpty(token)) {
            map[tokenKey] = token
        }
        map[widthKey] = AppConstant.instance.screenWidth
        map[heightKey] = AppConstant.instance.screenHeight
        map[jsonKey] = isJson//判断请求返回的是否是json格式
        map["Accept-Encoding"] = "gzip, deflate"
        map[appIdKey] = 2//必传

        val reHeaders = HashMap<String, String>()
        // The whole map goes out as one JSON string in a single header value.
        reHeaders["MX-API"] = Gson().toJson(map) // MX-API是向后台传json化的数据的键值
        reHeaders["User-Agent"] = NetConfig.userAgent //必传
        reHeaders["Accept-Charset"] = "UTF-8,*"//必传
        // Host is the authority from the parsed URL, so it includes the port when one is given.
        reHeaders["Host"] = hostStr
        reHeaders[""] = DeviceIdUtils.getDeviceId()
        return reHeaders
    }

    /**
     * ************* 以下是get
     */
    operator fun get(tag: Any?, url: String?, callback: Callback<*>) {
        // The `url ?: ""` below only satisfies the type, because an empty or null URL has already
        // returned here.
        if (TextUtils.isEmpty(url)) {
            callback.onNetError(Exception("url为null"), netErrorCode)
            return
        }
        OkHttpUtils.get().url(url)
                .headers(addGetHeaders(url ?: "", HashMap<String, String>()))
                .tag(tag ?: Any())
                .build().execute(callback)
    }

    fun get(tag: Any?, url: String?, map: HashMap<String, String>, callback: Callback<*>) {
        if (TextUtils.isEmpty(url)) {
            callback.onNetError(Exception("url为null"), netErrorCode)
            return
        }

        // The same map feeds both the request parameters and the signature.
        OkHttpUtils.get().url(url)
                .params(map)
                .headers(addGetHeaders(url ?: "", map))
                .tag(tag ?: Any())
                .build().execute(callback)
    }

    /**
     * A GET with parameters of any value type; each value goes as its text (null as "").
     */
    fun <T> getWithParams(tag: Any?, url: String?, map: Map<String, *>, callback: Callback<T>) =
            get(tag, url, toParams(map), callback)

    /**
     * Converts each value with toString, and a null value becomes "".
     */
    private fun toParams(map: Map<String, *>): HashMap<String, String> {
        val params = HashMap<String, String>()
        for ((key, value) in map) {
            params[key] = value?.toString() ?: ""
        }
        return params
    }

    /**
     * ************* 以下是post
     */
    fun post(tag: Any?, url: String?, callback: Callback<*>) {
        if (TextUtils.isEmpty(url)) {
            callback.onNetError(Exception("url为null"), netErrorCode)
            return
        }
        OkHttpUtils.post().url(url)
                .headers(addPostHeaders(url ?: "", HashMap<String, String>()))
                .tag(tag ?: Any())
                .build().execute(callback)
    }

    fun post(tag: Any?, url: String?, map: HashMap<String, String>, callback: Callback<*>) {
        if (TextUtils.isEmpty(url)) {
            callback.onNetError(Exception("url为null"), netErrorCode)
            return
        }
        OkHttpUtils.post().url(url)
                .params(map)
                .headers(addPostHeaders(url ?: "", map))
                .tag(tag ?: Any())
                .build().execute(callback)
    }

    /**
     * This is the POST counterpart of getWithParams, with values converted the same way by
     * toParams.
     */
    fun <T> postWithParams(tag: Any?, url: String?, map: Map<String, *>, callback: Callback<T>) =
            post(tag, url, toParams(map), callback)

    fun cancelTag(tag: Any) {
        // Cancels the requests whose tag matches the one given, so callers must keep the object
        // they passed in.
        OkHttpUtils.getInstance().cancelTag(tag)
    }

    /**
     * ************* 以下是下载
     */

    fun downLoad(tag: Any, url: String?, filePath: String, fileName: String, callback: Callback<*>) {
        if (TextUtils.isEmpty(url)) {
            callback.onNetError(Exception("url为null"), netErrorCode)
            return
        }
        // The download is sent without the signed headers that get and post attach.
        OkHttpUtils.download(url, filePath, fileName, callback)
    }

    /**
     * ************* 以下是postString
     */
    fun postString(tag: Any, url: String, payload: String,
                   headers: Map<String, String>?, callback: Callback<*>) {
        if (TextUtils.isEmpty(url)) {
            callback.onNetError(Exception("url为null"), netErrorCode)
            return
        }
        // The payload is sent as UTF-8 JSON with the caller's headers as given, an empty map when
        // null, and no signing.
        OkHttpUtils.postString(payload, MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .headers(headers ?: HashMap<String, String>())
                .tag(tag)
                .build()
                .executeLog(callback)
    }
}
