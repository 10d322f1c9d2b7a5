/*
 * A single callback that receives a boolean outcome, such as the result of a WriteResultCallback's
 * write().
 */
package unnamed;

public interface ResultCallback {
    void onResult(boolean result);
}
