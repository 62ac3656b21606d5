/*
 * Gson target of the income summary: one object under "data" holding today's and total income, the
 * balance, unread messages, the support contact, the VIP level, and apprentice counts, prices and
 * totals. Money values are kept as text and never parsed here, while counts are int fields. Gson
 * matches each field to the JSON key of the same name, so a key the server leaves out reads as 0
 * for an int and null for a String instead of failing. Nothing in the class relates num_one,
 * num_two, price_one, price_two, f_count1 or f_count2 to each other; they are carried exactly as
 * sent.
 */
package com.solnetor.app.home.bean;

/**
 * 收入汇总: the answer of Path.INCOMELIST, {"data":{...}}.
 */
public class InCome {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String jrsr; //今日收入
        private String rwsr; //累计收入
        private String balance; //余额
        private int message; //未读消息数
        private String kefu; //客服微信
        private int gaotype;
        private int level; //0非VIP
        private int count1; //徒弟VIP数
        private int count2; //徒孙VIP数
        private int num_one;
        private int num_two;
        private String vipprice;
        private String price_one;
        private String price_two;
        private int f_count1;
        private int f_count2;
        private int tszs; //徒孙总数
        private int tdzs; //徒弟总数
        private int yxtd; //有效徒弟数

        public String getJrsr() {
            return jrsr;
        }

        public String getRwsr() {
            return rwsr;
        }

        public String getBalance() {
            return balance;
        }

        public int getMessage() {
            return message;
        }

        public String getKefu() {
            return kefu;
        }

        public int getGaotype() {
            return gaotype;
        }

        public int getLevel() {
            return level;
        }

        public int getCount1() {
            return count1;
        }

        public int getCount2() {
            return count2;
        }

        public int getNum_one() {
            return num_one;
        }

        public int getNum_two() {
            return num_two;
        }

        public String getVipprice() {
            return vipprice;
        }

        public String getPrice_one() {
            return price_one;
        }

        public String getPrice_two() {
            return price_two;
        }

        public int getF_count1() {
            return f_count1;
        }

        public int getF_count2() {
            return f_count2;
        }

        public int getTszs() {
            return tszs;
        }

        public int getTdzs() {
            return tdzs;
        }

        public int getYxtd() {
            return yxtd;
        }
    }
}
