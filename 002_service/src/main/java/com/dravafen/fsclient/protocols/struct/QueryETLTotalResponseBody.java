/*
 * Reply body of packet 3805, wrapping one SalesInfo.
 */
package com.dravafen.fsclient.protocols.struct;

/**
 * Reply body of 3805 QueryETLTotal.
 */
public class QueryETLTotalResponseBody {

	private SalesInfo salesInfo;

	public SalesInfo getSalesInfo() {
		return salesInfo;
	}

	public void setSalesInfo(SalesInfo salesInfo) {
		this.salesInfo = salesInfo;
	}

	@Override
	public String toString() {
		// Prints "null" rather than throwing when salesInfo was never set.
		return String.valueOf(salesInfo);
	}

}
