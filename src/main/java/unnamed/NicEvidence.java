/*
 * Security-evidence entity whose schema is chosen by variant: one class covers seven field sets,
 * and getFieldDeserializers and serialize switch on the same value to pick matching keys. Each
 * variant starts from the superclass's deserializer map and serialize output, then adds its own
 * fields. All of those fields are read from and written to the inherited backingStore under the
 * same key names. The deserializer objects are bound to this instance, so serialize emits whatever
 * they stored. Adding a field to one variant means adding it to both switches in the same case.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;

public final class NicEvidence extends DeviceProfile {
  /**
   * Fixed at construction; 0 to 5 pick the numbered cases, and any other value, e.g. 6 or -1, uses
   * the default case in both switches.
   */
  public final int variant;

  /**
   * The no-argument form uses variant 3, whose extra keys are ipAddress, macAddress and vlans, and
   * it also sets the odata type.
   */
  public NicEvidence() {
    super();
    this.variant = 3;
    setOdataType("#microsoft.graph.security.nicEvidence");
  }

  /**
   * Sets only the variant; unlike the no-argument form, this constructor sets no odata type.
   */
  public NicEvidence(
    int variant) {
    super();

    this.variant = variant;
  }

  /**
   * Builds a fresh map on every call: a copy of the superclass entries plus this variant's keys,
   * so a key also defined by the superclass is replaced by the variant's setter. For variant 1 the
   * result is the superclass entries plus dnsServerIp, domainName, hostIpAddress and ipAddresses.
   */
  @Override
  public HashMap getFieldDeserializers() {
    switch(this.variant) {
      // Nine keys; previousLogonDateTime and startUtcDateTime are the date fields that serialize
      // writes with writeOffsetDateTimeValue.
      case 0: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("account", new AccountDeserializer(6, this));
        hashMap.put("browser", new BrowserDeserializer(3, this));
        hashMap.put("deviceName", new DeviceNameDeserializer(25, this));
        hashMap.put("operatingSystem", new OperatingSystemDeserializer(28, this));
        hashMap.put("previousLogonDateTime", new DirectConnectInboundFactory(0, this));
        hashMap.put("protocol", new ProtocolDeserializer(23, this));
        hashMap.put("sessionId", new SessionIdDeserializer(28, this));
        hashMap.put("startUtcDateTime", new PropertySetter2(1, this));
        hashMap.put("userAgent", new ConditionDescriptionsGetter(27, this));
        return hashMap;
      }
      // Four keys: dnsServerIp and hostIpAddress are single objects, and ipAddresses is a
      // collection of objects.
      case 1: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("dnsServerIp", new DnsServerIpDeserializer(9, this));
        hashMap.put("domainName", new DomainNameDeserializer(14, this));
        hashMap.put("hostIpAddress", new HostIpAddressDeserializer(29, this));
        hashMap.put("ipAddresses", new ModelAccessor(22, this));
        return hashMap;
      }
      // Twenty-six keys. Several setter classes are reused with a different integer for different
      // keys; for example, DeviceIdSetter with 0, 1 and 2 is registered for deviceId, importance
      // and operatingSystem.
      case 2: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("deviceId", new DeviceIdSetter(this, 0));
        hashMap.put("deviceName", new DeviceFieldSetter3(this, 0));
        hashMap.put("devicePageLink", new DevicePageLinkSetter(this, 0));
        hashMap.put("deviceSubType", new DeviceSubTypeSetter(this, 0));
        hashMap.put("deviceType", new DeviceTypeSetter(this, 0));
        hashMap.put("importance", new DeviceIdSetter(this, 1));
        hashMap.put("ioTHub", new PurdueLayerSetter(this, 1));
        hashMap.put("ioTSecurityAgentId", new DeviceFieldSetter3(this, 1));
        // DeviceInfoConsumer2 with 1 backs ipAddress and with 0 backs sensor, yet serialize writes
        // the first as an IpEvidence object and the second as a string.
        hashMap.put("ipAddress", new DeviceInfoConsumer2(this, 1));
        hashMap.put("isAuthorized", new SerialNumberSetter(this, 1));
        hashMap.put("isProgramming", new ProgrammingFlagSetter(this, 0));
        hashMap.put("isScanner", new ZoneOrScannerConsumer(this, 1));
        hashMap.put("macAddress", new DevicePageLinkSetter(this, 1));
        hashMap.put("manufacturer", new DeviceSubTypeSetter(this, 1));
        hashMap.put("model", new ProgrammingFlagSetter(this, 1));
        hashMap.put("nics", new DeviceTypeSetter(this, 1));
        hashMap.put("operatingSystem", new DeviceIdSetter(this, 2));
        hashMap.put("owners", new PurdueLayerSetter(this, 2));
        hashMap.put("protocols", new DeviceFieldSetter3(this, 2));
        // PurdueLayerSetter with 0 backs purdueLayer; the same class with 1 and 2 backs ioTHub and
        // owners.
        hashMap.put("purdueLayer", new PurdueLayerSetter(this, 0));
        hashMap.put("sensor", new DeviceInfoConsumer2(this, 0));
        hashMap.put("serialNumber", new SerialNumberSetter(this, 0));
        hashMap.put("site", new SiteDeserializer(25, this));
        hashMap.put("source", new SourceDeserializer(1, this));
        hashMap.put("sourceRef", new GroupFactory(23, this));
        hashMap.put("zone", new ZoneOrScannerConsumer(this, 0));
        return hashMap;
      }
      // The variant the no-argument constructor selects.
      case 3: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("ipAddress", new PropertySetterConsumer(13, this));
        hashMap.put("macAddress", new FieldValueConsumer(21, this));
        hashMap.put("vlans", new VlansDeserializer(14, this));
        return hashMap;
      }
      // Four keys, all written back as strings.
      case 4: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("appId", new ValueSetter(1, this));
        hashMap.put("displayName", new PropertySetterConsumer(18, this));
        hashMap.put("objectId", new FieldValueConsumer(25, this));
        hashMap.put("publisher", new VlansDeserializer(18, this));
        return hashMap;
      }
      // Six registry and device keys, all written back as strings.
      case 5: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("mdeDeviceId", new MdeDeviceIdDeserializer(16, this));
        hashMap.put("registryHive", new RegistryHiveDeserializer(22, this));
        hashMap.put("registryKey", new AccessPropertySetterConsumer(27, this));
        hashMap.put("registryValue", new RegistryValueDeserializer(20, this));
        hashMap.put("registryValueName", new RegistryValueNameDeserializer(20, this));
        hashMap.put("registryValueType", new ValueSetConsumer2(9, this));
        return hashMap;
      }
      // Ten keys, reached by every variant outside 0 to 5.
      default: {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("allowedIpAddresses", new AllowedIpAddressesDeserializer(9, this));
        hashMap.put("allowedResourceTypes", new AllowedResourceTypesDeserializer(27, this));
        hashMap.put("allowedServices", new AllowedServicesDeserializer(6, this));
        hashMap.put("expiryDateTime", new ExpiryDateTimeDeserializer(18, this));
        hashMap.put("permissions", new PermissionsDeserializer(6, this));
        hashMap.put("protocol", new AccessProtocolDeserializer(13, this));
        hashMap.put("signatureHash", new FieldValueConsumer2(19, this));
        hashMap.put("signedWith", new PropertySetConsumer2(12, this));
        hashMap.put("startDateTime", new StartDateTimeDeserializer(11, this));
        hashMap.put("storageResource", new StorageResourceDeserializer(3, this));
        return hashMap;
      }
    }
  }

  /**
   * In every case this writes the superclass fields first, then the same keys that
   * getFieldDeserializers registers for this variant. Each value is cast to the type its writer
   * expects, so a value of another type stored under one of these keys fails here with
   * ClassCastException. A null value passes through the cast unchanged.
   */
  @Override
  public void serialize(SerializationWriter writer) {
    switch(this.variant) {
      case 0: {
        super.serialize(writer);
        // account is a nested UserAccount object; the other fields in this case are strings or
        // dates.
        writer.writeObjectValue("account", (UserAccount)this.backingStore.get("account"));
        writer.writeStringValue("browser", (String)this.backingStore.get("browser"));
        writer.writeStringValue("deviceName", (String)this.backingStore.get("deviceName"));
        writer.writeStringValue("operatingSystem", (String)this.backingStore.get("operatingSystem"));
        writer.writeOffsetDateTimeValue("previousLogonDateTime", (OffsetDateTime)this.backingStore.get("previousLogonDateTime"));
        writer.writeStringValue("protocol", (String)this.backingStore.get("protocol"));
        writer.writeStringValue("sessionId", (String)this.backingStore.get("sessionId"));
        writer.writeOffsetDateTimeValue("startUtcDateTime", (OffsetDateTime)this.backingStore.get("startUtcDateTime"));
        writer.writeStringValue("userAgent", (String)this.backingStore.get("userAgent"));
        break;
      }
      case 1: {
        super.serialize(writer);
        writer.writeObjectValue("dnsServerIp", (IpEvidence)this.backingStore.get("dnsServerIp"));
        writer.writeStringValue("domainName", (String)this.backingStore.get("domainName"));
        writer.writeObjectValue("hostIpAddress", (IpEvidence)this.backingStore.get("hostIpAddress"));
        writer.writeCollectionOfObjectValues("ipAddresses", (List)this.backingStore.get("ipAddresses"));
        break;
      }
      case 2: {
        super.serialize(writer);
        writer.writeStringValue("deviceId", (String)this.backingStore.get("deviceId"));
        writer.writeStringValue("deviceName", (String)this.backingStore.get("deviceName"));
        writer.writeStringValue("devicePageLink", (String)this.backingStore.get("devicePageLink"));
        writer.writeStringValue("deviceSubType", (String)this.backingStore.get("deviceSubType"));
        writer.writeStringValue("deviceType", (String)this.backingStore.get("deviceType"));
        // importance is the one enum value in this case, written with writeEnumValue.
        writer.writeEnumValue("importance", (DeviceImportance)this.backingStore.get("importance"));
        writer.writeObjectValue("ioTHub", (AzureResourceEvidence)this.backingStore.get("ioTHub"));
        writer.writeStringValue("ioTSecurityAgentId", (String)this.backingStore.get("ioTSecurityAgentId"));
        writer.writeObjectValue("ipAddress", (IpEvidence)this.backingStore.get("ipAddress"));
        // The Boolean casts keep a stored null as null rather than turning it into false.
        writer.writeBooleanValue("isAuthorized", (Boolean)this.backingStore.get("isAuthorized"));
        writer.writeBooleanValue("isProgramming", (Boolean)this.backingStore.get("isProgramming"));
        writer.writeBooleanValue("isScanner", (Boolean)this.backingStore.get("isScanner"));
        writer.writeStringValue("macAddress", (String)this.backingStore.get("macAddress"));
        writer.writeStringValue("manufacturer", (String)this.backingStore.get("manufacturer"));
        writer.writeStringValue("model", (String)this.backingStore.get("model"));
        // nics is a collection of objects, while owners and protocols below are collections of
        // primitives, so each uses its own collection writer.
        writer.writeCollectionOfObjectValues("nics", (List)this.backingStore.get("nics"));
        writer.writeStringValue("operatingSystem", (String)this.backingStore.get("operatingSystem"));
        writer.writeCollectionOfPrimitiveValues("owners", (List)this.backingStore.get("owners"));
        writer.writeCollectionOfPrimitiveValues("protocols", (List)this.backingStore.get("protocols"));
        writer.writeStringValue("purdueLayer", (String)this.backingStore.get("purdueLayer"));
        writer.writeStringValue("sensor", (String)this.backingStore.get("sensor"));
        writer.writeStringValue("serialNumber", (String)this.backingStore.get("serialNumber"));
        writer.writeStringValue("site", (String)this.backingStore.get("site"));
        writer.writeStringValue("source", (String)this.backingStore.get("source"));
        writer.writeObjectValue("sourceRef", (SourceReference)this.backingStore.get("sourceRef"));
        writer.writeStringValue("zone", (String)this.backingStore.get("zone"));
        break;
      }
      case 3: {
        super.serialize(writer);
        writer.writeObjectValue("ipAddress", (IpEvidence)this.backingStore.get("ipAddress"));
        writer.writeStringValue("macAddress", (String)this.backingStore.get("macAddress"));
        // vlans is a primitive list, unlike the object list in variant 1's ipAddresses.
        writer.writeCollectionOfPrimitiveValues("vlans", (List)this.backingStore.get("vlans"));
        break;
      }
      case 4: {
        super.serialize(writer);
        writer.writeStringValue("appId", (String)this.backingStore.get("appId"));
        writer.writeStringValue("displayName", (String)this.backingStore.get("displayName"));
        writer.writeStringValue("objectId", (String)this.backingStore.get("objectId"));
        writer.writeStringValue("publisher", (String)this.backingStore.get("publisher"));
        break;
      }
      case 5: {
        super.serialize(writer);
        writer.writeStringValue("mdeDeviceId", (String)this.backingStore.get("mdeDeviceId"));
        writer.writeStringValue("registryHive", (String)this.backingStore.get("registryHive"));
        writer.writeStringValue("registryKey", (String)this.backingStore.get("registryKey"));
        writer.writeStringValue("registryValue", (String)this.backingStore.get("registryValue"));
        writer.writeStringValue("registryValueName", (String)this.backingStore.get("registryValueName"));
        writer.writeStringValue("registryValueType", (String)this.backingStore.get("registryValueType"));
        break;
      }
      default: {
        super.serialize(writer);
        writer.writeStringValue("allowedIpAddresses", (String)this.backingStore.get("allowedIpAddresses"));
        // allowedIpAddresses above is a single string, while allowedResourceTypes, allowedServices
        // and permissions are primitive lists.
        writer.writeCollectionOfPrimitiveValues("allowedResourceTypes", (List)this.backingStore.get("allowedResourceTypes"));
        writer.writeCollectionOfPrimitiveValues("allowedServices", (List)this.backingStore.get("allowedServices"));
        writer.writeOffsetDateTimeValue("expiryDateTime", (OffsetDateTime)this.backingStore.get("expiryDateTime"));
        writer.writeCollectionOfPrimitiveValues("permissions", (List)this.backingStore.get("permissions"));
        writer.writeStringValue("protocol", (String)this.backingStore.get("protocol"));
        writer.writeStringValue("signatureHash", (String)this.backingStore.get("signatureHash"));
        writer.writeStringValue("signedWith", (String)this.backingStore.get("signedWith"));
        writer.writeOffsetDateTimeValue("startDateTime", (OffsetDateTime)this.backingStore.get("startDateTime"));
        // storageResource is the only nested object in the default case.
        writer.writeObjectValue("storageResource", (AzureResourceEvidence)this.backingStore.get("storageResource"));
        break;
      }
    }
  }
}
