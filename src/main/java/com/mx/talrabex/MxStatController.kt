/*
 * Builds analytics event records and either posts them to a log endpoint or buffers them for
 * later. sendLog refreshes the user fields from UserManager and fills a map of event fields. It
 * then checks the network type. On WIFI it uploads, first merging any records StatCacheManager
 * holds if they have not yet been read; on any other network it appends the record as JSON to that
 * cache. uploadLog wraps the list with the event id, its resolved description and a timestamp,
 * then posts it through requestLogApi on a new thread. userId and userType are shared state that
 * updateUser rewrites before each record.
 */
package com.mx.talrabex

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.ConfigManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.UserManager
import com.mx.dalsalio.ServiceUrls
import org.json.JSONObject
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.UUID

class MxStatController private constructor() {

    private val context = FrameApplication.getInstance().applicationContext

    /**
     * 用户id
     */
    var userId = ""

    /**
     * 用户类型
     */
    var userType = "2"

    /**
     * Holds the single instance; the companion's lazy instance defers to it, so the first access
     * through either path creates it.
     */
    object Inner {
        val INSTANCE = MxStatController()
    }

    fun sendLog(tag: LogSendBean) {
        // Must run first so that user_id and user_type below reflect the current login state.
        updateUser()
        val userParam = HashMap<String, Any?>()
        userParam["log_id"] = ""
        userParam["event_id"] = tag.statId ?: ""
        userParam["event_name"] = ""
        userParam["event_desc"] = getTagValue(tag.statId ?: "")
        userParam["log_create_time"] = systemTimeNow
        userParam["page_id"] = ""
        userParam["view_url"] = ""
        userParam["user_id"] = userId
        userParam["user_type"] = userType
        userParam["user_location_id"] = UserManager.getInstance().getCity().cityId ?: ""
        userParam["terminal_agent"] = "2"
        userParam["source_page_id"] = ""
        userParam["source_event_id"] = ""
        userParam["source_page_url"] = ""
        userParam["duration_time"] = ""
        userParam["source_ip"] = ""
        userParam["opration_system_version"] = android.os.Build.MODEL + "|Android:" + android.os.Build.VERSION.RELEASE
        userParam["cookie_id"] = "6f92a6db064090_78C2E233_50941765"
        userParam["last_view_time"] = ""
        userParam["token"] = myUUID
        // The list starts with the current record, and on the WIFI merge path the cached records
        // are appended after it.
        val logList = ArrayList<Any>()
        logList.add(userParam)
        val networkInfo = ConfigManager.getNetworkInfo(context)
        if (networkInfo?.typeName == "WIFI") {  //wifi模式直接进行发送操作
            // hasRead gates a one-time flush: once it is set after a merge, later WIFI calls
            // upload only the current record.
            if (!StatCacheManager.hasRead) {
                if (StatCacheManager.read().isNotEmpty()) {
                    val thread = object : Thread() {
                        override fun run() {
                            // Writing before reading means the parsed cache also holds this
                            // record, in addition to the map already at the head of the list.
                            StatCacheManager.write(parseJson(userParam))
                            // Cache entries are separated by "=" and trailing empty pieces are
                            // dropped, so "{a}={b}=" yields two strings.
                            val strings = StatCacheManager.read().split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            for (string in strings) {
                                try {
                                    // Entries that fail to parse are logged and skipped without
                                    // stopping the loop.
                                    logList.add(jsonToMap(string))
                                } catch (e: Exception) {
                                    LogManager.d(e.toString())
                                }

                            }
                            uploadLog(tag, logList)
                            logList.clear()
                            // uploadLog only starts another thread, so the flag is set and the
                            // cache is cleared whatever the outcome of the post.
                            StatCacheManager.hasRead = true
                            StatCacheManager.clear()
                            super.run()
                        }
                    }
                    thread.start()
                } else {
                    // With an empty cache there is nothing to merge, so only the current record is
                    // sent.
                    uploadLog(tag, logList)
                    logList.clear()
                }
            } else {
                uploadLog(tag, logList)
                logList.clear()
            }
        } else {  //非wifi模式需要将信息对象进行缓存
            // Any network other than WIFI, including a null network info, buffers the record
            // instead of sending it.
            StatCacheManager.write(parseJson(userParam))
        }
    }

