package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the change a commit makes to a saved game's metadata: the progress value and the
 * description.
 */
public class SnapshotMetadataChange {
    final long progressValue;
    final String description;

    SnapshotMetadataChange(long progressValue, String description) {
        this.progressValue = progressValue;
        this.description = description;
    }

    public static class Builder {
        long progressValue;
        String description = "";

        public Builder a(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public Builder a(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange a() {
            return new SnapshotMetadataChange(progressValue, description);
        }
    }
}
