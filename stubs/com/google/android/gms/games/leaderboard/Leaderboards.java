package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.c.m;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games leaderboards, kept in this process: each leaderboard keeps every player's
 * best score, and a player's rank is one more than the number of players with a higher one.
 */
public class Leaderboards {
    public final Map<String, Map<String, Long>> scores = new HashMap<String, Map<String, Long>>();

    /**
     * Submits the current player's score; only a better one replaces the best.
     */
    public synchronized void a(GoogleApiClient client, String leaderboardId, long score, String tag) {
        Map<String, Long> board = scores.computeIfAbsent(leaderboardId, id -> new HashMap<String, Long>());
        board.merge(Games.Players.name, score, Math::max);
    }

    /**
     * Loads the current player's score on the leaderboard, with its rank.
     */
    public synchronized PendingResult<m.b> b(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        Map<String, Long> board = scores.getOrDefault(leaderboardId, new HashMap<String, Long>());
        Long own = board.get(Games.Players.name);
        long rank = 0;
        if (own != null) {
            rank = 1 + board.values().stream().filter(score -> score > own).count();
        }
        return new PendingResult<m.b>(new m.b(new m.a(rank)));
    }

    /**
     * The intent that shows the leaderboards screen.
     */
    public Intent a(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
