/*
 * Reads one string from a ValueReader and stores it on the target's property writer, under
 * "justification" when the type code is 0 and under "decision" for every other code.
 */
package unnamed;

import java.util.function.Consumer;

public final class DecisionConsumer2 implements Consumer {

    public final int type;
    public final DirectoryObjectBase target;

    public DecisionConsumer2(DirectoryObjectBase directoryObjectBase, int i) {
        this.type = i;
        this.target = directoryObjectBase;
    }

    @Override
    public final void accept(Object object) {
        int type = this.type;
        PropertyHolder holder = this.target;
        // The argument must be a ValueReader, otherwise this cast throws.
        ValueReader valueReader = (ValueReader) object;
        switch (type) {
            case 0: {
                String justification = valueReader.getString();
                holder.writer.write(justification, "justification");
                return;
            }
            default: {
                String decision = valueReader.getString();
                holder.writer.write(decision, "decision");
                return;
            }
        }
    }

}
