/*
 * Gson maps the message list answer into data, one DataBean per message.
 */
package com.solnetor.app.videoshare.bean;

import java.util.List;

/**
 * 我的消息: the answer of Path.myMsg, {"data":[{message,addtime,status}]}.
 */
public class MyMsg {

    /**
     * Stays null when the answer has no "data" key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String message;
        /**
         * Text that Util.stampToDate can format.
         */
        private String addtime; //时间戳(秒)
        private int status; //0未读1已读

        public String getMessage() {
            return message;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
