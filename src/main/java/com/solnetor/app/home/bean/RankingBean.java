/*
 * Gson target of the earnings ranking, which the server already orders highest first, so list
 * position is the rank. The amount stays as text exactly as sent, with no numeric parsing.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 收益排行: the answer of Path.ranking(), {"data":[{avatar,nickname,amount}]}, highest first.
 */
public class RankingBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String amount;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAmount() {
            return amount;
        }
    }
}
