/*
 * Builder that changes its held message through SetterMessage's static setters and clearers. Each
 * public method first calls ensureMutable and then passes the message cast to SetterMessage, so
 * the message must be a SetterMessage or the cast throws.
 */
package unnamed;

public final class SetterBuilder extends GeneratedBuilderBase {
    public SetterBuilder(GeneratedMessageBase generatedMessage) {
        super(generatedMessage);
    }

    public final void clearFlag() {
        // ensureMutable runs before the cast, so the cast and the change apply to the message as
        // that call leaves it.
        ensureMutable();
        SetterMessage.clearFlag((SetterMessage) this.message);
    }

    public final void clearNameValue() {
        ensureMutable();
        SetterMessage.clearName((SetterMessage) this.message);
    }

    public final void setCountValue(int i) {
        ensureMutable();
        SetterMessage.setCount((SetterMessage) this.message, i);
    }

    public final void setIndexValue(int i) {
        ensureMutable();
        SetterMessage.setIndex((SetterMessage) this.message, i);
    }

    public final void setNameValue(String str) {
        ensureMutable();
        SetterMessage.setName((SetterMessage) this.message, str);
    }

    public final void setTimestampValue(long m) {
        ensureMutable();
        SetterMessage.setTimestamp((SetterMessage) this.message, m);
    }
}
