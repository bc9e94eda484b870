/*
 * Wraps the Status passed in at construction and returns it from e(), keeps the given t.b
 * reference, and implements a() as a no-op.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class z implements com.google.android.gms.games.snapshot.g.b {
    final t.b b;
    final Status a;

    z(t.b owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status e() {
        return this.a;
    }

    @Override
    public void a() {}
}
