/*
 * Role-definition entity that adds nine fields to its superclass's, kept in the inherited
 * backingStore. getFieldDeserializers registers a setter bound to this instance for each key.
 * serialize writes the same nine keys after the superclass fields, so a new field must be added to
 * both.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class RoleDefinitionEntity extends PropertyHolder {
  @Override
  public HashMap getFieldDeserializers() {
    // A fresh copy per call, so callers may change it without touching the superclass map;
    // same-named keys here replace inherited ones.
    final HashMap hashMap = new HashMap(super.getFieldDeserializers());
    hashMap.put("description", new DescriptionDeserializer(17, this));
    hashMap.put("displayName", new DisplayNameDeserializer(28, this));
    hashMap.put("inheritsPermissionsFrom", new InheritsPermissionsFromDeserializer(16, this));
    hashMap.put("isBuiltIn", new ListsFunction(25, this));
    hashMap.put("isEnabled", new IsEnabledDeserializer(4, this));
    hashMap.put("resourceScopes", new ResourceScopesDeserializer(23, this));
    hashMap.put("rolePermissions", new RolePermissionsDeserializer(25, this));
    hashMap.put("templateId", new TemplateIdDeserializer(16, this));
    hashMap.put("version", new VersionDeserializer(9, this));
    return hashMap;
  }

  @Override
  public void serialize(SerializationWriter writer) {
    super.serialize(writer);
    writer.writeStringValue("description", (String)this.backingStore.get("description"));
    writer.writeStringValue("displayName", (String)this.backingStore.get("displayName"));
    // inheritsPermissionsFrom and rolePermissions are object collections, while resourceScopes is
    // a primitive collection and uses the other writer.
    writer.writeCollectionOfObjectValues(
        "inheritsPermissionsFrom", (List)this.backingStore.get("inheritsPermissionsFrom"));
    writer.writeBooleanValue("isBuiltIn", (Boolean)this.backingStore.get("isBuiltIn"));
    writer.writeBooleanValue("isEnabled", (Boolean)this.backingStore.get("isEnabled"));
    writer.writeCollectionOfPrimitiveValues("resourceScopes", (List)this.backingStore.get("resourceScopes"));
    writer.writeCollectionOfObjectValues("rolePermissions", (List)this.backingStore.get("rolePermissions"));
    writer.writeStringValue("templateId", (String)this.backingStore.get("templateId"));
    writer.writeStringValue("version", (String)this.backingStore.get("version"));
  }
}
