/*
 * Gives implementing classes the shared AppConfig instance under the bare, implicitly static final
 * name config.
 */
package app.access;

public interface ConfigDefaults {
    AppConfig config = AppConfig.instance;
}
