/*
 * Adds no behavior of its own; the name and content go straight to CharSequenceBase.
 */
package unnamed;

public final class NamedSequence extends CharSequenceBase {
    public NamedSequence(String name, CharSequence content) {
        super(name, content);
    }
}
