package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a saved game's metadata: j() is when it was last changed (ms), m() its progress
 * value.
 */
public class SnapshotMetadata {
    final long lastModified;
    final long progressValue;
    final String description;

    public SnapshotMetadata(long lastModified, long progressValue, String description) {
        this.lastModified = lastModified;
        this.progressValue = progressValue;
        this.description = description;
    }

    public long j() {
        return lastModified;
    }

    public long m() {
        return progressValue;
    }
}
