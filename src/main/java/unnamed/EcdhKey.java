/*
 * Holds an EC key's curve parameters and computes a shared secret by handing a request to a
 * callback, then blocking until a result arrives in a one-slot queue.
 */
package unnamed;

import java.security.interfaces.ECKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.util.concurrent.ArrayBlockingQueue;

public final class EcdhKey extends KeyBase implements ECKey {

   public final ECParameterSpec params;

   /**
    * The request carries this key, the peer point and the queue; take() blocks until a
    * ResultWrapper is put there, so if none arrives the caller waits until interrupted.
    */
   public final byte[] computeSharedSecret(Callback2 signer, ECPoint point) throws InterruptedException {
      ArrayBlockingQueue resultQueue = new ArrayBlockingQueue(1);
      SecretRequest request = new SecretRequest(this, resultQueue, point);
      signer.invoke(request);
      return (byte[]) ((ResultWrapper) resultQueue.take()).getResult();
   }

   public EcdhKey(KeyMaterial keyMaterial, KeyAlgorithm keyAlgorithm, ECParameterSpec params, char[] passphrase) {
      super(keyMaterial, keyAlgorithm, passphrase);
      this.params = params;
   }

   @Override
   public final ECParameterSpec getParams() {
      return this.params;
   }
}
