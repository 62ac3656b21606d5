/*
 * Gson target of the withdrawal records, with the same doubly wrapped shape as the income records:
 * a root "data" object, then its "data" array. Each row holds the amount, a seconds timestamp as
 * text, and dstatus. scon carries the failure reason, so it only means something when dstatus is
 * 2.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 提现记录: the answer of Path.INCOMEDETAILS type 3, {"data":{"data":[{money,addtime,dstatus,scon}]}}.
 */
public class TiBean {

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
            private String money;
            private String addtime; //时间戳(秒)
            private int dstatus; //0打款中1完成2失败
            private String scon; //失败原因

            public String getMoney() {
                return money;
            }

            public String getAddtime() {
                return addtime;
            }

            public int getDstatus() {
                return dstatus;
            }

            public String getScon() {
                return scon;
            }
        }
    }
}
