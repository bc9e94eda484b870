package com.google.android.gms.games.snapshot;

/**
 * Stand-in for a Google Play services type named by games/internal/a/x.java; only what that file
 * uses, so that it compiles.
 */
public interface d {
}
