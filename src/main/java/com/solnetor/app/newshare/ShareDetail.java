/*
 * Holds a parsed detail response for Gson: one data object, one artprice object and a list under
 * retui. Gson fills each private field by matching its name to a JSON key, so a renamed field
 * reads a different key unless @SerializedName maps it back. A missing key leaves a numeric field
 * at 0 and a String, object or list field at null. The same kind of value has different Java types
 * in different nested classes: price and total are doubles in DataBean but Strings in RetuiBean,
 * and price is a String in ArtpriceBean, so callers must parse or format them differently.
 */
package com.solnetor.app.newshare;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareDetail {

    /**
     * A single object, not a list, unlike retui.
     */
    private DataBean data;
    private ArtpriceBean artprice;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    private List<RetuiBean> retui;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ArtpriceBean getArtprice() {
        return artprice;
    }

    public void setArtprice(ArtpriceBean artprice) {
        this.artprice = artprice;
    }

    public List<RetuiBean> getRetui() {
        return retui;
    }

    public void setRetui(List<RetuiBean> retui) {
        this.retui = retui;
    }

    /**
     * Static so Gson can build it without an enclosing ShareDetail.
     */
    public static class DataBean {

        private int artid;
        private String aname;
        private String icon;
        private String artdetail;
        private String artcontent;
        private String url;
        /**
         * isurl, isbig, isshow and istui are plain ints, and nothing here limits them to 0 or 1.
         */
        private int isurl;
        private int cid;
        private int isbig;
        /**
         * As a double, a quoted number such as "0.5" still parses, but non-numeric text makes the
         * whole parse fail.
         */
        private double price;
        private double total;
        private int aorder;
        private int isshow;
        private int istui;
        /**
         * addtime is an int, so a JSON number beyond int range makes parsing fail.
         */
        private int addtime;
        /**
         * txvedio keeps this spelling because it is the JSON key Gson matches.
         */
        private String txvedio;

        public int getArtid() {
            return artid;
        }

        public void setArtid(int artid) {
            this.artid = artid;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getArtdetail() {
            return artdetail;
        }

        public void setArtdetail(String artdetail) {
            this.artdetail = artdetail;
        }

        public String getArtcontent() {
            return artcontent;
        }

        public void setArtcontent(String artcontent) {
            this.artcontent = artcontent;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsurl() {
            return isurl;
        }

        public void setIsurl(int isurl) {
            this.isurl = isurl;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getIsbig() {
            return isbig;
        }

        public void setIsbig(int isbig) {
            this.isbig = isbig;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public int getAorder() {
            return aorder;
        }

        public void setAorder(int aorder) {
            this.aorder = aorder;
        }

        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
        }

        public int getIstui() {
            return istui;
        }

        public void setIstui(int istui) {
            this.istui = istui;
        }

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        public String getTxvedio() {
            return txvedio;
        }

        public void setTxvedio(String txvedio) {
            this.txvedio = txvedio;
        }
    }

    /**
     * Most values here are Strings, so percent, price and vipprice keep the exact text that was
     * sent, including any formatting.
     */
    public static class ArtpriceBean {

        private int id;
        private String percent;
        private String price;
        private int sharenum;
        private String ipconfig;
        private String ipconfigs;
        private String shareip;
        private String sharemax;
        private String timelimit;
        private String vipprice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The accessors are in a different order from the fields; Gson goes only by field names,
         * so the order has no effect.
         */
        public String getTimelimit() {
            return timelimit;
        }

        public void setTimelimit(String timelimit) {
            this.timelimit = timelimit;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getIpconfig() {
            return ipconfig;
        }

        public void setIpconfig(String ipconfig) {
            this.ipconfig = ipconfig;
        }

        public String getShareip() {
            return shareip;
        }

        public void setShareip(String shareip) {
            this.shareip = shareip;
        }

        public String getSharemax() {
            return sharemax;
        }

        public void setSharemax(String sharemax) {
            this.sharemax = sharemax;
        }

        public int getSharenum() {
            return sharenum;
        }

        public void setSharenum(int sharenum) {
            this.sharenum = sharenum;
        }


        public String getIpconfigs() {
            return ipconfigs;
        }

        public void setIpconfigs(String ipconfigs) {
            this.ipconfigs = ipconfigs;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVipprice() {
            return vipprice;
        }

        public void setVipprice(String vipprice) {
            this.vipprice = vipprice;
        }
    }

    /**
     * One entry of retui; all its values are text except artid and isbig.
     */
    public static class RetuiBean {

        private int artid;
        private String aname;
        private String icon;
        private String total;
        private String price;
        private String vipprice;
        /**
         * class is a Java keyword, so the field is classX and the annotation maps it to the JSON
         * key class; code reads it through getClassX.
         */
        @SerializedName("class")
        private String classX;
        private int isbig;

        public int getArtid() {
            return artid;
        }

        public void setArtid(int artid) {
            this.artid = artid;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * total here is a String, unlike the double in DataBean, so it can be passed straight to a
         * String method such as ShareAdapter.Sub.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVipprice() {
            return vipprice;
        }

        public void setVipprice(String vipprice) {
            this.vipprice = vipprice;
        }

        public int getIsbig() {
            return isbig;
        }

        public void setIsbig(int isbig) {
            this.isbig = isbig;
        }

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }
    }
}
