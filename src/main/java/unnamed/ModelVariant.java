/*
 * Describes one of three field sets chosen by a variant number: a blob file, a cloud app and a
 * session. getFieldDescriptors copies the parent's descriptor map and adds a setter object for
 * each of the variant's keys. serialize writes the parent's fields and then reads the same keys
 * from the backing store and writes them. The two switches must stay in step, since each key added
 * to one has to be handled in the other.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;

public final class ModelVariant extends DetectionBinding {
   /**
    * 0 and 1 choose the first two field sets; any other value, negatives included, gets the
    * session fields.
    */
   public final int variant;

   public ModelVariant(int variant) {
      super();
      this.variant = variant;
   }

   @Override
   public final HashMap getFieldDescriptors() {
      switch(this.variant) {
      case 0:
         // The parent's map is copied so additions don't change it; an added key with the same
         // name as a parent key replaces that entry in the copy.
         HashMap fileDescriptors = new HashMap(super.getFieldDescriptors());
         fileDescriptors.put("blobContainer", new PropertySetter3(23, this));
         fileDescriptors.put("etag", new ETagSetter(24, this));
         fileDescriptors.put("fileHashes", new FileHashesSetter(23, this));
         fileDescriptors.put("name", new FieldSetterTask2(2, this));
         fileDescriptors.put("url", new UrlSetter(22, this));
         return fileDescriptors;
      case 1:
         HashMap appDescriptors = new HashMap(super.getFieldDescriptors());
         appDescriptors.put("appId", new AppIdSetter(6, this));
         appDescriptors.put("displayName", new DisplayNameSetter(8, this));
         appDescriptors.put("instanceId", new InstanceIdSetter(3, this));
         appDescriptors.put("instanceName", new InstanceNameSetter(1, this));
         appDescriptors.put("saasAppId", new ParsedFieldSetter(23, this));
         appDescriptors.put("stream", new ValidatingFieldSetter(25, this));
         return appDescriptors;
      default:
         HashMap sessionDescriptors = new HashMap(super.getFieldDescriptors());
         sessionDescriptors.put("account", new AccountSetter(10, this));
         sessionDescriptors.put("endUtcDateTime", new EndUtcDateTimeSetter(16, this));
         sessionDescriptors.put("host", new GroupFactory(4, this));
         sessionDescriptors.put("sessionId", new FieldSetter(13, this));
         sessionDescriptors.put("startUtcDateTime", new FieldDeserializer(26, this));
         return sessionDescriptors;
      }
   }

   @Override
   public final void serialize(SerializationWriter writer) {
      switch(this.variant) {
      case 0:
         super.serialize(writer);
         // Each stored value is cast to the type its writer expects; a value of another type
         // throws ClassCastException here, while null passes the cast.
         writer.K("blobContainer", (BlobContainer)this.backingStore.get("blobContainer"));
         writer.writeStringValue("etag", (String)this.backingStore.get("etag"));
         writer.p("fileHashes", (List)this.backingStore.get("fileHashes"));
         writer.writeStringValue("name", (String)this.backingStore.get("name"));
         writer.writeStringValue("url", (String)this.backingStore.get("url"));
         break;
      case 1:
         super.serialize(writer);
         // Numeric ids are read as Long, so a value stored as Integer under these keys fails the
         // cast.
         writer.writeLongValue("appId", (Long)this.backingStore.get("appId"));
         writer.writeStringValue("displayName", (String)this.backingStore.get("displayName"));
         writer.writeLongValue("instanceId", (Long)this.backingStore.get("instanceId"));
         writer.writeStringValue("instanceName", (String)this.backingStore.get("instanceName"));
         writer.writeLongValue("saasAppId", (Long)this.backingStore.get("saasAppId"));
         writer.K("stream", (Stream)this.backingStore.get("stream"));
         break;
      default:
         super.serialize(writer);
         writer.K("account", (Account)this.backingStore.get("account"));
         writer.writeOffsetDateTimeValue("endUtcDateTime", (OffsetDateTime)this.backingStore.get("endUtcDateTime"));
         writer.K("host", (Host)this.backingStore.get("host"));
         writer.writeStringValue("sessionId", (String)this.backingStore.get("sessionId"));
         writer.writeOffsetDateTimeValue("startUtcDateTime", (OffsetDateTime)this.backingStore.get("startUtcDateTime"));
      }

   }
}
