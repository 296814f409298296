/*
 * Callback that turns a received TaskResult into a new TaskResult wrapping a SigningTask over that
 * result plus the stored private key, key material and certificate, then adds it to the shared
 * queue for whoever takes from it.
 */
package unnamed;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.ArrayBlockingQueue;

public final class CertificateSigner implements ValueCallback {

    public final ArrayBlockingQueue queue;

    public final PrivateKey privateKey;

    public final KeyMaterial keyMaterial;

    public final X509Certificate certificate;

    public CertificateSigner(ArrayBlockingQueue arrayBlockingQueue, PrivateKey privateKey, KeyMaterial keyMaterial, X509Certificate x509Certificate) {
        this.queue = arrayBlockingQueue;
        this.privateKey = privateKey;
        this.keyMaterial = keyMaterial;
        this.certificate = x509Certificate;
    }

    // Wraps the signing of the received result and hands the outcome to the waiting queue.
    @Override
    public final void invoke(Object obj) {
        TaskResult result = (TaskResult) obj;
        TaskResult signedResult = TaskResult.of(new SigningTask(result, this.privateKey, this.keyMaterial, this.certificate));
        // ArrayBlockingQueue.add throws IllegalStateException when the bounded queue is full
        // instead of waiting for room.
        this.queue.add(signedResult);
    }
}
