// Stand-in for the Umeng analytics SDK: the start of the statistics agent with its settings
// (app key, channel, scenario). Nothing is sent anywhere, so the settings are only kept.
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

public class a {
    private static MobclickAgent.a config;

    public static void a(MobclickAgent.a config) {
        a.config = config;
    }
}