    /**
     * 上传日志
     */
    private fun uploadLog(tag: LogSendBean, list: List<*>) {
        val map = HashMap<String, String>()
        map["pvid"] = tag.statId ?: ""//pvid为标记ID
        map["u"] = getTagValue(tag.statId ?: "")
        map["t"] = systemTimeNow  //发送时间
        // args is the List's toString, not a JSON array, so a map renders as text like "[{k=v}]".
        map["args"] = list.toString()
        val json = parseJson(map)
        val thread = object : Thread() {
            override fun run() {
                try {
                    // The body is the single JSON object wrapped in brackets, forming a
                    // one-element array.
                    requestLogApi(ServiceUrls.ApiUrls.getLogUrl(), "[$json]")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                super.run()
            }
        }
        thread.start()
    }


    /**
     * 封装Map到Json对象并返回其字符串
     */
    private fun parseJson(data: Map<*, *>): String {
        return JSONObject(data).toString()
    }


    /**
     * 用户信息获取（用户id，用户类型）
     *
     */
    protected fun updateUser() {
        if (UserManager.getInstance().isLogin()) {
            userType = "1"
            val userInfo = UserManager.getInstance().getUserInfo()
            userId = userInfo?.uid ?: ""
        } else {
            userType = "2"
            userId = ""
        }
    }

    /**
     * 获取本机唯一UUID
     */
    private val myUUID: String
        get() {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val tmDevice: String
            val tmSerial: String
            val androidId: String
            androidId = "" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            tmDevice = "" + tm.deviceId
            tmSerial = "" + tm.simSerialNumber
            // The high 64 bits come from the ANDROID_ID hash. The low bits OR the device id hash
            // shifted left 32 with the sign-extended SIM serial hash. A null from any source
            // becomes the text "null" through the "" + prefix.
            val deviceUuid = UUID(androidId.hashCode().toLong(), tmDevice.hashCode().toLong() shl 32 or tmSerial.hashCode().toLong())
            var uniqueId = deviceUuid.toString()
            //去掉"-"
            uniqueId = uniqueId.replace("-", "")
            return uniqueId
        }

    /**
     * 获取statId对应的value
     */
    private fun getTagValue(statId: String): String {
        var cName = ""
        if (!TextUtils.isEmpty(statId)) {
            val statEvenValue = StatValueMap.getStatMap()
            // A description is resolved only when statId has an entry in StatValueMap; that entry
            // names a field to look up.
            cName = statEvenValue[statId] as String
        }
        if (!TextUtils.isEmpty(cName)) {
            try {
                val clazz = Class.forName(StatPage.getClassName())
                // The field is read by reflection on the class StatPage names; for a static field
                // the argument to get is ignored.
                return clazz.getField(cName).get(cName) as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        // Returns empty for a blank id, an empty mapping or any caught reflection failure.
        return ""
    }

    /**
     * 发送请求
     */
    @Throws(Exception::class)
    fun requestLogApi(actionUrl: String, params: String) {
        val url = URL(actionUrl)
        val httpConn = url.openConnection() as HttpURLConnection
        // Only a 5000 ms connect timeout is set; no read timeout is applied.
        httpConn.connectTimeout = 5000//设置连接超时时间
        httpConn.doOutput = true//打开输出流 以便向服务器输出数据
        httpConn.requestMethod = "POST"//设置以Post方式提交数据
        httpConn.setRequestProperty("Charset", "utf-8")//设置通用的请求属性
        httpConn.setRequestProperty("Referer", "com.example.app")//设置通用的请求属性
        val dos = DataOutputStream(httpConn.outputStream)
        LogManager.d(params.toString())
        dos.write(params.toByteArray(Charset.forName("utf-8")))//输出表单
        dos.flush()
        dos.close()
        // Reading responseCode sends the request and blocks until the server answers.
        val responseCode = httpConn.responseCode
        if (responseCode == 200) {
            LogManager.d("日志上传成功")
        } else {
            LogManager.d("日志上传失败 ResponseCode:" + responseCode)
        }
        httpConn.disconnect()
    }

    val systemTimeNow: String
        get() {
            val time = System.currentTimeMillis()
            // The hh pattern is 12-hour with no AM/PM marker, so 13:05 formats as 01:05.
            val mTimeFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
            return mTimeFormat.format(Date(time))
        }

    /**
     * json转换成Map
     */
    fun jsonToMap(jsonStr: String): Map<*, *> {
        val jsonObject = JSONObject(jsonStr)
        val it = jsonObject.keys()
        val map = HashMap<String, String>()
        while (it.hasNext()) {
            val key = it.next() as String
            // getString turns every value into a string, so a nested object becomes its JSON text.
            val value = jsonObject.getString(key)
            map[key] = value
        }
        return map
    }

    companion object {
        val instance: MxStatController by lazy {
            Inner.INSTANCE
        }

        /**
         * Renamed for the JVM because the instance property's getter already has the name
         * getInstance.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

}
