/*
 * Node type whose kind is always reported as the text "switch".
 */
package unnamed;

public final class SwitchNode extends BaseNode {
    @Override
    public final String getKind() {
        return "switch";
    }
}
