/*
 * Builds a new model object for a numeric kind fixed at construction, as the factory behind
 * createFromDiscriminatorValue. Many kinds also give the new object a fresh BackingStore and
 * register that store with MessageFormatter under "additionalData" before returning it. Kinds 10,
 * 23 and 25 instead read a discriminator string from the reader's child node and pick a subtype,
 * with a plain fallback when there is no node or no match. Kind numbers the switch does not list
 * all produce a LineHolder.
 */
package unnamed;

public final class EntityFactory2 implements ObjectFactory2 {
   /**
    * Selects the switch branch on every call; any value outside 0 to 28, negatives included, takes
    * the default branch.
    */
   public final int kind;

   public EntityFactory2(int kind) {
      this.kind = kind;
   }

   @Override
   public final Parsable createFromDiscriminatorValue(ValueReader reader) {
      switch(this.kind) {
      case 0:
         return new EndDateHolder(22);
      case 1: {
         AdditionalDataModel entity = new AdditionalDataModel();
         // The store must be assigned before the register call, because register receives the
         // field's current value and would otherwise get whatever the constructor left there.
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 2: {
         ObjectBuilder entity = new ObjectBuilder(16);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 3: {
         AdditionalDataContainer entity = new AdditionalDataContainer();
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 4: {
         ObjectBuilder entity = new ObjectBuilder(6);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 5:
         return new SimpleEntity();
      case 6:
         return new ModifiedDateTimeReport(29);
      case 7: {
         OdataEntityHolder entity = new OdataEntityHolder(7, false);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 8: {
         ProvisioningReport entity = new ProvisioningReport(8);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 9: {
         AdditionalDataRecord entity = new AdditionalDataRecord();
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 10: {
         // The child node replaces the reader; a null child means no discriminator is present and
         // the code falls straight to the kind's fallback object.
         reader = reader.childNode();
         if (reader != null) {
            String type = reader.getStringValue();
            // Forces a NullPointerException when the node has no string value, so a present but
            // empty discriminator fails instead of falling back.
            type.getClass();
            if (type.equals("#microsoft.graph.openShiftItem")) {
               return new OpenShiftItem();
            }
         }

         // Reached both when there is no child node and when the string matches neither known
         // type.
         return new NotesSource(6);
      }
      case 11: {
         ArchiveHolder entity = new ArchiveHolder();
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 12: {
         OperatorHolder entity = new OperatorHolder(16, false);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 13: {
         ProvisioningReport entity = new ProvisioningReport(13);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 14: {
         AdditionalDataHolder4 entity = new AdditionalDataHolder4();
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 15:
         return new PolicyEntity();
      case 16:
         return new ErrorHolder(5);
      case 17: {
         OdataEntityHolderB entity = new OdataEntityHolderB(19, false);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 18:
         return new ObjectRecord();
      case 19: {
         AppIdReport entity = new AppIdReport(19);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 20: {
         ProvisioningReport entity = new ProvisioningReport(17);
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 21:
         return new ItemSerializer(0);
      case 22:
         return new EntitySerializer(11);
      case 23: {
         reader = reader.childNode();
         if (reader != null) {
            String type = reader.getStringValue();
            type.getClass();
            // Both firewall provider strings map to the same WafProvider class, told apart only by
            // the constructor argument 0 or 1; any other string gives GenericWafProvider.
            if (type.equals("#microsoft.graph.akamaiWebApplicationFirewallProvider")) {
               return new WafProvider(0);
            }

            if (type.equals("#microsoft.graph.cloudFlareWebApplicationFirewallProvider")) {
               return new WafProvider(1);
            }
         }

         return new GenericWafProvider();
      }
      case 24: {
         AdditionalDataHolder entity = new AdditionalDataHolder();
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 25: {
         reader = reader.childNode();
         if (reader != null) {
            String type = reader.getStringValue();
            type.getClass();
            if (type.equals("#microsoft.graph.windowsInformationProtectionDesktopApp")) {
               PublisherHolder desktopApp = new WipDesktopApp(14);
               // Unlike the fallback PublisherHolder(14), each matched subtype also passes its own
               // discriminator string and the key "odataType" to the store's d call before being
               // returned.
               desktopApp.backingStore.d("#microsoft.graph.windowsInformationProtectionDesktopApp", "odataType");
               return desktopApp;
            }

            if (type.equals("#microsoft.graph.windowsInformationProtectionStoreApp")) {
               PublisherHolder storeApp = new WipStoreApp(14);
               storeApp.backingStore.d("#microsoft.graph.windowsInformationProtectionStoreApp", "odataType");
               return storeApp;
            }
         }

         return new PublisherHolder(14);
      }
      case 26: {
         AdditionalDataHolder5 entity = new AdditionalDataHolder5();
         entity.backingStore = new BackingStore();
         MessageFormatter.register(entity.backingStore, "additionalData");
         return entity;
      }
      case 27:
         return new ReportHolder(6);
      case 28:
         return new LineFormat();
      // Any kind not listed, including values above 28, lands here without touching the reader.
      default:
         return new LineHolder();
      }
   }
}
