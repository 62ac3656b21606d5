/*
 * Gson target of the apprentice lists. For the doubly wrapped answer, parse with YxBean itself.
 * For type 4, whose array sits directly under "data", parse with YxBean.DataBeanX instead: parsing
 * it as YxBean would meet an array where an object is expected and throw. Rows give the uid, the
 * name, contributed income as a double, a level where 0 means ordinary, and the superior's id.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 徒弟列表: the answer of Path.INCOMEDETAILS for apprentices, {"data":{"data":[...]}}; type 4
 * answers the inner DataBeanX alone, {"data":[...]}.
 */
public class YxBean {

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
            private int uid;
            private String uname;
            private double income; //贡献收益
            private int level; //0普通
            private int puid; //上级id

            public int getUid() {
                return uid;
            }

            public String getUname() {
                return uname;
            }

            public double getIncome() {
                return income;
            }

            public int getLevel() {
                return level;
            }

            public int getPuid() {
                return puid;
            }
        }
    }
}
