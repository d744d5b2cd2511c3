/*
 * Single callback with no arguments; only the fact of the change is passed, not the new type.
 */
package unnamed;

/**
 * Told after MediaTypeDialog stored a new file type.
 */
public interface MediaTypeListener {
    void onItemMediatypeClicked();
}
