package com.dravafen.dao.encoding;

/**
 * 系统信息 (t_system_info, meta). The system info is read and written through SystemInfoCache; no call of this
 * DAO is made.
 */
public interface ISystemInfo {
}
