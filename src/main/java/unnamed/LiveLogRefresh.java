package unnamed;

/**
 * Redraws the live log page on the main thread after a new entry.
 */
public final class LiveLogRefresh implements Runnable {
    public final LiveLogListAdapter adapter;

    public LiveLogRefresh(LiveLogListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
