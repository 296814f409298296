/*
 * Holds the modulus and public exponent of an RSA public key, passes the modulus bit length to the
 * base constructor, and rebuilds a java.security PublicKey from the two numbers through the
 * platform's RSA KeyFactory.
 */
package unnamed;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

public final class RsaPublicKeyValues extends PublicKeyData {
   public final BigInteger modulus;
   public final BigInteger publicExponent;

   public RsaPublicKeyValues(BigInteger modulus, BigInteger publicExponent) {
      // Key size comes from the modulus, so a 2048-bit modulus gives 2048; a null modulus throws
      // NullPointerException here.
      super(modulus.bitLength());
      this.modulus = modulus;
      this.publicExponent = publicExponent;
   }

   @Override
   public final PublicKey toPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      // getInstance throws NoSuchAlgorithmException if no provider offers RSA, and generatePublic
      // throws InvalidKeySpecException for values it rejects.
      return (RSAPublicKey)keyFactory.generatePublic(new RSAPublicKeySpec(this.modulus, this.publicExponent));
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PublicKeyValues.Rsa{modulus=");
      builder.append(this.modulus);
      builder.append(", publicExponent=");
      builder.append(this.publicExponent);
      builder.append(", bitLength=");
      builder.append(this.bitLength);
      builder.append("}");
      return builder.toString();
   }
}
