/*
 * Gson target of the income records, wrapped twice: the outer "data" object holds the "data"
 * array, hence DataBeanX between the root and the rows. Each row has a description, an amount as
 * text, and a timestamp in seconds kept as a string, so callers must parse it before formatting.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 收入记录: the answer of Path.INCOMEDETAILS types 1 and 2, {"data":{"data":[{con,addtime,money}]}}.
 */
public class RecordToday {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String con; //说明
            private String addtime; //时间戳(秒)
            private String money;

            public String getCon() {
                return con;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
