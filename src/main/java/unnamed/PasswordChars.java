/*
 * Holds password characters as an array and reports PasswordChars as its type.
 */
package unnamed;

public final class PasswordChars implements TypeProvider {
    public char[] chars;

    @Override
    public final Class getType() {
        return PasswordChars.class;
    }
}
