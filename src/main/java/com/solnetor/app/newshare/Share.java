/*
 * Holds a parsed response made of one banner object and a list of data items, for Gson, whose
 * annotation it uses. Gson fills the private fields directly by matching their names to JSON keys,
 * so renaming a field changes which key it reads unless @SerializedName is added. BannerBean and
 * DataBean carry the same keys, except that only BannerBean has banner and only DataBean has
 * vipall and vipone. A key missing from the JSON leaves an int field at 0 and a String or object
 * field at null. The getters and setters only read and write the fields.
 */
package com.solnetor.app.newshare;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Share {

    /**
     * Null if the response has no banner key.
     */
    private BannerBean banner;
    /**
     * Null, not empty, when the key is absent; an empty JSON array gives an empty list.
     */
    private List<DataBean> data;

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner entry; it is static so Gson can create it without an enclosing Share instance.
     */
    public static class BannerBean {

        /**
         * shid is read as an int, so a missing key gives 0, which cannot be told apart from a real
         * 0.
         */
        private int shid;
        private String banner;
        private String shname;
        private String img;
        private String url;
        private String one;
        private String all;
        /**
         * shtype and type are plain ints copied from the JSON, and no code here checks their
         * range.
         */
        private int shtype;
        private int type;
        /**
         * new is a Java keyword, so the field is named newX and the annotation maps it back to the
         * JSON key new; getNewX and setNewX use the Java name.
         */
        @SerializedName("new")
        private int newX;
        private String shcon;
        private int shorder;
        private int shtime;
        /**
         * fen is kept as a String, so a numeric JSON value arrives as its text and has to be
         * parsed by whoever reads it.
         */
        private String fen;
        /**
         * isshow is an int, so a JSON value that is not a number makes the whole response fail to
         * parse, not just this field.
         */
        private int isshow;
        private String showtext;
        private String yuming;

        public int getShid() {
            return shid;
        }

        public void setShid(int shid) {
            this.shid = shid;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getShname() {
            return shname;
        }

        public void setShname(String shname) {
            this.shname = shname;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOne() {
            return one;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public int getShtype() {
            return shtype;
        }

        public void setShtype(int shtype) {
            this.shtype = shtype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNewX() {
            return newX;
        }

        public void setNewX(int newX) {
            this.newX = newX;
        }

        public String getShcon() {
            return shcon;
        }

        public void setShcon(String shcon) {
            this.shcon = shcon;
        }

        public int getShorder() {
            return shorder;
        }

        public void setShorder(int shorder) {
            this.shorder = shorder;
        }

        public int getShtime() {
            return shtime;
        }

        public void setShtime(int shtime) {
            this.shtime = shtime;
        }

        public String getFen() {
            return fen;
        }

        public void setFen(String fen) {
            this.fen = fen;
        }

        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
        }

        public String getShowtext() {
            return showtext;
        }

        public void setShowtext(String showtext) {
            this.showtext = showtext;
        }

        public String getYuming() {
            return yuming;
        }

        public void setYuming(String yuming) {
            this.yuming = yuming;
        }
    }

    /**
     * One list item, with the same keys as BannerBean except banner, plus vipall and vipone.
     */
    public static class DataBean {
        /**
         * vipall and vipone are Strings, so their text is passed through unchanged.
         */
        private String vipall;

        private String vipone;

        private int shid;
        private String shname;
        private String img;
        private String url;
        private String one;
        private String all;
        private int shtype;
        private int type;
        /**
         * Same keyword mapping as in BannerBean: the Java field is newX and the JSON key is new.
         */
        @SerializedName("new")
        private int newX;
        private String shcon;
        private int shorder;
        private int shtime;
        private String fen;
        private int isshow;
        private String showtext;
        private String yuming;

        /**
         * The getters are in a different order from the fields; Gson goes by field names only, so
         * the order has no effect.
         */
        public String getVipone() {
            return vipone;
        }

        public void setVipone(String vipone) {
            this.vipone = vipone;
        }

        public String getVipall() {
            return vipall;
        }

        public void setVipall(String vipall) {
            this.vipall = vipall;
        }

        public int getShid() {
            return shid;
        }

        public void setShid(int shid) {
            this.shid = shid;
        }

        public String getShname() {
            return shname;
        }

        public void setShname(String shname) {
            this.shname = shname;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOne() {
            return one;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public int getShtype() {
            return shtype;
        }

        public void setShtype(int shtype) {
            this.shtype = shtype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNewX() {
            return newX;
        }

        public void setNewX(int newX) {
            this.newX = newX;
        }

        public String getShcon() {
            return shcon;
        }

        public void setShcon(String shcon) {
            this.shcon = shcon;
        }

        public int getShorder() {
            return shorder;
        }

        public void setShorder(int shorder) {
            this.shorder = shorder;
        }

        public int getShtime() {
            return shtime;
        }

        public void setShtime(int shtime) {
            this.shtime = shtime;
        }

        public String getFen() {
            return fen;
        }

        public void setFen(String fen) {
            this.fen = fen;
        }

        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
        }

        public String getShowtext() {
            return showtext;
        }

        public void setShowtext(String showtext) {
            this.showtext = showtext;
        }

        public String getYuming() {
            return yuming;
        }

        public void setYuming(String yuming) {
            this.yuming = yuming;
        }
    }
}
