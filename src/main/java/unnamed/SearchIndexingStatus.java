/*
 * Search indexing statuses, each carrying the lower-camel-case string that getValue returns, such
 * as "partiallyIndexed" for PartiallyIndexed.
 */
package unnamed;

public enum SearchIndexingStatus implements ValueEnum {
    SearchHits("searchHits"),
    PartiallyIndexed("partiallyIndexed"),
    UnknownFutureValue("unknownFutureValue");

    public final String value;

    SearchIndexingStatus(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
