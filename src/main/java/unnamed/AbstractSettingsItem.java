/*
 * Abstract base for settings items that adds nothing to StringMargins.
 */
package unnamed;

public abstract class AbstractSettingsItem extends StringMargins {}
