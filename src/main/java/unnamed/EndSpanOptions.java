/*
 * Immutable value that pairs a sampling flag with an e26 status, which may be null. Equality,
 * hashing and the text form are all computed from both fields.
 */
package unnamed;

public final class EndSpanOptions {
    public final boolean sampleToLocalSpanStore;
    public final e26 status;

    public EndSpanOptions(boolean sampleToLocalSpanStore, e26 status) {
        this.sampleToLocalSpanStore = sampleToLocalSpanStore;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndSpanOptions)) {
            return false;
        }
        EndSpanOptions endSpanOptions = (EndSpanOptions) obj;
        if (this.sampleToLocalSpanStore != endSpanOptions.sampleToLocalSpanStore) {
            return false;
        }
        e26 otherStatus = endSpanOptions.status;
        e26 ownStatus = this.status;
        // A null status equals only another null status.
        return ownStatus == null ? otherStatus == null : ownStatus.equals(otherStatus);
    }

    @Override
    public final int hashCode() {
        boolean sample = this.sampleToLocalSpanStore;
        int sampleHash;
        if (sample) {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            sampleHash = 1231;
        } else {
            sampleHash = 1237;
        }
        // Mixes the flag hash with 1000003 before XORing in the status hash, which counts as 0
        // when null. For true this is (1231 ^ 1000003) * 1000003 in int arithmetic, where overflow
        // wraps silently.
        int hash = (sampleHash ^ 1000003) * 1000003;
        e26 status = this.status;
        return (status == null ? 0 : status.hashCode()) ^ hash;
    }

    public final String toString() {
        boolean sample = this.sampleToLocalSpanStore;
        e26 status = this.status;
        StringBuilder sb = new StringBuilder("EndSpanOptions{sampleToLocalSpanStore=");
        sb.append(sample);
        sb.append(", status=");
        sb.append(status);
        sb.append("}");
        return sb.toString();
    }
}
