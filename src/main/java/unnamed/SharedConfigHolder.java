/*
 * Holds one SharedConfig, created when this class is initialized and shared through the static
 * instance field.
 */
package unnamed;

public abstract class SharedConfigHolder {
  public static final SharedConfig instance = new SharedConfig();
}
