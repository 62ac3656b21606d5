// Stand-in for ShareSDK's PlatformDb: the signed-in WeChat profile, taken from the system properties
// wechat.unionid, wechat.openid, wechat.nickname, wechat.icon and wechat.token, with plain defaults.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private static final String[][] PROFILE = {
            {"unionid", "wx-unionid"},
            {"openid", "wx-openid"},
            {"nickname", "WeChat user"},
            {"icon", ""},
            {"token", "wx-token"}};

    PlatformDb() {
    }

    HashMap<String, Object> profile() {
        HashMap<String, Object> map = new HashMap<>();
        for (String[] p : PROFILE) {
            map.put(p[0], System.getProperty("wechat." + p[0], p[1]));
        }
        return map;
    }

    /** The profile as JSON: {"unionid","openid","nickname","icon","token"}. */
    public String exportData() {
        return new JSONObject(profile()).toString();
    }
}
