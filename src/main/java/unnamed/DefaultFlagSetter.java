/*
 * A Consumer callback that reads one value from a ValueReader and hands it, with its property
 * name, to the target serializer's validator. caseId 0 reads a Boolean for isDefault. Any other
 * caseId reads a collection through GraphTypeFactory(15) for serviceConfigurationRecords.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class DefaultFlagSetter implements Consumer {
    public final int caseId;
    public final DomainSerializer target;

    public DefaultFlagSetter(DomainSerializer domainSerializer, int i) {
        this.caseId = i;
        this.target = domainSerializer;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                DomainSerializer domainSerializer = this.target;
                Boolean readBoolean = ((ValueReader) obj).readBoolean();
                domainSerializer.validator.validate(readBoolean, "isDefault");
                return;
            // Every caseId other than 0 lands here, including negatives, not just 1.
            default:
                DomainSerializer domainSerializer2 = this.target;
                List collection = ((ValueReader) obj).readCollection(new GraphTypeFactory(15));
                domainSerializer2.validator.validate(collection, "serviceConfigurationRecords");
                return;
        }
    }
}
