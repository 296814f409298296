/*
 * Declares no members, so instances behave exactly as UtcDefaults does.
 */
package unnamed;

public final class DefaultExtension extends UtcDefaults {
}
