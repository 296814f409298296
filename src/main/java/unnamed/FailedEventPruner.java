/*
 * Records one more failed send attempt for a batch of stored events and schedules the next
 * attempt. produce raises num_attempts on the given ids, reports and deletes events that have
 * reached 16 attempts, all in one transaction. It then saves an EventJob timed backoffMillis after
 * the store's clock.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class FailedEventPruner implements ValueSupplier {
    public final BackendConfig transport;
    public final EventStore storage;
    public final Iterable ids;
    public final long backoffMillis;

    public FailedEventPruner(final EventStore storage, final Iterable ids, final BackendConfig transport, final long backoffMillis) {
        this.storage = storage;
        this.ids = ids;
        this.transport = transport;
        this.backoffMillis = backoffMillis;
    }

    @Override
    public final Object produce() {
        final EventStore storage = this.storage;
        final EventDatabase eventDb = storage.database;
        eventDb.getClass();
        final Iterable iterable = this.ids;
        // An empty id list skips all database work, but the next call is still scheduled below.
        if (iterable.iterator().hasNext()) {
            final String s = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventDatabase.toInClause(iterable);
            final SQLiteDatabase db = eventDb.getWritableDb();
            db.beginTransaction();
            try {
                db.compileStatement(s).execute();
                // Counts the rows at or over the limit for each transport, so each transport's
                // dropped total is recorded with MAX_RETRIES_REACHED before the rows are removed.
                final Cursor rawQuery = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (rawQuery.moveToNext()) {
                        eventDb.recordDroppedEvents(rawQuery.getInt(0), RetryReason.MAX_RETRIES_REACHED, rawQuery.getString(1));
                    }
                }
                finally {
                    rawQuery.close();
                }
                // This delete must come after the count query; run first, it would leave no rows
                // to count.
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                // Without this mark, endTransaction rolls back the increment, the recorded drops
                // and the delete together.
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
        }
        // Example: a clock reading of 10000 ms with backoffMillis 30000 schedules the next call
        // for 40000 ms.
        eventDb.saveNextCall(new EventJob(storage.clock.getTime() + this.backoffMillis, this.transport));
        return null;
    }
}
