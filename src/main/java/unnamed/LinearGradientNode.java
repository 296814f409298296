/*
 * An SVG gradient node for the linearGradient tag that holds its four x and y coordinates as
 * lengths.
 */
package unnamed;

public final class LinearGradientNode extends AbstractGradient
{
    public SvgLength x1;
    public SvgLength x2;
    public SvgLength y1;
    public SvgLength y2;

    @Override
    public final String getTagName() {
        return "linearGradient";
    }
}
