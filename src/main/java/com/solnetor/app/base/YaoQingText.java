/*
 * Models a response with two independent parts: data, holding invitation text and images, and
 * cashdata, holding withdrawal figures. Unlike the game beans there is no errorCode or errorMsg
 * wrapper, so a failed or partial response shows up only as a null data or cashdata, which callers
 * must check before reading either part.
 */
package com.solnetor.app.base;

public class YaoQingText {

    private DataBean data;
    private CashdataBean cashdata;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public CashdataBean getCashdata() {
        return cashdata;
    }

    public void setCashdata(CashdataBean cashdata) {
        this.cashdata = cashdata;
    }

    public static class DataBean {

        /**
         * The id is 0 when the key is missing, which cannot be told apart from a sent 0.
         */
        private int id;
        private String title;
        private String detail;
        /**
         * img, yaoimg and weilogo are three separate image strings; nothing here checks that they
         * are set, so each may be null.
         */
        private String img;
        private String yaoimg;
        private String weilogo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getYaoimg() {
            return yaoimg;
        }

        public void setYaoimg(String yaoimg) {
            this.yaoimg = yaoimg;
        }

        public String getWeilogo() {
            return weilogo;
        }

        public void setWeilogo(String weilogo) {
            this.weilogo = weilogo;
        }
    }

    public static class CashdataBean {

        /**
         * isdrawcash is an int flag; any value sent is kept as it is, and it is 0 when absent.
         */
        private int isdrawcash;
        private String cashmoney;
        /**
         * exitmoney is a double while cashmoney and the cashone to cashthree values are strings,
         * so comparing them needs the strings parsed first, and doubles carry binary rounding, for
         * example 0.1 + 0.2 giving 0.30000000000000004.
         */
        private double exitmoney;
        private String cashone;
        private String cashtwo;
        private String cashthree;

        public int getIsdrawcash() {
            return isdrawcash;
        }

        public void setIsdrawcash(int isdrawcash) {
            this.isdrawcash = isdrawcash;
        }

        public String getCashmoney() {
            return cashmoney;
        }

        public void setCashmoney(String cashmoney) {
            this.cashmoney = cashmoney;
        }

        public double getExitmoney() {
            return exitmoney;
        }

        public void setExitmoney(double exitmoney) {
            this.exitmoney = exitmoney;
        }

        public String getCashone() {
            return cashone;
        }

        public void setCashone(String cashone) {
            this.cashone = cashone;
        }

        public String getCashtwo() {
            return cashtwo;
        }

        public void setCashtwo(String cashtwo) {
            this.cashtwo = cashtwo;
        }

        public String getCashthree() {
            return cashthree;
        }

        public void setCashthree(String cashthree) {
            this.cashthree = cashthree;
        }
    }
}
