/*
 * Gson target that is flat at the root, filled from the WeChat authorization data ShareSDK
 * exports: the union and open ids, the nickname, the avatar address and the token, all strings and
 * null if absent.
 */
package com.solnetor.app.home.bean;

/**
 * 微信授权信息: the JSON of ShareSDK's PlatformDb.exportData(), {unionid,openid,nickname,icon,token}.
 */
public class WxLoginBean {

    private String unionid;
    private String openid;
    private String nickname;
    private String icon;
    private String token;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getToken() {
        return token;
    }
}
