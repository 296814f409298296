/*
 * Message builder that adds nothing to MessageBuilderBase beyond its constructor.
 */
package unnamed;

public final class ViewStateWrapper extends MessageBuilderBase {
    public ViewStateWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
