/*
 * Three-way feature setting: disabled, enabled, or another state.
 */
package unnamed;

public enum FeatureState {
    DISABLED,
    ENABLED,
    OTHER
}
