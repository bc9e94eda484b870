/*
 * Builds a com.google.android.gms.plus.internal.c client from the client settings and optional
 * options. It fills a PlusSession from the settings, this app's package name and the options' b
 * list.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.internal.ab;
import com.google.android.gms.common.util.t;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;

final class d extends a.b<com.google.android.gms.plus.internal.c, c.a> {
    @Override
    public int a() {
        return 2;
    }

    @Override
    public com.google.android.gms.plus.internal.c a(Context context, Looper looper, ab clientSettings, c.a clientOptions, com.google.android.gms.common.api.c.b connectionCallbacks, com.google.android.gms.common.api.c.c_2 connectionFailedListener) {
        // A null options argument falls back to a new c.a(), so the b list read below comes from
        // that fresh object.
        c.a resolvedClientOptions = clientOptions == null ? new c.a() : clientOptions;
        // The session gets clientSettings.c().name, t.a applied to clientSettings.f(), b as a
        // String array, an empty array, the package name twice, null and a new PlusCommonExtras.
        return new com.google.android.gms.plus.internal.c(context, looper, clientSettings, new PlusSession(clientSettings.c().name, t.a(clientSettings.f()), resolvedClientOptions.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, connectionFailedListener);
    }
}
