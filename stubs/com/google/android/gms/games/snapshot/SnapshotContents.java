package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in for a saved game's contents: d() reads the bytes, a(bytes) replaces them.
 */
public class SnapshotContents {
    byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data.clone();
    }

    public byte[] d() throws IOException {
        return data.clone();
    }

    public boolean a(byte[] content) {
        data = content.clone();
        return true;
    }
}
