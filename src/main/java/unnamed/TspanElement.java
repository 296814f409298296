/*
 * Represents an SVG tspan node whose text root is whatever was assigned to the text field, null
 * until set.
 */
package unnamed;

public final class TspanElement extends SvgTextContainer implements SvgTextChild {
    public SvgTextRoot text;

    @Override
    public final SvgTextRoot textRoot() {
        return this.text;
    }

    @Override
    public final String nodeName() {
        return "tspan";
    }
}
