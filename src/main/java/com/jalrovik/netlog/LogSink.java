package com.jalrovik.netlog;

/**
 * 日志记录sdk，日志接入放模块，可选的接口；框架默认用logcat
 */
public interface LogSink {
}
