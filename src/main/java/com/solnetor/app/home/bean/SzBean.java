/*
 * Wraps one nested DataBean that holds a mix of String, int and double fields, each reached
 * through a getter and setter that store and return the value unchanged. Field declarations are
 * spread between the accessors, yet all belong to the same DataBean and behave alike.
 */
package com.solnetor.app.home.bean;

public class SzBean {

    /**
     * Null until setData is called, so getData before that returns null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String fxst;
        private int jrst;
        private String stjb;
        /**
         * The only double field; an unset stjl reads as 0.0.
         */
        private double stjl;
        private int stlevel;

        public int getStlevel() {
            return stlevel;
        }

        public void setStlevel(int stlevel) {
            this.stlevel = stlevel;
        }

        public double getStjl() {
            return stjl;
        }

        public void setStjl(double stjl) {
            this.stjl = stjl;
        }

        public int getYxtd() {
            return yxtd;
        }

        public void setYxtd(int yxtd) {
            this.yxtd = yxtd;
        }

        public int getTdzs() {
            return tdzs;
        }

        public void setTdzs(int tdzs) {
            this.tdzs = tdzs;
        }

        public int getTszs() {
            return tszs;
        }

        public void setTszs(int tszs) {
            this.tszs = tszs;
        }

        /**
         * Declared below its getter and setter, which Java allows; like the other ints it reads as
         * 0 until set.
         */
        private int yxtd;
        private int tdzs;//团队总数
        private int tszs;

        public String getStjb() {
            return stjb;
        }

        public void setStjb(String stjb) {
            this.stjb = stjb;
        }

        /**
         * tdst1 and tdst2 are Strings, so they read as null rather than a default text when never
         * set.
         */
        private String tdst1;
        private String tdst2;

        public int getJrst() {
            return jrst;
        }

        public void setJrst(int jrst) {
            this.jrst = jrst;
        }

        public String getFxst() {
            return fxst;
        }

        public void setFxst(String fxst) {
            this.fxst = fxst;
        }

        public String getTdst1() {
            return tdst1;
        }

        public void setTdst1(String tdst1) {
            this.tdst1 = tdst1;
        }

        public String getTdst2() {
            return tdst2;
        }

        public void setTdst2(String tdst2) {
            this.tdst2 = tdst2;
        }
    }
}
