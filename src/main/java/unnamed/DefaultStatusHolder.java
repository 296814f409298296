/*
 * Inherits all its behaviour from NumberBitsParser and declares no members of its own.
 */
package unnamed;

public final class DefaultStatusHolder extends NumberBitsParser {
}
