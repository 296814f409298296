/*
 * Immutable paint value wrapping one packed ARGB int.
 */
package unnamed;

public final class ArgbColor extends SvgPaint {
    public static final ArgbColor BLACK = new ArgbColor(-16777216);
    public static final ArgbColor TRANSPARENT = new ArgbColor(0);
    public final int argb;

    public ArgbColor(int argb) {
        this.argb = argb;
    }

    @Override
    public final String toString() {
        // Formats as eight hex digits, so BLACK prints "#ff000000" and TRANSPARENT prints
        // "#00000000".
        return String.format("#%08x", argb);
    }
}
