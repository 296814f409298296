/*
 * Pairs a label result with metadata; its text form is the label's value.
 */
package unnamed;

public final class LabelHolder {
    public Result label;
    public LabelMetadata metadata;

    @Override
    public String toString() {
        return this.label.value;
    }
}
