/*
 * Holds the signed-in user's profile, sharing text and rates in public static fields that any code
 * can read or change, so the values last the whole process and are shared by every screen.
 */
package com.solnetor.app.base;

public class UserBean {

    public static String nickname = ""; //用户名
    public static String mobile = "12345678910";  //用户电话
    public static String headimg = ""; //用户头像
    public static int uid = 0; //用户id
    public static String servicewx = ""; //客服微信
    public static int gao= 0;
    public static int pid = 0;
    public static int level = 0; //等级
    public static String ip= ""; //ip
    public static String balance = ""; //余额
    public static String ordersn= ""; //订单号
    public static String divide = "0.21"; //普通分成
    public static String vipdivide= "0.21"; //vip分成
    /**
     * Built once at class load, when nickname is still empty, so later changes to nickname do not
     * show up here unless yaoTitle is assigned again.
     */
    public static String yaoTitle= "" + UserBean.nickname + "邀请你加入有赚资讯"; //邀请标题
    public static String yaoDetail= "看资讯也能赚钱，快来试试吧"; //邀请内容
    public static String anticImg= "";
    public static String yaoImg= ""; //邀请图
    public static int  adtype = 0;
    public static String popjson = "";
    public static int isShow = 0;
}
