package unnamed;

/**
 * A {@link ValidatedPair} whose validation always passes.
 */
public final class AlwaysValidPair extends ValidatedPair {

    /**
     * Validation never rejects, whatever the two strings hold.
     */
    @Override
    public final boolean isValid() {
        return true;
    }

    /**
     * Constructor.
     *
     * @param first  first part of this instance
     * @param second second part of this instance
     */
    public AlwaysValidPair(final String first, final String second) {
        super(first, second);
    }
}
