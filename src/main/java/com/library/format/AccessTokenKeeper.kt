/*
 * Saves an Oauth2AccessToken into one SharedPreferences file under three keys: uid, token and
 * expiry time. writeAccessToken stores those fields, readAccessToken builds a fresh token object
 * from them, and clear wipes the file. A read after clear, or before any write, returns a token
 * filled with the defaults given in readAccessToken.
 */
package com.library.format

import android.content.Context

import com.sina.weibo.sdk.auth.Oauth2AccessToken

class AccessTokenKeeper {
    companion object {
        private const val PREFERENCES_NAME = "com_weibo_sdk_android"
        private const val KEY_UID = "uid"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_EXPIRES_IN = "expires_in"

        /**
         * 保存 AccessToken 到 SharedPreferences。
         * @param context Activity 上下文环境
         * @param token   Token 对象
         */
        fun writeAccessToken(context: Context, token: Oauth2AccessToken?) {
            // A null token writes nothing, so any earlier saved values stay in place.
            if (null == token) {
                return
            }
            val pref = context.getSharedPreferences(
                    PREFERENCES_NAME, Context.MODE_APPEND)
            val editor = pref.edit()
            editor.putString(KEY_UID, token.uid)
            editor.putString(KEY_ACCESS_TOKEN, token.token)
            editor.putLong(KEY_EXPIRES_IN, token.expiresTime)
            // commit writes synchronously and returns a success flag, which is ignored here.
            editor.commit()
        }

        /**
         * 从 SharedPreferences 读取 AccessToken。
         * @param context Activity 上下文环境
         * @return 返回 Token 对象
         */
        fun readAccessToken(context: Context): Oauth2AccessToken {
            // Always returns a new object, never null, even when nothing has been stored.
            val token = Oauth2AccessToken()
            val pref = context.getSharedPreferences(
                    PREFERENCES_NAME, Context.MODE_APPEND)
            token.setUid(pref.getString(KEY_UID, ""))
            token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0))
            token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""))
            return token
        }

        /**
         * 清空 SharedPreferences 中 AccessToken。
         * @param context
         */
        fun clear(context: Context?) {
            // A null context makes this a no-op.
            if (null == context) {
                return
            }
            val pref = context.getSharedPreferences(
                    PREFERENCES_NAME, Context.MODE_APPEND)
            val editor = pref.edit()
            // Removes every key in this preferences file, not only the three written above.
            editor.clear()
            editor.commit()
        }
    }
}
