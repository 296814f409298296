/*
 * Builder that copies its message before every change, then sets or resets the enabled value on
 * the wrapped ToggleMessage.
 */
package unnamed;

public final class ToggleRequest extends MessageBuilder {

    public final void setEnabled(boolean value) {
        copyOnWrite();
        ToggleMessage.setEnabled((ToggleMessage)this.instance, value);
    }

    public final void reset() {
        copyOnWrite();
        ToggleMessage.reset((ToggleMessage)this.instance);
    }

    public ToggleRequest(GeneratedMessageBase e) {
        super(e);
    }
}
