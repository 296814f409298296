package unnamed;

/** Settings detail levels; a setting shows when its level is at most the user's. */
public enum UserLevel {
    beginner(0), advanced(1), expert(2), pro(3), debug(4), hidden(5);

    public final int level;

    UserLevel(int level) {
        this.level = level;
    }
}
