package com.bramelio.plugin.manager.core;

// Holds the lazily created singleton instance.
final class InstanceHolder {
    /**
     * The JVM initializes this holder class only once, on first access.
     */
    static PluginManager instance = new PluginManager();
}
