package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games saved games, kept in this process by name. Open hands out a copy of the
 * stored snapshot (creating an empty one when asked), commit stores a snapshot's bytes with its
 * metadata, and resolve stores the snapshot chosen in a conflict.
 */
public class Snapshots {
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

    public final Map<String, Snapshot> saved = new HashMap<String, Snapshot>();

    public static class OpenSnapshotResult {
        final Status status;
        final Snapshot snapshot;
        final String conflictId;
        final Snapshot conflictingSnapshot;

        public OpenSnapshotResult(Status status, Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public Status e() {
            return status;
        }

        public Snapshot b() {
            return snapshot;
        }

        public String c() {
            return conflictId;
        }

        public Snapshot d() {
            return conflictingSnapshot;
        }
    }

    /**
     * The result of a commit.
     */
    public static class a {
    }

    /**
     * Opens the snapshot by name.
     */
    public synchronized PendingResult<OpenSnapshotResult> a(GoogleApiClient client, String name, boolean createIfNotFound) {
        if (!saved.containsKey(name) && createIfNotFound) {
            saved.put(name, new Snapshot(name, new SnapshotMetadata(0, 0, ""), new byte[0]));
        }
        Snapshot stored = saved.get(name);
        if (stored == null) {
            return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(STATUS_SNAPSHOT_NOT_FOUND), null, null, null));
        }
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(0),
                new Snapshot(name, stored.metadata, stored.contents.data), null, null));
    }

    /**
     * Resolves a conflict with the given snapshot, and opens the result.
     */
    public synchronized PendingResult<OpenSnapshotResult> a(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        saved.put(snapshot.name, snapshot);
        return a(client, snapshot.name, false);
    }

    /**
     * Stores the snapshot's contents with the metadata change.
     */
    public synchronized PendingResult<a> a(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        saved.put(snapshot.name, new Snapshot(snapshot.name,
                new SnapshotMetadata(System.currentTimeMillis(), change.progressValue, change.description), snapshot.contents.data));
        return new PendingResult<a>(new a());
    }
}
