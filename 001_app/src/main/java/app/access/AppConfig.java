/*
 * Exposes one eagerly created shared AppConfig instance and a static ConfigOptions built with a
 * null argument.
 */
package app.access;

import config.ConfigOptions;

public final class AppConfig {
    public final static AppConfig instance = new AppConfig();
    public static final ConfigOptions options = new ConfigOptions(null);
}
