/*
 * Gson target of the withdrawal broadcast list. Each entry names who withdrew and gives their
 * avatar, the amount and the withdrawal time, all kept as strings exactly as the server sends
 * them.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 提现播报: the answer of Path.TX(), {"data":[{avatar,nickname,money,txtime}]}.
 */
public class TX {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String money;
        private String txtime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getTxtime() {
            return txtime;
        }
    }
}
