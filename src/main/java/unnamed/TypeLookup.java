package unnamed;

public interface TypeLookup {
    /**
     * Adapter lookup by Class, with supports as a separate yes/no check.
     */
    ValueAdapter findAdapter(final Class type);

    boolean supports(final Class type);
}
