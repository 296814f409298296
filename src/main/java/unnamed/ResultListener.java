/*
 * Callback receiving one result object of any type.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
