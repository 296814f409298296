/*
 * Loading the class sets DEFAULT to 0 and constructs one DefaultsInitializer, which is not kept.
 */
package unnamed;

public abstract class DefaultValues {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        new DefaultsInitializer();
    }
}
