/*
 * Carries two values of independent types in final fields, so one result can return both.
 */
package unnamed;

public final class ResultPair<FirstValue, SecondValue> {
    public final FirstValue first;
    public final SecondValue second;

    public ResultPair(FirstValue firstValue, SecondValue secondValue) {
        this.first = firstValue;
        this.second = secondValue;
    }
}
