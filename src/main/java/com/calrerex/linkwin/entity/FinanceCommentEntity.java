/*
 * Serializable pairing of a product id string with one PostItemBean. Both are set and read through
 * plain accessors and start null.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class FinanceCommentEntity implements Serializable {

	private String productId;
	private PostItemBean itemBean;

	public void setItemBean(PostItemBean item) {
		itemBean = item;
	}

	public void setProductId(String id) {
		productId = id;
	}

	public PostItemBean getItemBean() {
		return itemBean;
	}

	public String getProductId() {
		return productId;
	}

}
