/*
 * Holds the app's server endpoint URLs, each built by appending a path to one root address. The
 * paths are grouped by area: members, orders, home page, travel agencies, scenic spots, tickets
 * and payment, coupons and the store. Every URL field is a plain static string that is
 * concatenated once when the class is initialized. Changing NEW_URLROOT afterwards therefore
 * leaves every derived URL pointing at the old root. The class also holds the paging values and an
 * app id.
 */
package com.alnolin.travel.constant;

public class Constant {
	/**
	 * A compile-time constant, so callers get the value copied in when they are compiled. After
	 * editing it, recompile the code that uses it.
	 */
	public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
	 /**
	  * The root is read once from the "travel.server" system property, with a built-in default
	  * otherwise. It must stay declared above the URL fields, because Java forbids initializers
	  * from reading a static field by simple name before its declaration. Assigning a new value
	  * later at runtime does not rebuild the URLs already computed from it.
	  */
	 public static String NEW_URLROOT = System.getProperty("travel.server", "http://www.travel-service.example");// 服务器根地址

	/** 图片统一路径 **/
	public static String PicPath = NEW_URLROOT + "/web.files";
	/**
	 * The same page size is held twice, as this String and as the int pagenumber below. They are
	 * independent fields, so changing one does not change the other.
	 */
	public static String pagesize = "10";
	/**
	 * The integer form of the page size. It is not final, so any code can reassign it at runtime.
	 */
	public static int pagenumber = 10;
	/**
	 * Ends with "?" so that callers can append query parameters directly, for example "id=5",
	 * without adding a separator.
	 */
	public static String WebURL = NEW_URLROOT + "/wesite/api/htmlview.chtml?";
	/**
	 * Currently the same string as WebURL, but kept in its own field, so each can be pointed
	 * elsewhere without affecting the other.
	 */
	public static String Guide_URL = NEW_URLROOT
			+ "/wesite/api/htmlview.chtml?";

/************************************************************************************************会员相关接口*********************************************************************/
	/** 用户登陆-就是登陆接口 **/
	public static String getLogin = NEW_URLROOT + "/mainRest/login";
	/** 用户注册 **/
	public static String getRegister = NEW_URLROOT + "/mainRest/register";
	/** 修改密码 **/
	public static String getEditPwd = NEW_URLROOT + "/mainRest/editPwd";
	/** 获取手机验证码 **/
	public static String getPhoneCode = NEW_URLROOT + "/mainRest/phoneCode";
	/** 获取常用地址 **/
	public static String getAddressList = NEW_URLROOT + "/mainRest/getAddress";
	/** 修改常用地址 **/
	public static String getEditAddress = NEW_URLROOT + "/mainRest/editAddress";
	
	
	/** 投诉/意见接口 **/
	public static String getFeedback = NEW_URLROOT + "/mainRest/feedback";
	/** 投诉/意见 类型 **/
	public static String getFeedbackType = NEW_URLROOT
			+ "/mainRest/feedbackType";

	/** 消息通知/我的评论列表 **/
	public static String getMyCommentList = NEW_URLROOT
			+ "/mainRest/myCommentList";

	/** 评论标签列表 **/
	public static String getCommentTag = NEW_URLROOT
			+ "/mainRest/getCommentTag";
	/** 评论提交 **/
	public static String getCommentSubmit = NEW_URLROOT
			+ "/mainRest/commentSubmit";
	
	/** 更新版本信息接口**/
	public static String getQueryAppVersionInfoBysiteId = NEW_URLROOT
			+ "/baseRest/queryAppVersionInfoBysiteId";
/************************************************************************************************订单相关接口*********************************************************************/

	/** 订单列表 **/
	public static String getOrderList = NEW_URLROOT + "/orderRest/orderList";
	/** 订单未预约取消接口 **/
	public static String getUnsubscribeOrder = NEW_URLROOT
			+ "/orderRest/unsubscribeOrder";
	/** 订单退款现实接口 **/
	public static String getRefundInfo = NEW_URLROOT
			+ "/orderRest/getRefundInfo";
	/** 订单退款 **/
	public static String getOrderRestRefund = NEW_URLROOT
			+ "/orderRest/refund";
	/** 确认收货**/
	public static String getConfirmReceipt = NEW_URLROOT
			+ "/orderRest/confirmReceipt";
	/** 保险**/
	public static String getAddOrderInsurance = NEW_URLROOT
			+ "/orderRest/addOrderInsurance";

	/** 获取订单详情**/
	public static String getOrderDetail = NEW_URLROOT + "/orderRest/orderDetail";
	

	/**
	 * 订单记录 getOrderRecords
	 * 
	 * **/
	public static String getOrderRecords = NEW_URLROOT
			+ "/orderRest/orderRecords";
	
/***********************************************************************************************首页相关接口*********************************************************************/
	/** 首页推荐 **/
	public static String getActiviyList = NEW_URLROOT
			+ "/merchantRest/activiyList";
	/** 获取活动单元列表 **/
	public static String getActiviyHomePage = NEW_URLROOT
			+ "/merchantRest/activiyHomePage";
	/** 首页推荐详情 **/
	public static String getActiviyDetails = NEW_URLROOT
			+ "/merchantRest/activiyDetails";

	/** 首页相关数据 **/
	public static String getHomePageInfo = NEW_URLROOT
			+ "/mainRest/homePageInfo";

