/*
 * Consumer that reads one value from a zh4 input and stores it through target.d.d under a key
 * chosen by switching_field: 0 stores g() as "originalEndTimeZone", and any other value stores a
 * DateTime read with DateTimeFactory(18) as "start".
 */
package unnamed;

import java.util.function.Consumer;

public final class EventTimeConsumer implements Consumer {
    public final int switching_field;
    public final x12 target;

    public EventTimeConsumer(x12 target, int i) {
        this.switching_field = i;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                this.target.d.d(((zh4) obj).g(), "originalEndTimeZone");
                return;
            default:
                this.target.d.d((DateTime) ((zh4) obj).v(new DateTimeFactory(18)), "start");
                return;
        }
    }
}
