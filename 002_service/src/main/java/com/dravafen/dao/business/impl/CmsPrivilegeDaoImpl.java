/*
 * Reads and writes t_cms_privilege rows keyed by cms_id, cms_range and receiving_object. The
 * lookup returns the first matching row or null. Both insert methods share the INSERT statement,
 * so their argument arrays keep one column order. The single insert logs a database error and
 * turns it into -1, while the batch insert leaves the result and error handling to
 * BatchUpdate.rows.
 */
package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.business.CmsPrivilege;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.business.ICmsPrivilegeDao;

@Repository
public class CmsPrivilegeDaoImpl implements ICmsPrivilegeDao {

	private final Logger logger = Logger.getLogger(CmsPrivilegeDaoImpl.class);

	/**
	 * Both addCmsPrivilege and batchAddCmsPrivilege fill the four placeholders in this column
	 * order.
	 */
	private static final String INSERT = "insert into t_cms_privilege (cms_id, cms_range, receiving_object, work_status) values (?, ?, ?, ?)";

	@Override
	public CmsPrivilege getCmsPrivilegeByPrimary(JdbcTemplate jdbcTemplate, int cms_id, int cms_range, String receiving_object) {
		List<CmsPrivilege> list = jdbcTemplate.query("select cms_id, cms_range, receiving_object, work_status from t_cms_privilege "
				+ "where cms_id = ? and cms_range = ? and receiving_object = ?", new BeanPropertyRowMapper<CmsPrivilege>(CmsPrivilege.class),
				cms_id, cms_range, receiving_object);
		// An empty result gives null rather than an exception; with several rows only the first is
		// returned.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public int addCmsPrivilege(JdbcTemplate jdbcTemplate, CmsPrivilege c) {
		try {
			return jdbcTemplate.update(INSERT, c.getCms_id(), c.getCms_range(), c.getReceiving_object(), c.getWork_status());
		} catch (DataAccessException e) {
			logger.error("insert t_cms_privilege error, cms_id: " + c.getCms_id(), e);
			return -1;
		}
	}

	@Override
	public int batchAddCmsPrivilege(JdbcTemplate jdbcTemplate, List<CmsPrivilege> list) {
		// One argument array per element, in list order; an empty list gives an empty batch.
		List<Object[]> args = new ArrayList<Object[]>();
		for (CmsPrivilege c : list) {
			args.add(new Object[] { c.getCms_id(), c.getCms_range(), c.getReceiving_object(), c.getWork_status() });
		}
		return BatchUpdate.rows(jdbcTemplate, INSERT, args);
	}
}
