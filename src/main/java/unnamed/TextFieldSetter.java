/*
 * Reads one of two contact text properties from a parse node into the target report's backing
 * store.
 */
package unnamed;

import java.util.function.Consumer;

public final class TextFieldSetter implements Consumer {
    // 0: officeLocation; any other value: yomiCompany
    public final int index;
    public final CreatedByReport target;

    public TextFieldSetter(CreatedByReport createdByReport, int i) {
        this.index = i;
        this.target = createdByReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.index;
        // The report is held as its PropertyHolder base, because only its backing store is used.
        PropertyHolder propertyHolder = this.target;
        ParseNode parseNode = (ParseNode) obj;
        switch (i) {
            case 0:
                String officeLocation = parseNode.getStringValue();
                propertyHolder.backingStore.set(officeLocation, "officeLocation");
                return;
            // Any index other than 0, for example 1 or 9, stores the string under yomiCompany.
            default:
                // The string is stored as returned, with no trimming or null check.
                String yomiCompany = parseNode.getStringValue();
                propertyHolder.backingStore.set(yomiCompany, "yomiCompany");
                return;
        }
    }
}
