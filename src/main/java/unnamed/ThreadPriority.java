/*
 * Named thread priorities, each mapped to an int from 1 to 10.
 */
package unnamed;

public enum ThreadPriority {
    ABOVE_NORMAL(7),
    BELOW_NORMAL(3),
    HIGHEST(10),
    LOWEST(1),
    NORMAL(5);

    public final int priority;

    ThreadPriority(int priority) {
        // Checked as each constant is built, so a value out of range would make the enum fail to
        // initialise.
        if (priority < 1 || priority > 10) {
            throw new IllegalArgumentException("invalid priority: " + priority);
        }
        this.priority = priority;
    }
}
