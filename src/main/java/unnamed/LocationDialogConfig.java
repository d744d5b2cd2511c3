/*
 * Built only through create(), the setters and build(); the private constructor means the values
 * cannot change once built. If nothing is set, the title is null and hidden folders are left out.
 */
package unnamed;

/**
 * How LocationDialog looks: its title, and whether hidden folders (names starting with ".") are
 * listed.
 */
public class LocationDialogConfig {
    final String title;
    final boolean showHidden;

    private LocationDialogConfig(String title, boolean showHidden) {
        this.title = title;
        this.showHidden = showHidden;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private boolean showHidden;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShowHidden(boolean showHidden) {
            this.showHidden = showHidden;
            return this;
        }

        public LocationDialogConfig build() {
            return new LocationDialogConfig(title, showHidden);
        }
    }
}
