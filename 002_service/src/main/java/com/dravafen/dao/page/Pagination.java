package com.dravafen.dao.page;

import java.util.List;

/**
 * One page of a paged query: the rows of the page and the size of the whole result.
 */
public class Pagination<T> {

	private int pageNo;
	private int pageSize;
	private int totalCount;
	private List<T> list;

	public Pagination() {
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
