package com.google.android.gms.games;

/**
 * Stand-in for a Play Games player: c() is the player's display name.
 */
public class Player {
    final String name;

    Player(String name) {
        this.name = name;
    }

    public String c() {
        return name;
    }
}
