/*
 * Builder for a generated message; all behavior comes from GeneratedBuilderBase.
 */
package unnamed;

public final class MessageBuilder extends GeneratedBuilderBase {

    public MessageBuilder(GeneratedMessageBase messageBase) {
        super(messageBase);
    }

}
