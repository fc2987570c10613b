/*
 * Single no-argument callback that an implementer runs to check the client version.
 */
package com.library.jssdk.listener;

/**
 * 检查客户端版本
 */

public interface JSCheckVerListener {
   void checkVersion();
}
