/*
 * Fills one property of a device configuration from a value reader. Index 0 reads a list using
 * ListSelector(5) into administrationScopeTargets; any other index reads a string into
 * displayName.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ScopeNameConsumer implements Consumer
{
    public final int index;
    public final DeviceConfigurationBase target;
    
    public ScopeNameConsumer(final DeviceConfigurationBase target, final int index) {
        this.index = index;
        this.target = target;
    }
    
    @Override
    public final void accept(final Object o) {
        final ValueReader valueReader = (ValueReader)o;
        switch (this.index) {
            case 0: {
                final List list = valueReader.readList(new ListSelector(5));
                this.target.properties.set(list, "administrationScopeTargets");
                break;
            }
            // Every index except 0 ends here, so an unexpected index overwrites displayName.
            default: {
                final String string = valueReader.readString();
                this.target.properties.set(string, "displayName");
                break;
            }
        }
    }
}
