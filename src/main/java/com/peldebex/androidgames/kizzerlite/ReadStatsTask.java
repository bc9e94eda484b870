package com.peldebex.androidgames.kizzerlite;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshots;
import com.peldebex.androidgames.platform.FileIO;

import java.io.IOException;

final class ReadStatsTask extends AsyncTask<Void, Void, Integer> {
	final com.google.a.a.a.a client;
	final FileIO fileIO;

	ReadStatsTask(com.google.a.a.a.a client, FileIO fileIO) {
		this.client = client;
		this.fileIO = fileIO;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		String snapshotName = "kizzer-stats";
		boolean createIfNotFound = true;

		Snapshots.OpenSnapshotResult open = Games.s
				.a(client.b(),
						snapshotName, createIfNotFound).a();

		// Resuelve el conflicto si lo hay
		StatsManager.pendingSnapshot = StatsManager.resolveConflict(open, 0,
				client.b());
		try {
			StatsManager.buffer = StatsManager.pendingSnapshot.c().d();
		} catch (IOException e) {
			Log.e("Stats", "Error while reading Snapshot.", e);
		}

		// The returned status comes from the first open, not from any resolve.
		if (open != null) {
			return open.e().f();
		}

		return -10;
	}

	/**
	 * Any non-empty buffer is applied, including the 10000-byte one left over when the snapshot
	 * read failed.
	 */
	@Override
	protected void onPostExecute(Integer status) {
		if (StatsManager.buffer != null && StatsManager.buffer.length > 0) {
			try {
				if (StatsManager.writePending == false) {
					StatsManager.stats = SaveGame
							.fromBytes(StatsManager.buffer);
					Log.i("Stats",
							"Estadísticas leídas de Google Play Games, resultado "
									+ status);
				} else {
					StatsManager.stats = SaveGame
							.fromBytes(StatsManager.buffer);
					Log.i("Stats",
							"Estadísticas mezcladas con Google Play Games, resultado "
									+ status);
				}
			} catch (NullPointerException e) {
				Log.e("Stats",
						"Error fatal recuperando las estadísticas, es necesario resetearlas");
			}
			StatsManager.saveToFile(client, fileIO);
		} else {
			Log.i("Stats",
					"Estadísticas no leídas de Google Play Games, resultado "
							+ status);
		}
		// The read has finished, with or without data: saves go through from now on.
		StatsManager.readPending = false;
	}
}
