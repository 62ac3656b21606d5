/*
 * Gson target for the Path.MyGoods answer. data holds the orders; each one has goods name and
 * icon, order number, add time, money, logistics name and number, and an order status. Every field
 * is read through a getter, and only order_status can change after parsing.
 */
package com.solnetor.app.vip.bean;

import java.util.List;

/*
    购物订单 (Path.MyGoods)
* */
public class MyGoods {

    /**
     * Gson leaves this null when the JSON has no data member, which is why callers check it before
     * use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int vid;
        private String goodsicon;
        private String goodsname;
        private String ordersn;
        private long addtime;
        private String money;
        private String wuliu;
        private String wuliuhao;
        private int order_status;

        public int getVid() {
            return vid;
        }

        public String getGoodsicon() {
            return goodsicon;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getMoney() {
            return money;
        }

        public String getWuliu() {
            return wuliu;
        }

        public String getWuliuhao() {
            return wuliuhao;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * This is the only setter, so a row's status can be changed in memory without a new
         * download.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }
    }
}
