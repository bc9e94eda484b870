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
	/**
	 * The stats as they were when the read started, to tell what changed while it ran.
	 */
	final SaveGame base = SaveGame.fromBytes(StatsManager.stats.toBytes());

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
		// An open that gives no snapshot, or a read that fails, leaves the buffer empty, which
		// changes no stats.
		StatsManager.buffer = new byte[0];
		try {
			if (StatsManager.pendingSnapshot != null)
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
	 * Any non-empty buffer is applied; a failed read leaves it empty.
	 */
	@Override
	protected void onPostExecute(Integer status) {
		// A save refused while the read ran leaves a write pending, made once the read has finished.
		boolean savePending = StatsManager.writePending;
		if (StatsManager.buffer != null && StatsManager.buffer.length > 0) {
			try {
				// Bytes that are not stats give null, which leaves the stats as they were.
				SaveGame read = SaveGame.fromBytes(StatsManager.buffer);
				if (read == null) {
					Log.e("Stats",
							"Estadísticas de Google Play Games no válidas, resultado "
									+ status);
				} else if (StatsManager.writePending == false) {
					StatsManager.stats = read;
					Log.i("Stats",
							"Estadísticas leídas de Google Play Games, resultado "
									+ status);
				} else {
					// The stats read take in what the local stats gained while the read ran.
					read.addChanges(StatsManager.stats, base);
					StatsManager.stats = read;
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
		if (savePending)
			StatsManager.saveStats(client, fileIO);
	}
}
