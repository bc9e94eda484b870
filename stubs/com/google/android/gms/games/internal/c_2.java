package com.google.android.gms.games.internal;

import com.google.android.gms.games.internal.a.t;
import com.google.android.gms.games.snapshot.SnapshotContents;

/**
 * Stand-in for a Google Play services type named by games/internal/a/x.java; only what that file
 * uses, so that it compiles.
 */
public interface c_2 {
    void a(t.c call, String snapshotId, String name, com.google.android.gms.games.snapshot.d metadata,
            SnapshotContents contents);
}
