/*
 * Holds one parsed answer. There are no setters, so each field can be filled only by code that
 * writes private fields directly, such as a reflection-based JSON parser, and the field names must
 * match the answer's keys. Any key missing from the answer leaves an int at 0 and a String or
 * object at null. Callers reach everything through getData() and then the DataBean getters, and
 * must check for null at each level.
 */
package com.solnetor.app;

/**
 * The new-user tasks (yindaodata): four tasks with their state, reward and text, the share task's
 * count and progress, and up to three promotion images.
 */
public class PopBean {

    /**
     * Stays null when the answer has no "data" object, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The four tasks share a numbered suffix, so task 3 is status3, money3 and text3 read
     * together. A missing status reads as 0.
     */
    public static class DataBean {
        private int status1;
        private int status2;
        private int status3;
        private int status4;
        /**
         * The money values are Strings, so they reach the screen exactly as the answer wrote them,
         * with no number formatting.
         */
        private String money1;
        private String money2;
        private String money3;
        private String money4;
        private String sharemoney;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        /**
         * sharenum and jindu belong to the share task, and each reads 0 when absent.
         */
        private int sharenum;
        private int jindu;
        /**
         * Each of the three image holders may be null on its own, so check it before calling
         * getImg().
         */
        private AdverdataBean adverdata1;
        private AdverdataBean adverdata2;
        private AdverdataBean adverdata3;

        public int getStatus1() {
            return status1;
        }

        public int getStatus2() {
            return status2;
        }

        public int getStatus3() {
            return status3;
        }

        public int getStatus4() {
            return status4;
        }

        public String getMoney1() {
            return money1;
        }

        public String getMoney2() {
            return money2;
        }

        public String getMoney3() {
            return money3;
        }

        public String getMoney4() {
            return money4;
        }

        public String getSharemoney() {
            return sharemoney;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }

        public String getText4() {
            return text4;
        }

        public int getSharenum() {
            return sharenum;
        }

        public int getJindu() {
            return jindu;
        }

        public AdverdataBean getAdverdata1() {
            return adverdata1;
        }

        public AdverdataBean getAdverdata2() {
            return adverdata2;
        }

        public AdverdataBean getAdverdata3() {
            return adverdata3;
        }
    }

    /**
     * Carries only an image string, which may be null when the key is absent.
     */
    public static class AdverdataBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
