/*
 * Wraps the Status passed in at construction and returns that same Status from e(), alongside the
 * stored t.a reference.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

class y implements com.google.android.gms.games.snapshot.g.a {
    final t.a b;
    final Status a;

    y(t.a owner, Status status) {
        this.b = owner;
        this.a = status;
    }

    @Override
    public Status e() {
        return this.a;
    }
}
