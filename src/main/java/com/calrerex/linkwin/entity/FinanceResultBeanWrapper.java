/*
 * Wraps one FinanceResultBean with apply and success flags, plus a createTime stamp that can only
 * be set and compared.
 */
package com.calrerex.linkwin.entity;

public class FinanceResultBeanWrapper {
	private FinanceResultBean resultBean;
	private boolean isApply;
	private boolean isSuccess;
	private long createTime;

	public boolean isApply() {
		return isApply;
	}

	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}

	public FinanceResultBean getResultBean() {
		return resultBean;
	}

	public void setResultBean(FinanceResultBean resultBean) {
		this.resultBean = resultBean;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setCreateTime(long time) {
		this.createTime = time;
	}

	/**
	 * Returns true only on exact equality with the stamp from setCreateTime; if it was never set,
	 * the stamp is 0.
	 */
	public boolean isCorrectResponde(long time) {
		return this.createTime == time;
	}

}
