/*
 * Pattern exception passing its message and character sequence to the base.
 */
package unnamed;

public final class InvalidPatternException extends PatternExceptionBase {
	public InvalidPatternException(String str, CharSequence charSequence) {
		super(str, charSequence);
	}
}
