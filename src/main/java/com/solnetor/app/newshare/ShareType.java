package com.solnetor.app.newshare;

import java.util.List;

/**
 * Gson target of the category list (artClass): {"data":[{"cid":1,"cname":"..."}]}. The article
 * feed and the video tab both build their tabs from it.
 */
public class ShareType {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int cid;
        private String cname;

        public int getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }
    }
}
