package com.dravafen.dao.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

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

	/**
	 * One page of the rows of a table: params gives pageNo (from 1, default 1), pageSize (default 20)
	 * and, for each of the keys it holds a non-empty value for, a column that must equal it.
	 */
	public static <T> Pagination<T> query(JdbcTemplate jdbcTemplate, String table, String[] keys, String order,
			Map<String, Object> params, RowMapper<T> mapper) {
		int pageNo = Math.max(intParam(params, "pageNo", 1), 1);
		int pageSize = intParam(params, "pageSize", 20);
		if (pageSize < 1) {
			pageSize = 20;
		}
		StringBuilder where = new StringBuilder(" where 1 = 1");
		List<Object> args = new ArrayList<Object>();
		for (String key : keys) {
			Object v = params == null ? null : params.get(key);
			if (v != null && !"".equals(v.toString().trim())) {
				where.append(" and ").append(key).append(" = ?");
				args.add(v.toString().trim());
			}
		}
		Integer total = jdbcTemplate.queryForObject("select count(*) from " + table + where, Integer.class, args.toArray());
		args.add(pageSize);
		args.add((pageNo - 1) * pageSize);
		Pagination<T> page = new Pagination<T>();
		page.setPageNo(pageNo);
		page.setPageSize(pageSize);
		page.setTotalCount(total == null ? 0 : total);
		page.setList(jdbcTemplate.query("select * from " + table + where + " order by " + order + " limit ? offset ?", mapper,
				args.toArray()));
		return page;
	}

	private static int intParam(Map<String, Object> params, String key, int def) {
		Object v = params == null ? null : params.get(key);
		if (v == null || "".equals(v.toString().trim())) {
			return def;
		}
		return Integer.parseInt(v.toString().trim());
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
