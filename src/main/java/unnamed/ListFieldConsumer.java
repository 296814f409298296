/*
 * Parses a list from each ParseNode and stores it in sink.d: with index 0 it uses bs0(27) and key
 * "caseMembers", and with any other index es0(20) and key "noncustodialDataSources".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListFieldConsumer implements Consumer {

    public final rr1 sink;
    public final int index;

    public ListFieldConsumer(rr1 managementSettings, int index) {
        this.index = index;
        this.sink = managementSettings;
    }

    @Override
    public final void accept(Object obj) {
        switch (index) {
            case 0:
                {
                    List list = ((ParseNode) obj).d(new bs0(27));
                    this.sink.d.d(list, "caseMembers");
                    return;
                }
            default:
                {
                    List list = ((ParseNode) obj).d(new es0(20));
                    this.sink.d.d(list, "noncustodialDataSources");
                    return;
                }
        }
    }
}
