/*
 * Bundles two FundStreamBean snapshots, flow and flowD5, with a long updateTime. Both beans are
 * null and updateTime is 0 until set, and nothing here checks how they relate.
 */
package com.calrerex.linkwin.entity;

public class FundStreamWrraper {
	private FundStreamBean flow;
	private FundStreamBean flowD5;
	private long updateTime;

	public FundStreamBean getFlow() {
		return flow;
	}

	public void setFlow(FundStreamBean flow) {
		this.flow = flow;
	}

	public FundStreamBean getFlowD5() {
		return flowD5;
	}

	public void setFlowD5(FundStreamBean flowD5) {
		this.flowD5 = flowD5;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
