/*
 * Holds one nested ParameBean of parameters that callers read and write through plain getters and
 * setters, with Divide itself only wrapping that one reference. No method validates, converts or
 * copies anything, so a value read back is the one last set. A field never set reads as the Java
 * default: null for the String fields and 0 or 0.0 for the int and double fields.
 */
package com.solnetor.app.home.bean;

public class Divide {

    /**
     * Null until setParame is called; getParame then returns that same instance, so changes made
     * through it are seen by every holder of this Divide.
     */
    private ParameBean parame;

    public ParameBean getParame() {
        return parame;
    }

    public void setParame(ParameBean parame) {
        this.parame = parame;
    }

    /**
     * Static nested class, so an instance can be built without an outer Divide, e.g. new
     * Divide.ParameBean(), and then attached with setParame.
     */
    public static class ParameBean {
        /**
         * Kept as text, like money, ref, the task fields and invitemoney; any arithmetic on it
         * needs a parse by the caller, since nothing here converts it.
         */
        private String subprice;
        /**
         * Like ssid, fintime and vipnums, an int with no range check, so a setter accepts negative
         * values and passes them back unchanged.
         */
        private int subnum;
        private int ssid;
        private String money;
        private String ref;
        private String sign;
        private String task;
        private String viptask;
        private String cardtask;
        private String cardviptask;
        private String taskxiaone;
        private String taskxiatwo;
        private String vipxiaone;
        private String vipxiatwo;
        private String invitemoney;
        /**
         * Unlike the String fields, generaluser, vipuser and channelvip are doubles and so can
         * never be null; an unset one reads as 0.0, which looks the same as a real zero.
         */
        private double generaluser;
        private double vipuser;
        private int fintime;
        private int vipnums;
        private double channelvip;
        private String ipconfig;
        public String getSubprice() {
            return subprice;
        }

        /**
         * Setters accept any value, including null or an empty string, and a second call simply
         * replaces the first.
         */
        public void setSubprice(String subprice) {
            this.subprice = subprice;
        }

        public int getSubnum() {
            return subnum;
        }

        public void setSubnum(int subnum) {
            this.subnum = subnum;
        }

        public int getSsid() {
            return ssid;
        }

        public void setSsid(int ssid) {
            this.ssid = ssid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTask() {
            return task;
        }

        public void setTask(String task) {
            this.task = task;
        }

        public String getViptask() {
            return viptask;
        }

        public void setViptask(String viptask) {
            this.viptask = viptask;
        }

        public String getCardtask() {
            return cardtask;
        }

        public void setCardtask(String cardtask) {
            this.cardtask = cardtask;
        }

        public String getCardviptask() {
            return cardviptask;
        }

        public void setCardviptask(String cardviptask) {
            this.cardviptask = cardviptask;
        }

        public String getTaskxiaone() {
            return taskxiaone;
        }

        public void setTaskxiaone(String taskxiaone) {
            this.taskxiaone = taskxiaone;
        }

        public String getTaskxiatwo() {
            return taskxiatwo;
        }

        public void setTaskxiatwo(String taskxiatwo) {
            this.taskxiatwo = taskxiatwo;
        }

        public String getVipxiaone() {
            return vipxiaone;
        }

        public void setVipxiaone(String vipxiaone) {
            this.vipxiaone = vipxiaone;
        }

        public String getVipxiatwo() {
            return vipxiatwo;
        }

        public void setVipxiatwo(String vipxiatwo) {
            this.vipxiatwo = vipxiatwo;
        }

        public String getInvitemoney() {
            return invitemoney;
        }

        public void setInvitemoney(String invitemoney) {
            this.invitemoney = invitemoney;
        }

        public double getGeneraluser() {
            return generaluser;
        }

        public void setGeneraluser(double generaluser) {
            this.generaluser = generaluser;
        }

        public double getVipuser() {
            return vipuser;
        }

        public void setVipuser(double vipuser) {
            this.vipuser = vipuser;
        }

        public int getFintime() {
            return fintime;
        }

        public void setFintime(int fintime) {
            this.fintime = fintime;
        }

        public int getVipnums() {
            return vipnums;
        }

        public void setVipnums(int vipnums) {
            this.vipnums = vipnums;
        }

        public double getChannelvip() {
            return channelvip;
        }

        public void setChannelvip(double channelvip) {
            this.channelvip = channelvip;
        }

        public String getIpconfig() {
            return ipconfig;
        }

        public void setIpconfig(String ipconfig) {
            this.ipconfig = ipconfig;
        }
    }
}
