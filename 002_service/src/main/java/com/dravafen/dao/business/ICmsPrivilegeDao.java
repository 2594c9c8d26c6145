package com.dravafen.dao.business;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.CmsPrivilege;

/**
 * 公告下发范围 (t_cms_privilege, meta)
 */
public interface ICmsPrivilegeDao {

	/** the privilege (cms_id, cms_range, receiving_object), null when absent */
	public CmsPrivilege getCmsPrivilegeByPrimary(JdbcTemplate jdbcTemplate, int cms_id, int cms_range, String receiving_object);

	/** rows inserted, -1 on error */
	public int addCmsPrivilege(JdbcTemplate jdbcTemplate, CmsPrivilege cmsPrivilege);

	/** rows inserted, -1 on error */
	public int batchAddCmsPrivilege(JdbcTemplate jdbcTemplate, List<CmsPrivilege> list);
}
