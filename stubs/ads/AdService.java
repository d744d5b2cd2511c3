package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network, which is not rebuilt here: it has no ad to serve, so every request
 * answers "not loaded" and no slot is ever filled.
 */
public class AdService {
    public interface Listener {
        void onResult(boolean loaded);
    }

    /**
     * Answers on the main thread, after the caller returns, as a network answer would.
     */
    public static void request(Context context, String slot, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(false));
    }

    /**
     * Would draw the slot's loaded ad into container with the given layout; none is ever loaded.
     */
    public static void show(Context context, String slot, ViewGroup container, int layout) {
    }
}
