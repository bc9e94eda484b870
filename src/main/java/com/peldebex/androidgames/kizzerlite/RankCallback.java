package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.peldebex.androidgames.platform.FileIO;

final class RankCallback implements ResultCallback<com.google.android.gms.games.c.m.b> {
	final int gameMode;
	final com.google.a.a.a.a client;
	final FileIO fileIO;

	RankCallback(int gameMode, com.google.a.a.a.a client, FileIO fileIO) {
		this.gameMode = gameMode;
		this.client = client;
		this.fileIO = fileIO;
	}

	@Override
	public void a(com.google.android.gms.games.c.m.b result) {
		// Si existe un resultado mejor, lo guarda
		int rank = (int) result.b().b();

		// A lower rank is better, and 0 means no rank stored yet, so any rank replaces it.
		// gameMode indexes bonusD directly.
		if (rank < StatsManager.stats.bonusD[gameMode] || StatsManager.stats.bonusD[gameMode] == 0) {
			StatsManager.stats.bonusD[gameMode] = rank;
			// While a read is pending the save waits for it, as saveStats has every save do.
			StatsManager.saveStats(client, fileIO);
		}

		Log.v("Stats", "Mejor posición del jugador en modo " + gameMode
				+ " es " + rank);
	}
}
