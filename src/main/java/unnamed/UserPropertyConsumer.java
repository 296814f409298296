/*
 * Consumer that reads one property of a directory user from the ValueReader it is given and stores
 * it in the user's backing store. The mode fixed at construction picks both the reader call and
 * the store key. Collection fields are read with element factories built from numeric codes.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class UserPropertyConsumer implements Consumer {
    public final int mode;
    public final DirectoryUser target;

    public UserPropertyConsumer(DirectoryUser user, int mode) {
        this.mode = mode;
        this.target = user;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int currentMode = this.mode;
        PropertyHolder propertyHolder = this.target;
        ValueReader valueReader = (ValueReader) obj;
        // Modes 0 to 8 each map to one property; the default branch covers 9 and any other value,
        // storing legalAgeGroupClassification.
        switch (currentMode) {
            case 0:
                String officeLocation = valueReader.readString();
                propertyHolder.backingStore.set(officeLocation, "officeLocation");
                return;
            case 1:
                String securityIdentifier = valueReader.readString();
                propertyHolder.backingStore.set(securityIdentifier, "onPremisesSecurityIdentifier");
                return;
            case 2:
                // Mode 2 reads a list using a factory with code 9 and stores it under people.
                List people = valueReader.readCollection(new ODataTypeFactory2(9));
                propertyHolder.backingStore.set(people, "people");
                return;
            case 3:
                OffsetDateTime birthday = valueReader.readOffsetDateTime();
                propertyHolder.backingStore.set(birthday, "birthday");
                return;
            case 4:
                // Mode 4 reads a list through a ListSelector with code 5 and stores it under
                // transitiveMemberOf.
                List memberOf = valueReader.readCollection(new ListSelector(5));
                propertyHolder.backingStore.set(memberOf, "transitiveMemberOf");
                return;
            case 5:
                // Mode 5 uses code 8 and stores the list under cloudPCs.
                List cloudPcs = valueReader.readCollection(new ODataTypeFactory2(8));
                propertyHolder.backingStore.set(cloudPcs, "cloudPCs");
                return;
            case 6:
                String department = valueReader.readString();
                propertyHolder.backingStore.set(department, "department");
                return;
            case 7:
                String dataLocation = valueReader.readString();
                propertyHolder.backingStore.set(dataLocation, "preferredDataLocation");
                return;
            case 8:
                // Mode 8 reads a list with a ModelFactory using code 25 and stores it under
                // identities.
                List identities = valueReader.readCollection(new ModelFactory(25));
                propertyHolder.backingStore.set(identities, "identities");
                return;
            default:
                String ageGroup = valueReader.readString();
                propertyHolder.backingStore.set(ageGroup, "legalAgeGroupClassification");
                return;
        }
    }
}
