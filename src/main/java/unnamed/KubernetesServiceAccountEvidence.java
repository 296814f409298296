/*
 * Represents a Kubernetes service account evidence entity. Deserialization adds readers for name
 * and namespace to the inherited ones, and serialization writes the parent's fields, then those
 * two values taken from the backing store.
 */
package unnamed;

import java.util.HashMap;

public final class KubernetesServiceAccountEvidence extends DeviceProfile {
   public KubernetesServiceAccountEvidence() {
      this.setOdataType("#microsoft.graph.security.kubernetesServiceAccountEvidence");
   }

   @Override
   public final HashMap getFieldDeserializers() {
      HashMap deserializers = new HashMap(super.getFieldDeserializers());
      deserializers.put("name", new StringFieldReader(26, this));
      deserializers.put("namespace", new ObjectFieldReader(16, this));
      return deserializers;
   }

   @Override
   public final void serialize(JsonWriter2 writer) {
      // The parent's fields are written first, so name and namespace always follow them in the
      // output.
      super.serialize(writer);
      BackingStore store = super.backingStore;
      writer.writeString("name", (String)store.get("name"));
      writer.writeObject("namespace", (NamespaceRef)store.get("namespace"));
   }
}
