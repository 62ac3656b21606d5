/*
 * Gson target of the launch ad request: a list of entries, each with a picture path and the link
 * it opens. Keys missing from the JSON leave the field null.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 启动广告: the answer of /index.php/index/index/gaoPic, {"data":[{gaopic,gaourl}]}.
 */
public class AD {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gaopic; //图片路径，相对BASE_URL
        private String gaourl; //点击链接

        public String getGaopic() {
            return gaopic;
        }

        public String getGaourl() {
            return gaourl;
        }
    }
}
