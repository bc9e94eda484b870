package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a Play Games saved game: b() is its metadata, c() its contents.
 */
public class Snapshot {
    final String name;
    final SnapshotMetadata metadata;
    final SnapshotContents contents;

    public Snapshot(String name, SnapshotMetadata metadata, byte[] data) {
        this.name = name;
        this.metadata = metadata;
        this.contents = new SnapshotContents(data);
    }

    public SnapshotMetadata b() {
        return metadata;
    }

    public SnapshotContents c() {
        return contents;
    }
}