	/** 首页广告列表 **/
	public static String getBannerList = NEW_URLROOT
			+ "/mainRest/getBannerList";
	
	
	/** 直播列表接口 **/
	public static String getLiveList = NEW_URLROOT
			+ "/mainRest/liveList";
	
	/**条件筛选 押韵旅行班车查询**/
	public static String getCarDicList=NEW_URLROOT + "/carRest/getCondition";
	/** 旅行班车列表 **/
	public static String getCarList = NEW_URLROOT
			+ "/carRest/carTextList";
	/** 景区列表 **/
	public static String getJqList = NEW_URLROOT
			+ "/merchantRest/merchantList";
/***********************************************************************************************首页相关接口*********************************************************************/
	

	/** 一天游 **/
	public static String getOneDayTravel = NEW_URLROOT
			+ "/lxsRest/oneDayTravel";


	

/***********************************************************************************************旅行社相关接口*********************************************************************/
	/** 行程玩法 **/
	public static String getTravelCondition = NEW_URLROOT
			+ "/lxsRest/travelCondition";
	/** 获取出游列表**/
	public static String getTravelList = NEW_URLROOT
			+ "/lxsRest/travelList";
	/** 获取专题服务列表**/
	public static String gettravelHomePage = NEW_URLROOT
			+ "/lxsRest/travelHomePage";
	/** 我的行程/游记**/
	public static String getTravelMyNotsList = NEW_URLROOT
			+ "/mainRest/travelMyNotsList";
	
	
	/** 获取旅行社详情 **/
	public static String getLxsDetail = NEW_URLROOT + "/lxsRest/lxsDetail";
	/** 专题详情 **/
	public static String travelDetails = NEW_URLROOT
			+ "/lxsRest/travelDetails";
	
	/** 线路详情**/
	public static String travelDayDetails = NEW_URLROOT
			+ "/lxsRest/travelDayDetails";
	/** 详情**/
	public static String routeGuides = NEW_URLROOT
			+ "/lxsRest/routeGuides";
	
	
/***********************************************************************************************会员相关接口*********************************************************************/
	/** 会员信息 **/
	public static String getMemberInfo = NEW_URLROOT
			+ "/mainRest/getMemberInfo";
	/** 会员信息修改 **/
	public static String updateMemberInfo = NEW_URLROOT
			+ "/mainRest/updateMemberInfo";
	
	
	
	/** 会员信息修改修改密码接口 **/
	public static String editPwd = NEW_URLROOT
			+ "/mainRest/editPwd";
	
/***********************************************************************************************景区相关接口*********************************************************************/
	/** 获取景区详情 **/
	public static String merchantInfo = NEW_URLROOT
			+ "/merchantRest/merchantInfo";
	/** 景区主题列表 **/
	public static String getJqSearchList = NEW_URLROOT
			+ "/jqRest/jqTheme";
	
/*************************************************************************************门票*************************************************************************************************/
	/** 获取景区门票列表 **/
	public static String ticketsList = NEW_URLROOT
			+ "/jqRest/ticketsList";
	/** 创建订单 **/
	public static String createOrder = NEW_URLROOT
			+ "/orderRest/createOrder";
	/** 微信上支付接口 **/
	public static String weixintoPay = NEW_URLROOT
			+ "/wesite/api/toPay.chtml";
	/** 支付宝支付接口 **/
	public static String alitopay = NEW_URLROOT
			+ "/wesite/alipay/paySign.chtml";
	
	/** 获取周边酒店信息**/
	public static String hotelFeature= NEW_URLROOT + "/hotelRest/hotelFeature";
	
	/** 获取房型列表**/
	public static String roomList= NEW_URLROOT + "/hotelRest/roomList";
	
	/** 获取商品价格 **/
	public static String getGoodsPrice = NEW_URLROOT
			+ "/merchantRest/getGoodsPrice";
	
	/** 获取商品附加选择 **/
	public static String getGoodsAttachs = NEW_URLROOT
			+ "/merchantRest/getGoodsAttachs";
	
	
	
	
	/** 创建订单**/
	public static String batchCreateOrder = NEW_URLROOT
			+ "/orderRest/batchCreateOrder";
	
	
	/** 获取优惠券列表 **/
	public static String getCouponList= NEW_URLROOT
			+ "/couponRest/getCouponList";
	
	/** 获取优惠券使用列表 **/
	public static String useCouponList= NEW_URLROOT
			+ "/couponRest/useCouponList";
	
	/** 获取未使用优惠券数量 **/
	public static String getNoUseCount= NEW_URLROOT
			+ "/couponRest/getNoUseCount";
	
	
	
	
	/** 领取优惠券 **/
	public static String userGetCoupon= NEW_URLROOT
			+ "/couponRest/userGetCoupon";
	
	/** 商城---------------------------------------------------------------------------------------------------------- **/
	/** 获取商城首页信息**/
	public static String getstorePageInfo= NEW_URLROOT
			+ "/shopRest/homePageInfo";
	/** 获取商城推荐列表 **/
	public static String storegoodsList= NEW_URLROOT
			+ "/shopRest/goodsList";
	/** 获取商城商品详情**/
	public static String storeGoodsDetail= NEW_URLROOT
			+ "/shopRest/goodsDetail";
	/** 获取景区评论列表**/
	public static String commentList= NEW_URLROOT
			+ "/merchantRest/commentList";
}
