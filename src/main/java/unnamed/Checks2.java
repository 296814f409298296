package unnamed;

/** Argument checks of the copied client code (CityDatabase). */
public final class Checks2 {

    private Checks2() {
    }

    /** Reports a required argument that is null. */
    public static void requireNotNull(String name) {
        throw new NullPointerException(name + " must not be null");
    }
}
