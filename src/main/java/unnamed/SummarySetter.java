/*
 * A Consumer callback that reads one value from a ValueReader and hands it to the holder's
 * validator. caseId 0 reads a ConfigurationResourceV2 entity through QueryOptions(14) for
 * userStatusSummary. Any other caseId reads a list of strings for targetedMobileApps.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class SummarySetter implements Consumer {
    public final int caseId;
    public final EndDateHolder target;

    public SummarySetter(EndDateHolder endDateHolder, int i) {
        this.caseId = i;
        this.target = endDateHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                EndDateHolder endDateHolder = this.target;
                ConfigurationResourceV2 configurationResourceV2 = (ConfigurationResourceV2) ((ValueReader) obj).readEntity(new QueryOptions(14));
                endDateHolder.validator.validate(configurationResourceV2, "userStatusSummary");
                return;
            // Every caseId other than 0 lands here. readCollectionOf is given String.class rather
            // than a factory.
            default:
                EndDateHolder endDateHolder2 = this.target;
                List<String> readCollectionOf = ((ValueReader) obj).readCollectionOf(String.class);
                endDateHolder2.validator.validate(readCollectionOf, "targetedMobileApps");
                return;
        }
    }
}
