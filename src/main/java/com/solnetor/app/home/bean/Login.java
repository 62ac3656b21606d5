/*
 * Gson target of the WeChat login answer. Only the "data" object is mapped, so the top-level
 * status is dropped during parsing and is never readable from this class. It carries the user id,
 * the inviter's id, mobile, avatar, name, the balance as text and gaotype; absent keys give 0 or
 * null.
 */
package com.solnetor.app.home.bean;

/**
 * 登录用户: the answer of Path.wxlogin, {"status":1,"data":{uid,puid,mobile,avatar,uname,money,gaotype}}.
 */
public class Login {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int uid;
        private int puid; //邀请人id
        private String mobile;
        private String avatar;
        private String uname;
        private String money; //余额
        private int gaotype;

        public int getUid() {
            return uid;
        }

        public int getPuid() {
            return puid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUname() {
            return uname;
        }

        public String getMoney() {
            return money;
        }

        public int getGaotype() {
            return gaotype;
        }
    }
}
