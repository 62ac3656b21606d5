/*
 * Holds the response for a single task's detail: an error code and message around a DataBean
 * payload, whose nested lists hold account key/value rows and grouped sub-tasks. Field names
 * mirror the JSON keys exactly, capital letters included, because Gson maps keys to field names
 * unless @SerializedName says otherwise, so renaming a field silently stops it from being filled.
 * Each SubTaskListBean groups its steps in a map of Gbean values, and ContentBean reads
 * numeric-string keys into named fields. Keys absent from the JSON leave references null, ints 0
 * and booleans false, so callers must check lists and strings before using them.
 */
package com.solnetor.app.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class GameDetail {

    /**
     * Stays 0 when the key is missing, so a response lacking it cannot be told apart from one that
     * sends 0.
     */
    private int errorCode;
    private DataBean data;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Payload of one task; every field keeps the exact JSON key spelling, so IDTask is read from a
     * key named IDTask, not idTask.
     */
    public static class DataBean {
        private int IDTask;
        private String Logo;
        private String AppName;
        private String CredentialID;
        private List<String> Raiders;
        private boolean OpenInstallGuide;
        /**
         * MtTaskFeeSum and GoldSum stay as the strings sent, so any arithmetic or comparison needs
         * parsing first, and parsing throws on text that is not a number.
         */
        private String MtTaskFeeSum;
        private String GoldSum;
        private String Unit;
        private String UrlDownload;
        private int Days;
        /**
         * Kept as an int, not a boolean, so code testing it must compare against the actual values
         * sent rather than treat it as true or false.
         */
        private int CanPlay;
        private List<AccountInfoBean> AccountInfo;
        private List<SubTaskListBean> SubTaskList;

        public int getIDTask() {
            return IDTask;
        }

        public void setIDTask(int IDTask) {
            this.IDTask = IDTask;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String AppName) {
            this.AppName = AppName;
        }

        public String getCredentialID() {
            return CredentialID;
        }

        public void setCredentialID(String CredentialID) {
            this.CredentialID = CredentialID;
        }

        public List<String> getRaiders() {
            return Raiders;
        }

        public void setRaiders(List<String> Raiders) {
            this.Raiders = Raiders;
        }

        public boolean isOpenInstallGuide() {
            return OpenInstallGuide;
        }

        public void setOpenInstallGuide(boolean OpenInstallGuide) {
            this.OpenInstallGuide = OpenInstallGuide;
        }

        public String getMtTaskFeeSum() {
            return MtTaskFeeSum;
        }

        public void setMtTaskFeeSum(String MtTaskFeeSum) {
            this.MtTaskFeeSum = MtTaskFeeSum;
        }

        public String getGoldSum() {
            return GoldSum;
        }

        public void setGoldSum(String GoldSum) {
            this.GoldSum = GoldSum;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public String getUrlDownload() {
            return UrlDownload;
        }

        public void setUrlDownload(String UrlDownload) {
            this.UrlDownload = UrlDownload;
        }

        public int getDays() {
            return Days;
        }

        public void setDays(int Days) {
            this.Days = Days;
        }

        public int getCanPlay() {
            return CanPlay;
        }

        public void setCanPlay(int CanPlay) {
            this.CanPlay = CanPlay;
        }

        public List<AccountInfoBean> getAccountInfo() {
            return AccountInfo;
        }

        public void setAccountInfo(List<AccountInfoBean> AccountInfo) {
            this.AccountInfo = AccountInfo;
        }

        public List<SubTaskListBean> getSubTaskList() {
            return SubTaskList;
        }

        public void setSubTaskList(List<SubTaskListBean> SubTaskList) {
            this.SubTaskList = SubTaskList;
        }


        /**
         * One key/value row; a JSON array of objects with Key and Val fills AccountInfo in array
         * order.
         */
        public static class AccountInfoBean {
            private String Key;
            private String Val;

            public String getKey() {
                return Key;
            }

            public void setKey(String key) {
                Key = key;
            }

            public String getVal() {
                return Val;
            }

            public void setVal(String val) {
                Val = val;
            }

        }

        /**
         * One group of sub-tasks; Sort and Index are plain ints and nothing here orders the
         * groups, so callers must sort them if order matters.
         */
        public static class SubTaskListBean {
            private int Index;
            private String Title;
            private int Sort;
            /**
             * Filled from a JSON object whose values are Gbean objects; HashMap keeps no key
             * order, so iterating it does not follow the order the keys had in the JSON.
             */
            private HashMap<String, Gbean> List;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int index) {
                Index = index;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int sort) {
                Sort = sort;
            }

            public HashMap<String, Gbean> getList() {
                return List;
            }

            public void setList(HashMap<String, Gbean> list) {
                List = list;
            }
        }


        /**
         * Gson fills contentZero, contentTwo and contentFour from the JSON keys "0", "2" and "4";
         * any other key, such as "1", is ignored, and a key missing from the JSON leaves its field
         * null.
         */
        public static class ContentBean {
            @SerializedName("0")
            private String contentZero;
            @SerializedName("2")
            private String contentTwo;
            @SerializedName("4")
            private String contentFour;

            public String getContentZero() {
                return contentZero;
            }

            public void setContentZero(String contentZero) {
                this.contentZero = contentZero;
            }

            public String getContentTwo() {
                return contentTwo;
            }

            public void setContentTwo(String contentTwo) {
                this.contentTwo = contentTwo;
            }

            public String getContentFour() {
                return contentFour;
            }

            public void setContentFour(String contentFour) {
                this.contentFour = contentFour;
            }
        }
    }
}
