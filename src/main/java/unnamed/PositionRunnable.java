/*
 * Calls d0 on owner.q with the position captured at construction, so a deferred run still uses
 * that position.
 */
package unnamed;

public final class PositionRunnable implements Runnable {
    public final int position;
    public final com.google.android.material.datepicker.f owner;

    public PositionRunnable(com.google.android.material.datepicker.f owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.q.d0(position);
    }
}
