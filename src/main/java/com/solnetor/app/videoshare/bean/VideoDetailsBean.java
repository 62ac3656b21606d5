/*
 * Gson model for a video detail response: one DataBean under "data" and a list of VideoDataBean
 * items under "retui". Field names serve as the JSON keys, since none carry a serialized-name
 * annotation, and keys missing from the JSON leave their field at the Java default of null, 0 or
 * 0.0.
 */
package com.solnetor.app.videoshare.bean;

import java.util.List;

public class VideoDetailsBean {

    private DataBean data;
    /**
     * Uses the same VideoDataBean type as the list response, so these items carry the same fields
     * the list rows are built from.
     */
    private List<VideoDataBean> retui;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<VideoDataBean> getRetui() {
        return retui;
    }

    public void setRetui(List<VideoDataBean> retui) {
        this.retui = retui;
    }


    /**
     * Declared static so Gson can create it on its own; a non-static inner class would need an
     * enclosing VideoDetailsBean instance.
     */
    public static class DataBean {

        private int artid;
        private String aname;
        private String icon;
        private String artdetail;
        private String artcontent;
        private String url;
        private int isurl;
        private int cid;
        private int isbig;
        /**
         * price and total are doubles, so amounts such as 0.5 parse, whereas the int fields make
         * Gson reject a fractional JSON number such as 1.5.
         */
        private double price;
        private double total;
        private int aorder;
        private int isshow;
        private int istui;
        /**
         * addtime is a 32-bit int, so a JSON number above 2147483647 cannot be read into it and
         * parsing fails.
         */
        private int addtime;
        private int isvideo;
        /**
         * The field name is the JSON key as spelled; renaming it would leave it null after
         * parsing.
         */
        private String txvedio;
        private int isvip;

        /**
         * Accessors only pass values through; Gson writes the fields directly by reflection, so
         * parsing never calls the setters.
         */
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

        public int getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(int isvideo) {
            this.isvideo = isvideo;
        }

        public String getTxvedio() {
            return txvedio;
        }

        public void setTxvedio(String txvedio) {
            this.txvedio = txvedio;
        }

        public int getIsvip() {
            return isvip;
        }

        public void setIsvip(int isvip) {
            this.isvip = isvip;
        }
    }
}
