/*
 * Content rating levels, each carrying the lower-camel-case string that getValue returns, for
 * example "parentalGuidance13" for ParentalGuidance13.
 */
package unnamed;

public enum ContentRatingLevel implements ValueEnum {
    AllAllowed("allAllowed"),
    AllBlocked("allBlocked"),
    General("general"),
    ParentalGuidance("parentalGuidance"),
    ParentalGuidance13("parentalGuidance13"),
    Restricted("restricted"),
    Adults("adults");

    public final String value;

    ContentRatingLevel(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
