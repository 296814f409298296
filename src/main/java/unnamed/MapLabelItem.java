/*
 * Identifies a map label by tile key, map file, symbol, text style, text scale and an enabled
 * flag, and computes its hash once at construction.
 */
package unnamed;

public final class MapLabelItem extends TileKey {

    public boolean enabled;
    public final LabelTextStyle style;
    public final DecodeOptions mapFile;
    public final LabelSymbol symbol;
    public final float textScale;

    public final int hash;

    public MapLabelItem(ImageKey key, DecodeOptions mapFile,
            LabelSymbol symbol, LabelTextStyle style,
            float textScale, boolean fixed, boolean enabled) {

        super(key, fixed);

        if (mapFile == null) {
            EnumValueParser.throwIllegalArgument("mapFile must not be null");
            throw null;
        }

        // NaN needs its own test because NaN <= 0 is false; infinite scales pass.
        if (textScale <= 0 || Float.isNaN(textScale)) {
            EnumParser.throwIllegalArgument("invalid textScale: ", textScale);
            throw null;
        }

        this.enabled = enabled;
        this.style = style;
        this.mapFile = mapFile;
        this.symbol = symbol;
        // Example: key hash 1, map file hash 2 and scale 1.0f (bits 1065353216) give (1*31+2)*31 +
        // 1065353216 = 1065354239, which is final when symbol is null.
        int hash = (key.hashCode() * 31 + mapFile.hashCode()) * 31;
        hash = Float.floatToIntBits(textScale) + hash;
        this.hash = symbol != null ? hash * 31 + symbol.hashCode() : hash;
        this.textScale = textScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!super.equals(other) || !(other instanceof MapLabelItem)) {
            return false;
        }
        MapLabelItem that = (MapLabelItem) other;
        // enabled and style are compared but left out of the cached hash; symbols must be the same
        // instance, which keeps equality consistent with the symbol.hashCode term.
        LabelSymbol otherSymbol = that.symbol;
        // symbols are compared by reference
        return this.mapFile.equals(that.mapFile)
                 &&
                Float.floatToIntBits(this.textScale) == Float.floatToIntBits(that.textScale)
                 &&
                this.symbol == otherSymbol
                 &&
                this.enabled == that.enabled
                 &&
                this.style.equals(that.style);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
