/*
 * Gson target of the apprentice reward levels. Each entry gives a level number, the count of valid
 * apprentices it takes as text, a name, and the reward as text, in the server's order.
 */
package com.solnetor.app.home.bean;

import java.util.List;

/**
 * 收徒奖励等级: the answer of Path.STGRADE, {"data":[{tdid,ynum,name,money}]}.
 */
public class StGrade {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int tdid; //等级
        private String ynum; //有效徒弟人数
        private String name;
        private String money; //奖励

        public int getTdid() {
            return tdid;
        }

        public String getYnum() {
            return ynum;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
