/*
 * An immutable holder for a single ResultSource, set at construction.
 */
package unnamed;

public final class ResultHolder {
    public final ResultSource mSource;

    public ResultHolder(ResultSource holder) {
        this.mSource = holder;
    }
}
