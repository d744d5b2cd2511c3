/*
 * Every flag lives in one private preferences file named "flags", which prefs opens on each call;
 * a missing key reads as false. Writes use apply, so readers in this process see them at once
 * while the disk write follows later. Ad requests go to AdService with a callback that routes its
 * result to the FileListListener's onAdLoaded or onAdFailed. setFlag uses this to undo its own
 * flag when loading fails.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import ads.AdService;

/**
 * Named on/off flags kept in shared preferences ("it_start", "it_done", "it_pause", "it_trigger"
 * mark the moments an ad may show; an ad slot such as "_ad_file_list" is enabled while its flag is
 * set), and the app's calls to the ad service.
 */
public class PrefFlags {
    private static final String PREFS_NAME = "flags";
    /**
     * Shared preferences hold their change listeners weakly, so the registered ones are kept here,
     * one per key; registering a key again replaces its listener.
     */
    private static final Map<String, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sets the flag of an ad moment and asks the ad service for its ad; the flag is cleared again
     * when none loads.
     */
    public static void setFlag(Context context, String key) {
        // The flag is set before the request, so the moment counts as active while the ad loads.
        prefs(context).edit().putBoolean(key, true).apply();
        requestAd(context, key, new FileListListener() {
            @Override
            public void onAdFailed() {
                // The listener captures context and key, so it clears exactly the flag this call
                // set.
                clearFlag(context, key);
            }
        });
    }

    public static void clearFlag(Context context, String key) {
        prefs(context).edit().putBoolean(key, false).apply();
    }

    public static boolean isFlagSet(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * Whether the ad slot named by key is enabled.
     */
    public static boolean isEnabled(Context context, String key) {
        // The same lookup as isFlagSet; ad slots and ad moments share one namespace of keys.
        return isFlagSet(context, key);
    }

    /**
     * Calls listener.onListChanged whenever the flag named by key changes.
     */
    public static void registerListener(Context context, String key, FileListListener listener) {
        SharedPreferences prefs = prefs(context);
        // Keeping one listener per key means that registering a key twice does not call
        // onListChanged twice.
        SharedPreferences.OnSharedPreferenceChangeListener old = listeners.get(key);
        if (old != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(old);
        }
        SharedPreferences.OnSharedPreferenceChangeListener changeListener = (sharedPreferences, changedKey) -> {
            // The preferences callback fires for changes to any key in the file, so only the
            // watched key is passed on.
            if (key.equals(changedKey)) {
                listener.onListChanged();
            }
        };
        // The static map keeps the lambda alive for the life of the process, despite the weak
        // reference.
        listeners.put(key, changeListener);
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }

    /**
     * Asks the ad service for an ad for slot; the listener hears onAdLoaded or onAdFailed on the
     * main thread.
     */
    public static void requestAd(Context context, String slot, FileListListener listener) {
        AdService.request(context, slot, loaded -> {
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed();
            }
        });
    }

    public static void loadAd(Context context, String slot, FileListListener listener) {
        // Hands over to requestAd unchanged.
        requestAd(context, slot, listener);
    }

    /**
     * Asks for an ad for slot and shows it in container once it is loaded.
     */
    public static void loadAd(Context context, String slot, ViewGroup container, int layout) {
        AdService.request(context, slot, loaded -> {
            // When the load fails, nothing is shown and the container is left as it was.
            if (loaded) {
                showAd(context, slot, container, layout);
            }
        });
    }

    /**
     * Shows the loaded ad of slot in container, drawn with the given layout.
     */
    public static void showAd(Context context, String slot, ViewGroup container, int layout) {
        AdService.show(context, slot, container, layout);
    }
}
