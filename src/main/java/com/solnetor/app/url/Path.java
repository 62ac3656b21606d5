/*
 * Builds the request URLs for the app's server endpoints by appending a path and query parameters
 * to BASE_URL, plus two share-page URLs built on a host the caller passes in. BASE_URL is read
 * from the system property solnetor.baseUrl, falling back to a fixed host, and has no trailing
 * slash, so every path here starts with "/". The methods read BASE_URL on each call, while the two
 * final constants keep the value it had when the class was initialized.
 */
package com.solnetor.app.url;

import com.solnetor.app.base.Config;

public class Path {
	/**
	 * The field is not final, so it can be reassigned at run time; DownloadUtil appends the
	 * trailing "/" when it uses this value as a Retrofit base.
	 */
	public static String BASE_URL = System.getProperty("solnetor.baseUrl", "http://203.0.113.10:999");
	/**
	 * Computed once at class initialization, so reassigning BASE_URL later changes neither this
	 * nor personal_xiu.
	 */
	public static final String avatarUpload = Path.BASE_URL + "/index.php/index/index/avatarUpload";
	public static final String personal_xiu = Path.BASE_URL + "/index.php/index/index/personal_xiu";

	public static String img(String data) {

		// data is appended with nothing in between, so it must begin with "/"; for example,
		// "/a.png" yields BASE_URL + "/a.png".
		return BASE_URL + data;
	}



	public static String TX() {

		return BASE_URL + "/index.php/index/index/txjilu";
	}

	public static String SHAREURL(String shareH5Url,int uid) {
		return shareH5Url+"/c_redbacks_22.php?uid="+uid+"&type="+1;
	}

	// 微信支付
	public static String VIPWX(int uid,String price) {
		return Path.BASE_URL + "/index.php/index/pay/wxPayVip?uid="+uid+"&price="+price;
	}

	public static String VIPMONEY() {
		return BASE_URL + "/index.php/index/index/vipMoney";
	}

	public static String XS(int page) {
		return BASE_URL + "/index.php/index/admin/collectionList?page=" + page;
	}

	public static String XSDETAIL(int id) {
		return BASE_URL + "/index.php/index/admin/collectionDetail?id=" + id;
	}

	// #App安装上报
	public static String APPINSTALL(int uid,String baoname,String deviceid) {
		return	BASE_URL + "/index.php/index/index/downloadCallback?uid="+uid+"&deviceid="+deviceid+"&baoname="+baoname;
	}

	// 游戏任务列表
	public static String GAMELIST(String imei, int userid, String sign,int page) {
		// MtId comes from Config.TAOJINID, and the sign arrives ready-made; this method only
		// places it in the query.
		return BASE_URL
				+ "/index.php/index/adtask/getTjlist?MtId="
				+ Config.TAOJINID

				+ "&IMEI="
				+ imei
				+ "&MtIDUser="
				+ userid
				+ "&sign="
				+ sign+"&page="+page;
	}

	// 游戏任务详情
	public static String GAMEDETAIL(String imei, int userid, String sign,
			String taskid) {
		// Takes the same first four parameters as GAMELIST and sends the task id as IDTask in
		// place of a page number.
		return BASE_URL
				+ "/index.php/index/adtask/getTjDetail?MtId="
				+ Config.TAOJINID
				+ "&IMEI="
				+ imei
				+ "&MtIDUser="
				+ userid
				+ "&sign="
				+ sign
				+ "&IDTask=" + taskid;
	}

	// 分享页面-分享分类列表
	public static String SHARETYPE() {
		return BASE_URL + "/index.php/index/index/artClass";
	}

	// 分享页面-分享详情
	public static String SHAREDETAIL(int artid,int uid) {
		return BASE_URL + "/index.php/index/index/artDetails?artid=" + artid;
	}

	// 分享页面-分享列表
	public static String NEWSHARE(String type, int page,int uid) {
		// The type argument is sent under the query name "class".
		return BASE_URL + "/index.php/index/index/artList?class=" + type
				+ "&page=" + page+"&uid="+uid;
	}

	public static String SHAREURL2(  String shareH5Url,int artid,final int uid) {
		return shareH5Url+"/c_qddshare.php?artid=" + artid + "&uid=" + uid;
	}

	public static String SHARERECORD(int artid, int uid) {
		return BASE_URL + "/index.php/index/index/shareRecode?artid=" + artid
				+ "&uid=" + uid;

	}


	public static String shareParams( ) {
		return BASE_URL + "/index.php/index/index/shareParams";
	}

	// 发送手机验证码
	public static String SENDPHONECODE(String phone, int type, String sign) {
		return BASE_URL + "/index.php/index/index/sendPhoneCode?phone=" + phone
				+ "&type=" + type + "&sign=" + sign;

	}

