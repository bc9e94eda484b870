package com.google.android.gms.games.c;

/**
 * Stand-in for the Play Games leaderboard score result: b() is the player's score, whose b() is the
 * rank (0 when the player has none).
 */
public final class m {
    public static final class b {
        final a score;

        public b(a score) {
            this.score = score;
        }

        public a b() {
            return score;
        }
    }

    public static final class a {
        final long rank;

        public a(long rank) {
            this.rank = rank;
        }

        public long b() {
            return rank;
        }
    }
}
