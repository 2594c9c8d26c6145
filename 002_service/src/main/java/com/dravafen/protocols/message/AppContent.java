package com.dravafen.protocols.message;

/**
 * 消息体：每个请求和应答类都实现它，解析类按字段读写 pkgC
 */
public interface AppContent {

}
