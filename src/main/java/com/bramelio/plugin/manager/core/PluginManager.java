/*
 * getInstance returns InstanceHolder.instance; the package-private constructor keeps creation
 * inside this package.
 */
package com.bramelio.plugin.manager.core;

/** 插件管理, 全局只有 InstanceHolder 里的一个 */
public final class PluginManager {
    PluginManager() {
    }

    public static PluginManager getInstance() {
        return InstanceHolder.instance;
    }
}
