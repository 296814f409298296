/*
 * Acts as one Consumer for thirty property setters: the type fixed at construction picks a branch
 * that reads a single value from the ValueReader in the format that property needs and stores it
 * under a fixed key in the target's backing store. Branches cast target to different classes, so
 * type and target must be paired correctly or accept throws ClassCastException. Nested objects,
 * collections and enums are read through factory or handler objects that are created fresh on
 * every call.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class PropertyValueSetter implements Consumer {
  public final int type;
  public final Object target;

  public PropertyValueSetter(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  /**
   * The Consumer is raw, so the reader arrives as Object; any argument that is not a ValueReader
   * throws ClassCastException before a branch runs.
   */
  @Override
  public final void accept(Object obj) {
    int i = this.type;
    Object target = this.target;
    ValueReader valueReader = (ValueReader) obj;
    switch (i) {
      case 0:
        // The whole list returned by the reader, built through a SiteQuery, is stored under
        // certificateBasedAuthConfiguration.
        List configurations = valueReader.getCollectionOfObjectValues(new SiteQuery(23));
        ((PropertyHolder) target).backingStore.set(configurations, "certificateBasedAuthConfiguration");
        return;
      // Cases 1, 4 and 6 all cast to ODataTypeHolder, so that one type receives deviceCount,
      // odataType and keyId.
      case 1:
        Integer deviceCount = valueReader.getIntegerValue();
        ((ODataTypeHolder) target).backingStore.set(deviceCount, "deviceCount");
        return;
      case 2:
        String changeKey = valueReader.getStringValue();
        ((ChangeKeyEntity) target).backingStore.set(changeKey, "changeKey");
        return;
      case 3:
        // A Long is read here, while deviceCount in case 1 is read as an Integer.
        Long notificationDurationInWeeks = valueReader.getLongValue();
        ((NotificationPolicy) target).backingStore.set(notificationDurationInWeeks, "notificationDurationInWeeks");
        return;
      case 4:
        String odataType = valueReader.getStringValue();
        ((ODataTypeHolder) target).backingStore.set(odataType, "odataType");
        return;
      case 5:
        // Enums are read through getEnumValue with a handler object, and the result is cast to the
        // expected enum type.
        AttestationEnforcement attestationEnforcement = (AttestationEnforcement) valueReader.getEnumValue(new ErrorHandler(15));
        ((ActivityHolder2) target).backingStore.set(attestationEnforcement, "attestationEnforcement");
        return;
      case 6:
        UUID keyId = valueReader.getUUIDValue();
        ((ODataTypeHolder) target).backingStore.set(keyId, "keyId");
        return;
      case 7:
        Boolean hasPassword = valueReader.getBooleanValue();
        ((PasswordInfo) target).backingStore.set(hasPassword, "hasPassword");
        return;
      case 8:
        String userConsentDisplayName = valueReader.getStringValue();
        ((ModelBase) target).backingStore.set(userConsentDisplayName, "userConsentDisplayName");
        return;
      case 9:
        String phoneNumber = valueReader.getStringValue();
        ((PhoneEntry) target).backingStore.set(phoneNumber, "phoneNumber");
        return;
      case 10:
        String city = valueReader.getStringValue();
        ((AddressInfo) target).backingStore.set(city, "city");
        return;
      case 11:
        String street = valueReader.getStringValue();
        ((StreetAddress) target).backingStore.set(street, "street");
        return;
      case 12:
        Boolean isActive = valueReader.getBooleanValue();
        ((OperatorHolder) target).backingStore.set(isActive, "isActive");
        return;
      case 13:
        String parentId = valueReader.getStringValue();
        ((CreatedByReport) target).backingStore.set(parentId, "parentId");
        return;
      // Cases 14 and 15 read task lists with the same kind of factory but store them under the key
      // tasks on different holder types.
      case 14:
        List tasks = valueReader.getCollectionOfObjectValues(new TaskParserFactory(3));
        ((CreatedByReport) target).backingStore.set(tasks, "tasks");
        return;
      case 15:
        List sessionTasks = valueReader.getCollectionOfObjectValues(new TaskParserFactory(3));
        ((SessionHolder) target).backingStore.set(sessionTasks, "tasks");
        return;
      case 16:
        ContainerEntity containerEntity = (ContainerEntity) valueReader.getObjectValue(new ContainerFactory(5));
        ((ModifiedDateTimeReport) target).backingStore.set(containerEntity, "container");
        return;
      // Case 17 targets ContainerEntity, which is the type that case 16 reads as a nested object.
      case 17:
        ContainerType containerType = (ContainerType) valueReader.getEnumValue(new ExplodeFactory(9));
        ((ContainerEntity) target).backingStore.set(containerType, "type");
        return;
      case 18:
        String displayName = valueReader.getStringValue();
        ((DisplayNameEntity) target).backingStore.set(displayName, "displayName");
        return;
      case 19:
        TemplateResource templateResource = (TemplateResource) valueReader.getObjectValue(new SynchronizationFactory(1));
        ((OrganizationPolicy) target).backingStore.set(templateResource, "multiTenantOrganizationIdentitySynchronization");
        return;
      case 20:
        String conversationThreadId = valueReader.getStringValue();
        ((ConversationPost) target).backingStore.set(conversationThreadId, "conversationThreadId");
        return;
      case 21:
        OffsetDateTime publishedDateTime = valueReader.getOffsetDateTimeValue();
        ((PublishedItem) target).backingStore.set(publishedDateTime, "publishedDateTime");
        return;
      case 22:
        String contentType = valueReader.getStringValue();
        ((MailboxHolder) target).backingStore.set(contentType, "contentType");
        return;
      // The PrintOwner read here is the same type that case 24 writes dpi into; it is stored under
      // configuration, not under a key named after its type.
      case 23:
        PrintOwner printOwner = (PrintOwner) valueReader.getObjectValue(new CollectionSelector(25));
        ((DirectoryObjectBase) target).backingStore.set(printOwner, "configuration");
        return;
      case 24:
        Integer dpi = valueReader.getIntegerValue();
        ((PrintOwner) target).backingStore.set(dpi, "dpi");
        return;
      case 25:
        String description = valueReader.getStringValue();
        ((DescribedItem) target).backingStore.set(description, "description");
        return;
      case 26:
        StateReport stateReport = (StateReport) valueReader.getObjectValue(new ODataTypeFactory(23));
        ((StatusHolder) target).backingStore.set(stateReport, "status");
        return;
      case 27:
        DefinitionInfo definition = (DefinitionInfo) valueReader.getObjectValue(new ODataTypeFactory3(25));
        ((StatusReport) target).backingStore.set(definition, "definition");
        return;
      case 28:
        ItemState state = (ItemState) valueReader.getEnumValue(new SlideFactory(7));
        ((StatefulItem) target).backingStore.set(state, "state");
        return;
      // Every type above 28, and any negative type, reaches this branch and stores a Long as
      // incompleteJobCount.
      default:
        Long incompleteJobCount = valueReader.getLongValue();
        ((BlackAndWhitePageReport) target).backingStore.set(incompleteJobCount, "incompleteJobCount");
        return;
    }
  }
}
