/*
 * Mutable boolean holder whose flag starts as true when constructed.
 */
package unnamed;

public final class BooleanFlag {
    public boolean enabled;

    public BooleanFlag() {
        this.enabled = true;
    }
}
