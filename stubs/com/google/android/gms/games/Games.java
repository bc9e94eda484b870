package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

/**
 * Stand-in for Google Play Games services, which can't be had here (no sign-in or game server is
 * rebuilt). Everything is kept in this process: s holds the saved games, g the achievements, j the
 * leaderboards, and Players the one player of this device.
 */
public final class Games {
    public static final Snapshots s = new Snapshots();
    public static final Achievements g = new Achievements();
    public static final Leaderboards j = new Leaderboards();

    public static final class Players {
        /**
         * The name of the device's player, as Play Games shows it.
         */
        public static String name = "Jugador";

        public static Player getCurrentPlayer(GoogleApiClient client) {
            return new Player(name);
        }
    }
}
