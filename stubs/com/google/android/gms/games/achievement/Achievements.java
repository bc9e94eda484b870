package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games achievements, kept in this process: unlocked ones by id, and the steps
 * of incremental ones.
 */
public class Achievements {
    public final Set<String> unlocked = new HashSet<String>();
    public final Map<String, Integer> steps = new HashMap<String, Integer>();

    /**
     * Unlocks the achievement.
     */
    public synchronized void a(GoogleApiClient client, String id) {
        unlocked.add(id);
    }

    /**
     * Adds steps to an incremental achievement.
     */
    public synchronized void a(GoogleApiClient client, String id, int numSteps) {
        Integer done = steps.get(id);
        steps.put(id, (done == null ? 0 : done) + numSteps);
    }

    /**
     * The intent that shows the achievements screen.
     */
    public Intent a(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
