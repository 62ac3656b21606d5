package com.solnetor.app.newshare;

import java.util.List;

/**
 * Gson target of the article list (artList, artSearch with isvideo=0). type 0 is an article row,
 * type 1 an ad row whose icon holds three comma-separated images and whose url opens in Webview.
 * price and vipprice are kept as text; they are handed on as the "price" and "vipprice" extras.
 */
public class ShareList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private int artid;
        private String aname;
        private String icon;
        private String url;
        private int isvip;
        private String price;
        private String vipprice;
        private String viponly;
        private String total;

        public int getType() {
            return type;
        }

        public int getArtid() {
            return artid;
        }

        public String getAname() {
            return aname;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getIsvip() {
            return isvip;
        }

        public String getPrice() {
            return price;
        }

        public String getVipprice() {
            return vipprice;
        }

        public String getViponly() {
            return viponly;
        }

        public String getTotal() {
            return total;
        }
    }
}
