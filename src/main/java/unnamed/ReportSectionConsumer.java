/*
 * Parses one report field, picked by kind, from a value reader and stores the result in the
 * report's backing store. Kinds 0 to 4 each read a list of objects through their own factory and
 * store it under its own key. Any other kind reads one brand object instead of a list.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ReportSectionConsumer implements Consumer {
    public final int kind;
    public final BlackAndWhitePageReport context;

    public ReportSectionConsumer(BlackAndWhitePageReport context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void accept(Object node) {
        // Each case pairs one factory with one store key, so adding a field means a new kind
        // number and a new case.
        switch(this.kind) {
            case 0: {
                List auditEvents = ((ValueReader)node).getCollectionOfObjectValues(new AuditEventFactory(9));
                this.context.backingStore.set(auditEvents, "auditEvents");
                break;
            }
            case 1: {
                List roleAssignments = ((ValueReader)node).getCollectionOfObjectValues(new ValueKey(17));
                this.context.backingStore.set(roleAssignments, "roleAssignments");
                break;
            }
            case 2: {
                List performance = ((ValueReader)node).getCollectionOfObjectValues(new PerformanceEntryFactory(3));
                this.context.backingStore.set(performance, "userExperienceAnalyticsAppHealthApplicationPerformanceByOSVersion");
                break;
            }
            case 3: {
                List startupProcesses = ((ValueReader)node).getCollectionOfObjectValues(new ListFactory(12));
                this.context.backingStore.set(startupProcesses, "userExperienceAnalyticsDeviceStartupProcesses");
                break;
            }
            case 4: {
                List identities = ((ValueReader)node).getCollectionOfObjectValues(new ValueKey(19));
                this.context.backingStore.set(identities, "windowsAutopilotDeviceIdentities");
                break;
            }
            default: {
                // Every kind above 4, and any negative kind, falls through to here.
                Binding binding = (Binding)((ValueReader)node).getObjectValue(new ListFactory(11));
                this.context.backingStore.set(binding, "intuneBrand");
            }
        }
    }
}
