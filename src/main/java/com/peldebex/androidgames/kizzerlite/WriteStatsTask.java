/*
 * Writes already-serialized stats bytes to the "kizzer-stats" snapshot. The background step opens
 * or creates the snapshot, resolves any conflict and stores the result in
 * StatsManager.pendingSnapshot. The UI-thread step then fills that snapshot with data, commits it
 * with metadata and backs the stats up to the local file.
 */
package com.peldebex.androidgames.kizzerlite;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.peldebex.androidgames.platform.FileIO;

final class WriteStatsTask extends AsyncTask<Void, Void, Integer> {
	final com.google.a.a.a.a client;
	final byte[] data;
	final String snapshotName;
	final FileIO fileIO;

	WriteStatsTask(com.google.a.a.a.a client, byte[] data, String snapshotName,
			FileIO fileIO) {
		this.client = client;
		this.data = data;
		this.snapshotName = snapshotName;
		this.fileIO = fileIO;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		String snapshotName = "kizzer-stats";
		boolean createIfNotFound = true;

		// Carga el snapshot
		Snapshots.OpenSnapshotResult open = Games.s
				.a(client.b(),
						snapshotName, createIfNotFound).a();

		// Resuelve el conflicto si lo hay
		StatsManager.pendingSnapshot = StatsManager.resolveConflict(open, 3,
				client.b());

		// Starting the counter at 3 allows one resolve. This status is the first open's, so after
		// a conflict (4004) it is not 0 and nothing is written.
		if (open != null) {
			return open.e().f();
		}

		// -10 is never 0, so onPostExecute takes the failure branch.
		return -10;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (status == 0 && StatsManager.pendingSnapshot != null
				&& StatsManager.pendingSnapshot.c() != null) {
			Log.v("Stats", "Guardando, " + data.toString());
			StatsManager.pendingSnapshot.c().a(data);

			// Crea los metadatos con los cambios que queremos actualizar
			SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
					.a(StatsManager.stats.gamesPlayed[1]).a(snapshotName)
					.a();

			// Envía el snapshot con los metadatos
			Games.s.a(client.b(), StatsManager.pendingSnapshot,
					metadataChange);
			// Cleared once the commit is requested, not when it completes.
			StatsManager.writePending = false;

			Log.v("Stats", "Guardado OK");

			// Guarda las estadísticas en local (backup)
			StatsManager.saveToFile(client, fileIO);
		} else {
			Log.e("Stats", "Guardado KO");
		}
	}
}
