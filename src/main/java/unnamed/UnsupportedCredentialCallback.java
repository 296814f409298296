package unnamed;

public final class UnsupportedCredentialCallback extends LambdaBase implements NoArgFunction {
	public final CredentialCallback callback;

	public UnsupportedCredentialCallback(final CredentialCallback credentialCallback) {
		super(0);
		this.callback = credentialCallback;
	}

	/** Reports to the callback that the device does not support the credential manager. */
	@Override
	public final Object invoke() {
		// Always reports the same unsupported error, calling the callback directly within invoke.
		UnsupportedCredentialException error = new UnsupportedCredentialException(
			"androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION",
			"Your device doesn't support credential manager"
		);

		this.callback.onError(error);
		// The unit result carries no data; the outcome goes only through the callback.
		return UnitValue.INSTANCE;
	}
}
