/*
 * Stores a snapshot id, a name, metadata and contents when built, and when a(service) is called it
 * hands itself and those four values to that service's a method.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.c_2;
import com.google.android.gms.games.snapshot.SnapshotContents;

class x extends t.c {
    final t e;
    final String a;
    final String b;
    final com.google.android.gms.games.snapshot.d c;
    final SnapshotContents d;

    x(
            t owner,
            com.google.android.gms.common.api.c googleApiClient,
            String snapshotId,
            String name,
            com.google.android.gms.games.snapshot.d metadata,
            SnapshotContents contents) {
        super(googleApiClient);
        this.e = owner;
        this.a = snapshotId;
        this.b = name;
        this.c = metadata;
        this.d = contents;
    }

    @Override
    protected void a(c_2 service) {
        // The arguments go in a fixed order: this object, then id, name, metadata and contents.
        service.a(this, this.a, this.b, this.c, this.d);
    }
}
