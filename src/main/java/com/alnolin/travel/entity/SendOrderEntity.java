/*
 * Serializable record of one order, with twelve strings and three lists whose element types are
 * this class's own inner classes. Every field is only set, with no getters, and starts null.
 * attach, customer and nodeGoods are non-static inner classes, so each instance belongs to an
 * enclosing SendOrderEntity and is written along with it when serialized.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

public class SendOrderEntity implements Serializable {
	/**
	 * Counts are strings, so sums such as buynum plus childnum need parsing first: "2" + "1"
	 * concatenates to "21", while 2 + 1 is 3.
	 */
	private String buynum;
	private String childnum;
	private String linkMan;
	private String merType;
	private String orderSource;
	private String useEndTime;
	private String useStartTime;
	private String userCouponId;
	private List<attach> attachList;
	private List<customer> customerList;
	private String goodsId;
	private String linkPhone;
	private String memberId;
	private List<nodeGoods> nodeGoodsList;
	private String guideId;

	public void setBuynum(String buynum) { this.buynum = buynum; }
	public void setChildnum(String childnum) { this.childnum = childnum; }
	public void setLinkMan(String linkMan) { this.linkMan = linkMan; }
	public void setMerType(String merType) { this.merType = merType; }
	public void setOrderSource(String orderSource) { this.orderSource = orderSource; }
	public void setUseEndTime(String useEndTime) { this.useEndTime = useEndTime; }
	public void setUseStartTime(String useStartTime) { this.useStartTime = useStartTime; }
	public void setUserCouponId(String userCouponId) { this.userCouponId = userCouponId; }
	public void setAttachList(List<attach> attachList) { this.attachList = attachList; }
	public void setCustomerList(List<customer> customerList) { this.customerList = customerList; }
	public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
	public void setLinkPhone(String linkPhone) { this.linkPhone = linkPhone; }
	public void setMemberId(String memberId) { this.memberId = memberId; }
	public void setNodeGoodsList(List<nodeGoods> nodeGoodsList) { this.nodeGoodsList = nodeGoodsList; }
	public void setGuideId(String guideId) { this.guideId = guideId; }

	/**
	 * Create it with order.new attach(). Its buynum is separate from the outer buynum field, so
	 * setting one leaves the other untouched.
	 */
	public class attach implements Serializable {
		private String buynum;
		private String id;

		public void setBuynum(String buynum) { this.buynum = buynum; }
		public void setId(String id) { this.id = id; }
	}

	/**
	 * Needs an enclosing SendOrderEntity to be created, and each element of customerList keeps a
	 * reference to that order.
	 */
	public class customer implements Serializable {
		private String name;
		private String tel;

		public void setName(String name) { this.name = name; }
		public void setTel(String tel) { this.tel = tel; }
	}

	/**
	 * Carries only an id. Like the other two inner classes, it is serialized together with its
	 * enclosing order.
	 */
	public class nodeGoods implements Serializable {
		private String id;

		public void setId(String id) { this.id = id; }
	}
}
