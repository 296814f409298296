/*
 * Parse callback that stores one field of an AppVersionReport from a ParseNode. Action 0 stores a
 * collection of objects read with PermissionGrantMapper(2) under "instances"; any other action
 * stores the node's string under "descriptionForAdmins".
 */
package unnamed;

import java.util.function.Consumer;

public final class ReportConsumer implements Consumer {
    public final int action;
    public final AppVersionReport report;

    public ReportConsumer(AppVersionReport appVersionReport, int i) {
        this.action = i;
        this.report = appVersionReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        ParseNode parseNode = (ParseNode) obj;
        AppVersionReport appVersionReport = this.report;
        switch (i) {
            case 0:
                appVersionReport.backingStore.set(parseNode.getCollectionOfObjectValues(new PermissionGrantMapper(2)), "instances");
                return;
            default:
                appVersionReport.backingStore.set(parseNode.getStringValue(), "descriptionForAdmins");
                return;
        }
    }
}
