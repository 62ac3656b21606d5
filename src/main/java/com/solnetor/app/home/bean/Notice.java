/*
 * Gson target of the system notice list. Each entry has a banner, where an empty string means no
 * picture, a title, and a millisecond timestamp held as a long.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 系统公告: the answer of Path.System(), {"data":[{banner,title,addtime}]}.
 */
public class Notice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String banner; //图片，""为无图
        private String title;
        private long addtime; //时间戳(毫秒)

        public String getBanner() {
            return banner;
        }

        public String getTitle() {
            return title;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}
