package unnamed;

/**
 * Supplies the iterable produced by running a query in the event store's database.
 */
public final class IterableProvider implements ValueSupplier {

    public final EventStore source;
    public final BackendConfig mapper;

    public IterableProvider(EventStore source, BackendConfig mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Object getValue() {
        EventDatabase database = this.source.database;
        // The query runs in one transaction; a result that is not Iterable throws
        // ClassCastException here.
        return (Iterable) database.runInTransaction(new ListMapper(database, this.mapper));
    }
}
