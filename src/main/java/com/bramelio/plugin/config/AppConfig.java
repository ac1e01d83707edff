package com.bramelio.plugin.config;

public final class AppConfig {
    public static boolean debug = false;
}
