/*
 * Gson target for the Path.Shop goods list. data holds goods with an id, price, icon, name, detail
 * text and sold count. None of these can be changed after parsing.
 */
package com.solnetor.app.vip.bean;

import java.io.Serializable;
import java.util.List;

/*
    商城列表 (Path.Shop)
* */
public class Shop {

    /**
     * Gson leaves this null when the answer has no data member, so a caller has to check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, because a goods is handed to OpenVipGoodActivity as an intent extra.
     */
    public static class DataBean implements Serializable {

        private int gid;
        private double price;
        private String goodsicon;
        private String goodsname;
        private String goodsdetail;
        private int sold_quantity;

        public int getGid() {
            return gid;
        }

        public double getPrice() {
            return price;
        }

        public String getGoodsicon() {
            return goodsicon;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsdetail() {
            return goodsdetail;
        }

        public int getSold_quantity() {
            return sold_quantity;
        }
    }
}
