/*
 * A class rather than an interface, so an anonymous subclass overrides only the callbacks it
 * needs.
 */
package unnamed;

/**
 * Callbacks of PrefFlags: a watched flag changed, or an ad request ended. Each does nothing until
 * overridden.
 */
public class FileListListener {
    public void onListChanged() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailed() {
    }
}
