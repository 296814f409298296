/*
 * Lists accessor objects for each JSON property name and writes each property from the backing
 * store to a JSON writer. Both methods first defer to the parent, so parent properties come before
 * these in the map and in the output. Keys in the accessor map match the backing store keys read
 * in serialize. Most accessor classes here serve two properties, picked by a 0 or 1 argument:
 * DeviceFieldSetter2 with 0 handles manufacturer and with 1 handles availabilityStatus.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class DomainSerializer extends PropertyHolder {

   @Override
   public final HashMap getFieldAccessors() {
      // Copies the parent's map, so the entries added below never alter the map the parent
      // returned.
      HashMap map = new HashMap(super.getFieldAccessors());
      // AuthenticationTypeAccessor and ModelAccessor take a number first and this second; the
      // other classes take this first and then the 0 or 1 index.
      map.put("authenticationType", new AuthenticationTypeAccessor(15, this));
      map.put("availabilityStatus", new DeviceFieldSetter2(this, 1));
      map.put("domainNameReferences", new DomainListAccessor(this, 0));
      map.put("federationConfiguration", new FederationAccessor(this, 0));
      map.put("isAdminManaged", new BooleanAccessor(this, 0));
      map.put("isDefault", new DefaultFlagSetter(this, 0));
      map.put("isInitial", new StateAccessor(this, 0));
      map.put("isRoot", new SupportedServicesAccessor(this, 0));
      map.put("isVerified", new VerificationAccessor(this, 0));
      map.put("manufacturer", new DeviceFieldSetter2(this, 0));
      map.put("model", new ModelAccessor(25, this));
      map.put("passwordNotificationWindowInDays", new DomainListAccessor(this, 1));
      map.put("passwordValidityPeriodInDays", new FederationAccessor(this, 1));
      map.put("rootDomain", new BooleanAccessor(this, 1));
      map.put("serviceConfigurationRecords", new DefaultFlagSetter(this, 1));
      map.put("state", new StateAccessor(this, 1));
      map.put("supportedServices", new SupportedServicesAccessor(this, 1));
      map.put("verificationDnsRecords", new VerificationAccessor(this, 1));
      return map;
   }

   @Override
   public final void serialize(JsonWriter2 writer) {
      // Parent properties are written first, so they appear ahead of this type's properties in the
      // output.
      super.serialize(writer);
      // Each stored value is cast to the type its writer method expects; a value of another type
      // raises ClassCastException at that line.
      BackingStore backingStore = this.backingStore;
      writer.writeString("authenticationType", (String) backingStore.get("authenticationType"));
      writer.writeString("availabilityStatus", (String) backingStore.get("availabilityStatus"));
      writer.writeCollection("domainNameReferences", (List) backingStore.get("domainNameReferences"));
      writer.writeCollection("federationConfiguration", (List) backingStore.get("federationConfiguration"));
      writer.writeBoolean("isAdminManaged", (Boolean) backingStore.get("isAdminManaged"));
      writer.writeBoolean("isDefault", (Boolean) backingStore.get("isDefault"));
      writer.writeBoolean("isInitial", (Boolean) backingStore.get("isInitial"));
      writer.writeBoolean("isRoot", (Boolean) backingStore.get("isRoot"));
      writer.writeBoolean("isVerified", (Boolean) backingStore.get("isVerified"));
      writer.writeString("manufacturer", (String) backingStore.get("manufacturer"));
      writer.writeString("model", (String) backingStore.get("model"));
      writer.writeInt("passwordNotificationWindowInDays", (Integer) backingStore.get("passwordNotificationWindowInDays"));
      writer.writeInt("passwordValidityPeriodInDays", (Integer) backingStore.get("passwordValidityPeriodInDays"));
      // rootDomain is written as a nested object of this same type, so a chain of root domains is
      // written depth-first.
      writer.writeObject("rootDomain", (DomainSerializer) backingStore.get("rootDomain"));
      writer.writeCollection("serviceConfigurationRecords", (List) backingStore.get("serviceConfigurationRecords"));
      writer.writeObject("state", (DomainState) backingStore.get("state"));
      writer.writeStringList("supportedServices", (List) backingStore.get("supportedServices"));
      writer.writeCollection("verificationDnsRecords", (List) backingStore.get("verificationDnsRecords"));
   }
}
