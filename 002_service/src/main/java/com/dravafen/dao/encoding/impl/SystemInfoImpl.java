/*
 * An empty repository bean; its interface declares no methods.
 */
package com.dravafen.dao.encoding.impl;

import org.springframework.stereotype.Repository;

import com.dravafen.dao.encoding.ISystemInfo;

@Repository
public class SystemInfoImpl implements ISystemInfo {
}