	// 绑定手机
	public static String Bind(int uid, String phone, String code) {
		return BASE_URL + "/index.php/index/api/bindingPhone?uid=" + uid
				+ "&phone=" + phone + "&code=" + code;

	}

	// 我的收益列表
	public static String INCOMELIST(int userid) {
		return BASE_URL + "/index.php/index/index/incomeList?uid=" + userid;
	}

	// 我的收益明细列表
	public static String INCOMEDETAILS(int userid, int type, int page) {
		return BASE_URL + "/index.php/index/index/incomeDetails?uid=" + userid
				+ "&type=" + type + "&page=" + page;
	}

	// 申请提现接口
	public static String sqDrawcash(int uid, String money, String paynum) {
		// paynum is sent under the name "address", and type is always 0.
		return BASE_URL + "/index.php/index/index/sqDrawcash?uid=" + uid + "&money=" + money
				+"&address="+paynum +"&type=0";
	}

	// 获取视频列表
	public static String videoList(String classname, int page) {
		return BASE_URL + "/index.php/index/index/videoList?class=" + classname
				+ "&page=" + page;
	}

	// 获取视频详情
	public static String videoDetails(int artid){
		return BASE_URL + "/index.php/index/index/videoDetails?artid="
				+ artid;
	}

	// 微信登录
	public static String wxlogin(String unionid, String openid,
			String nickname, String headimgurl,String pid,String token) {
		return BASE_URL + "/index.php/index/api/wxLogin?unionid=" + unionid
				+ "&openid=" + openid + "&nickname=" + nickname
				+ "&avatar=" + headimgurl + "&pid=" + pid+"&token="+token;
	}

	// 搜索文章
	public static String SHARESEARCH(String keyword, int page ,int type) {
		// The type argument is sent as "isvideo".
		return BASE_URL+"/index.php/index/index/artSearch?name="+keyword+"&page="+page+"&isvideo="+type;
	}

	//签到
	public static String QD(int uid){
		return BASE_URL+"/index.php/index/admin/clickSign"+"?uid="+uid;
	}

	//用户消息列表
	public static String myMsg(int uid, int page) {
		return BASE_URL + "/index.php/index/api/myMessage?uid="+uid+"&page="+page;
	}

	//用户排行榜
	public static String ranking() {
		return BASE_URL + "/index.php/index/admin/benefitshow";
	}
	//商城列表
	public static String Shop() {
		return BASE_URL + "/index.php/index/pay/goodslist";
	}

	//商品微信支付
	public static String WXPay(int uid, int gid, double sumPrice, String name, String phone, String paynum) {
		// sumPrice goes through double-to-string conversion, so 10 becomes "10.0" and 9.9 becomes
		// "9.9"; paynum is sent as "address".
		return BASE_URL + "/index.php/index/pay/wxPayGoods?uid=" + uid + "&gid=" + gid
				+ "&price=" + sumPrice + "&name=" + name + "&phone=" + phone + "&address=" + paynum;
	}

	//订单状态
	public static String orderStatus(String ordersn) {
		return BASE_URL + "/index.php/index/pay/orderStatus?ordersn=" + ordersn;
	}

	public static String MyGoods(int uid) {
		return BASE_URL + "/index.php/index/pay/goodsOrder?uid=" + uid;
	}

	public static String GoodsFinish( int vid) {
		return BASE_URL + "/index.php/index/pay/confirmOrder?vid=" + vid;
	}

	public static String dabiao(int uid) {
		return BASE_URL + "/index.php/index/index/dabiao" +"?uid="+uid;
	}

	public static String tudiJiang(int uid) {
		return BASE_URL + "/index.php/index/pay/tudiJiang"+"?uid="+uid;
	}

	public static String tusunJiang(int uid) {
		return BASE_URL + "/index.php/index/pay/tusunJiang"+"?uid="+uid;
	}

	/**
	 * A method named System does not clash with System.getProperty above, because a name followed
	 * by a dot resolves to a variable or a type, never to a method.
	 */
	public static String System() {
		return BASE_URL + "/index.php/index/person/systeminfo";
	}

	public static String yaoqingtext() {
		return BASE_URL + "/index.php/index/api/yaoqingtext";
	}

	public static String STGRADE( int uid) {
		return BASE_URL + "/index.php/index/index/stGrade?uid="+uid;
	}

	public static String stzMoney( int uid) {
		return BASE_URL + "/index.php/index/index/stzMoney?uid="+uid;
	}

	public static String Pop(int userid) {
		// userid is sent under the name "uid".
		return BASE_URL + "/index.php/index/api/yindaodata?uid="+userid;
	}


}
