package unnamed;

/**
 * Error for a credential type that is not supported.
 */
public final class CredentialTypeNotSupportedError extends CredentialDomError {
  /**
   * Fixed type string identifying this error kind.
   */
  public CredentialTypeNotSupportedError() {
    super("androidx.credentials.TYPE_NOT_SUPPORTED_ERROR");
  }
}
