/*
 * Serializable wrapper around a single PostItemBean with a getter and setter; the field starts
 * null.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class CommentEntity implements Serializable{
	
	public PostItemBean getPostItemBean() {
		return postItemBean;
	}

	public void setPostItemBean(PostItemBean postItemBean) {
		this.postItemBean = postItemBean;
	}

	private PostItemBean postItemBean;

}
