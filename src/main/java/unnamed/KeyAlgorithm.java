package unnamed;

/**
 * Supported key types, each with its algorithm id byte and its key parameters.
 */
public enum KeyAlgorithm {
    RSA1024((byte) 6, new RsaKeyParams(1, 1024, 0)),
    RSA2048((byte) 7, new RsaKeyParams(1, 2048, 0)),
    ECCP256((byte) 17, new EcKeyParams(CurveValues.P256)),
    ECCP384((byte) 20, new EcKeyParams(CurveValues.P384));
    
    public final byte algorithmId;
    public final KeyParams keyParameters;

    KeyAlgorithm(byte b, KeyParams keyParams) {
        this.algorithmId = b;
        this.keyParameters = keyParams;
    }
}
