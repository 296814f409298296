/*
 * Named token whose name is the given string, passed to the base class.
 */
package unnamed;

public final class StringTypeToken extends NamedToken {
    public StringTypeToken(final String s) {
        super(s);
    }
}
