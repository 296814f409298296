/*
 * Deletes the events rows whose _id is among the given ids, through the database from store.c, and
 * always returns null.
 */
package unnamed;

public final class DeleteEventsTask implements j86 {
    public final Iterable ids;
    public final xq6 database;

    public DeleteEventsTask(xq6 store, Iterable iterable) {
        this.database = store;
        this.ids = iterable;
    }

    @Override
    public final Object b() {
        lg5 database = this.database.c;
        Iterable iterable = this.ids;
        // An empty iterable skips the statement entirely; otherwise the ids are iterated again by
        // lg5.w, so the iterable must allow repeated iteration.
        if (iterable.iterator().hasNext()) {
            String sql = "DELETE FROM events WHERE _id in ".concat(lg5.w(iterable));
            database.a().compileStatement(sql).execute();
        }
        return null;
    }
}
