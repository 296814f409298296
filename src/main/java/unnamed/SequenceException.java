/*
 * A CredentialException that passes its string and character sequence straight to the parent
 * constructor.
 */
package unnamed;

public final class SequenceException extends CredentialException {
	public SequenceException(String str, CharSequence charSequence) {
		super(str, charSequence);
	}
}
