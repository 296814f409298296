package unnamed;

/**
 * The online places search of the POI manager that a SearchThread runs for.
 */
public final class SearchOwner {
    public final SearchListener listener;

    public SearchOwner(SearchListener listener) {
        this.listener = listener;
    }
}
