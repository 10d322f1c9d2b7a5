/*
 * Lets a subclass run blocking work in write() away from the main thread and get its boolean back
 * through onResult on the main looper, where views may be touched.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs write() on the background executor, then hands its result to onResult on the main thread.
 */
public abstract class WriteResultCallback implements ResultCallback {

    public abstract boolean write();

    public abstract void onCancel();

    public void execute() {
        // The handler is made on the calling thread but bound to the main looper, so execute() may
        // be called from any thread and onResult still runs on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean result = write();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        });
    }
}
