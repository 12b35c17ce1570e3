/*
 * Wraps one order's info with a list of customer entries and a list of detail entries as a
 * serializable value. The accessors store and return references directly, so editing a list taken
 * from a getter changes the list held here.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;
import java.util.List;

/***
 * 订单详情
 */
public class OrderEntity implements Serializable
{
	private OrderInfoEntity orderEntity;
	private List<OrderCustomerListEntity> customerListEntitie;
	private List<OrderDetailListEntity> detailListEntitie;

	public OrderInfoEntity getOrderEntity() {return orderEntity;}

	public void setOrderEntity(OrderInfoEntity orderEntity) {this.orderEntity = orderEntity;}

	public List<OrderCustomerListEntity> getCustomerListEntitie() {return customerListEntitie;}

	public void setCustomerListEntitie(List<OrderCustomerListEntity> customerListEntitie) {this.customerListEntitie = customerListEntitie;}

	public List<OrderDetailListEntity> getDetailListEntitie() {return detailListEntitie;}

	public void setDetailListEntitie(List<OrderDetailListEntity> detailListEntitie) {this.detailListEntitie = detailListEntitie;}
}
