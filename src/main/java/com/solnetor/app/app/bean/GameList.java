/*
 * Models a paged task-list response: an error code and message around a DataBean that carries the
 * page number, a PageNum count and that page's entries. Gson maps JSON keys straight onto these
 * capitalised field names, so renaming a field stops its value from being read. Each ListBean is a
 * summary row sharing several keys (AppName, Logo, MtTaskFeeSum, GoldSum, Unit) with
 * GameDetail.DataBean.
 */
package com.solnetor.app.app.bean;

import java.util.List;

/*
    游戏列表
* */
public class GameList {

    private DataBean data;
    private int errorCode;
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

    public static class DataBean {

        /**
         * Both stay 0 when their keys are missing; nothing here checks that Page stays within
         * PageNum.
         */
        private int Page;
        private int PageNum;
        /**
         * Null, not empty, when the response has no List key, so callers need a null check before
         * calling size().
         */
        private List<ListBean> List;

        public int getPage() {
            return Page;
        }

        public void setPage(int page) {
            Page = page;
        }

        public int getPageNum() {
            return PageNum;
        }

        public void setPageNum(int pageNum) {
            PageNum = pageNum;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> list) {
            List = list;
        }

        public static class ListBean {

            /**
             * IDTask is a String here while GameDetail.DataBean holds it as an int, so passing a
             * list id to detail code needs a conversion such as Integer.parseInt, which throws on
             * non-digit text.
             */
            private String IDTask;
            private String AppName;
            private boolean IsHot;
            private String Logo;
            private String MtTaskFeeSum;
            private String GoldSum;
            private String Unit;
            /**
             * IsIng is an int, not a boolean like IsHot, so it keeps whatever number is sent.
             */
            private int IsIng;
            private List<String> Label;

            public String getIDTask() {
                return IDTask;
            }

            public void setIDTask(String IDTask) {
                this.IDTask = IDTask;
            }

            public String getAppName() {
                return AppName;
            }

            public void setAppName(String AppName) {
                this.AppName = AppName;
            }

            /**
             * Getter keeps the field name after the is prefix, giving isIsHot; Gson reads the
             * field itself, not this method.
             */
            public boolean isIsHot() {
                return IsHot;
            }

            public void setIsHot(boolean IsHot) {
                this.IsHot = IsHot;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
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

            public int getIsIng() {
                return IsIng;
            }

            public void setIsIng(int IsIng) {
                this.IsIng = IsIng;
            }

            public List<String> getLabel() {
                return Label;
            }

            public void setLabel(List<String> Label) {
                this.Label = Label;
            }
        }
    }
}
