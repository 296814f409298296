/*
 * Immutable three-part key whose equality compares each part with DocumentFileUtils.equal and
 * whose hash is computed once from the same parts.
 */
package unnamed;

import java.util.Arrays;

public final class LookupKey {

  public final ClientKey first;
  public final ClientScope second;
  public final String name;

  public final int hash;

  public LookupKey(final ClientKey ClientKey, final ClientScope userHandle, final String name) {
    this.first = ClientKey;
    this.second = userHandle;
    this.name = name;
    // Computed once at construction and never recomputed, so each hashCode call just returns this
    // stored value.
    this.hash = Arrays.hashCode(new Object[]{ClientKey, userHandle, name});
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == null) {
      return false;
    }
    if (o == this) {
      return true;
    }
    if (!(o instanceof LookupKey)) {
      return false;
    }
    final LookupKey other = (LookupKey) o;
    return DocumentFileUtils.equal(this.first, other.first) &&
        DocumentFileUtils.equal(this.second, other.second) &&
        DocumentFileUtils.equal(this.name, other.name);
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }
}
