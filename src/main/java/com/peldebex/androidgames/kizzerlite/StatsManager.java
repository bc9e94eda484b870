package com.peldebex.androidgames.kizzerlite;

import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;
import com.peldebex.androidgames.platform.FileIO;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static holder for the game's statistics plus the two flags that order reads against writes. All
 * state is shared by the tasks and callbacks below.
 */
public class StatsManager {

	public static SaveGame stats = new SaveGame();
	public static Snapshot pendingSnapshot;
	/**
	 * Starts at 10000 bytes, but ReadStatsTask replaces it with the snapshot contents (empty when
	 * nothing was read), so its length is not fixed.
	 */
	static byte buffer[] = new byte[10000];
	public static boolean writePending = false;
	/**
	 * Starts true, so saveStats refuses to save until a read has finished and cleared this flag.
	 */
	public static boolean readPending = true;

	public static void readStats(com.google.a.a.a.a client, FileIO fileIO) {
		Log.i("Stats", "Leyendo estadísticas de Google Play Games");
		if (client.c()) {
			if (readPending == true) {
				// A read only starts while no write is pending. Otherwise the read is dropped for
				// good by clearing readPending, which lets later saves through.
				if (writePending == false) {
					ReadStatsTask task = new ReadStatsTask(client, fileIO);
					task.execute();
				} else {
					readPending = false;
					Log.w("Stats", "Hay escritura pendiente, se cancela lectura");
				}
			} else {
				Log.w("Stats", "No hay lectura pendiente, se cancela lectura");
			}
		} else {
			Log.e("Stats",
					"Google Play Games no conectado, no se puede leer estadísticas");
		}
	}

	// Intenta leer estadísticas de fichero local
	public static void readStatsFromFile(com.google.a.a.a.a client, FileIO fileIO) {
		Log.w("Stats",
				"Google Play Games no disponible, leyendo estadísticas de fichero local");
		if (readPending == true) {
			FileInputStream fis = null;
			BufferedInputStream bis = null;

			try {
				fis = fileIO.readFile("kizzer-stats");
				bis = new BufferedInputStream(fis);
				// A single read fills at most 10000 bytes. An empty file leaves the current stats
				// untouched.
				if (bis.read(buffer) > 0) {
					Log.v("Stats", "loadFromFile " + buffer.length);
					// The file contents replace the in-memory stats, unless a write is pending: the
					// file only backs up the stats in memory, which are then newer and are kept.
					if (writePending == false) {
						SaveGame read = SaveGame.fromBytes(buffer);
						// Bytes that are not stats give null, which leaves the stats as they were.
						if (read != null)
							stats = read;
						Log.v("Stats", "Estadísticas leídas de fichero local");
					} else {
						Log.v("Stats",
								"Escritura pendiente, se conservan las estadísticas en memoria");
					}
				} else {
					Log.w("Stats", "Fichero de estadísticas vacío");
				}
			} catch (FileNotFoundException e) {
				// Si salta excepción es que el fichero no existe, por tanto no
				// existen
				// estadísticas guardadas, ya están inicializados los valores
				Log.i("Stats", "No se ha encontrado fichero de estadísticas");
				// The finally block still runs on this return, so readPending is cleared even when
				// the file does not exist.
				return;
			} catch (IOException e) {
				Log.e("Stats",
						"Error leyendo fichero de estadísticas "
								+ e.getMessage());
				e.printStackTrace();
			} finally {
				// Cleared on every outcome, so a failed read does not block saving forever.
				readPending = false;
				try {
					if (bis != null)
						bis.close();
				} catch (IOException e) {
					Log.e("Stats", "Error cerrando fichero de estadísticas");
				}
			}
		} else {
			Log.w("Stats", "No hay lectura pendiente, se cancela lectura");
		}
	}

	public static void saveStats(com.google.a.a.a.a client, FileIO fileIO) {
		// Set before the readPending check, so a refused save still leaves a write marked pending.
		// ReadStatsTask makes that write once the read has finished.
		writePending = true;
		if (readPending == false) {
			// Guarda en Google Play Games (el fichero local es backup)
			if (client.c()) {
				writePending = true;
				Log.i("Stats", "Guardando estadísticas en Google Play Games");
				// This only starts WriteStatsTask. writePending is cleared later by that task or
				// by saveToFile.
				saveToPlayGames(client, fileIO);
			} else {
				Log.w("Stats",
						"Google Play Games no disponible, guardando estadísticas en local");
				saveToFile(client, fileIO);
			}
			// The bytes were already produced by toBytes before this line. Only streakByPlayer and
			// soloWins are zeroed after each save.
			resetStats();
		} else {
			Log.w("Stats", "Hay lectura pendiente, se cancela escritura");
		}
	}

	public static void saveToPlayGames(com.google.a.a.a.a client, FileIO fileIO) {
		byte[] data = stats.toBytes();
		String snapshotName = "kizzer-stats";
		writeSnapshot(data, snapshotName, client, fileIO);
	}

	// Guarda siempre las estadísticas en fichero local
	public static void saveToFile(com.google.a.a.a.a client, FileIO fileIO) {
		FileOutputStream fos = null;
		try {
			fos = fileIO.writeFile("kizzer-stats");
			fos.write(stats.toBytes());
			Log.v("Stats", "Fichero de estadísticas guardado OK");
			writePending = false;
		} catch (IOException e) {
			Log.e("Stats",
					"Error guardando fichero de estadísticas " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				Log.e("Stats", "Error cerrando fichero de estadísticas");
			}
		}
	}

	/**
	 * Always returns null. The outcome of the write is only seen inside WriteStatsTask.
	 */
	private static PendingResult<Snapshots.a> writeSnapshot(
			byte[] data, String snapshotName, com.google.a.a.a.a client,
			FileIO fileIO) {
		if (client.c()) {
			WriteStatsTask task = new WriteStatsTask(client, data,
					snapshotName, fileIO);
			task.execute();
		} else {
			Log.w("Stats", "No se ha podido escribir el snapshot / conectado: "
					+ client.c());
		}
		return null;
	}

	/**
	 * counter counts resolve attempts and stops the recursion once it reaches
	 * MAX_SNAPSHOT_RESOLVE_RETRIES (3). Starting at 0 allows three resolves; starting at 3 allows
	 * one. The last resolve's result is still used unless it is another conflict, which returns
	 * null. Any status other than 0, 4002 or 4004 returns null.
	 */
	public static Snapshot resolveConflict(
			Snapshots.OpenSnapshotResult openResult, int counter,
			GoogleApiClient apiClient) {
		int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

		counter++;
		int status = openResult.e().f();

		Log.i("Stats", "Open result status: " + status);
		switch (status) {
		// Statuses 0 and 4002 both hand back the opened snapshot unchanged.
		case 0:
			return openResult.b();
		case 4002:
			return openResult.b();
		case 4004:
			// Conflicto entre dos versiones del snapshot
			Log.v("Stats", "Resolviendo conflicto");
			Snapshot snapshot = openResult.b();
			Snapshot conflictSnapshot = openResult.d();

			// Resolver conflicto
			Snapshot resolvedSnapshot = snapshot;
			// conflictSnapshot wins only when its b().j() is larger. In every other case snapshot
			// is kept; the m() comparison only changes the log line.
			if (snapshot.b().j() < conflictSnapshot.b().j()) {
				resolvedSnapshot = conflictSnapshot;
				Log.v("Stats", "Conflicto resuelto por fecha en " + counter);
			} else {
				if (snapshot.b().m() > conflictSnapshot.b().m()) {
					resolvedSnapshot = snapshot;
					Log.v("Stats", "Conflicto resuelto por avance en "
							+ counter);
				} else {
					Log.v("Stats", "Conflicto no resuelto snapshot: "
							+ snapshot.b().toString() + "\n" + "conflictSnapshot: "
							+ conflictSnapshot.b());
				}
			}

			// Resolve
			Snapshots.OpenSnapshotResult resolveResult = Games.s
					.a(apiClient, openResult.c(), resolvedSnapshot)
					.a();

			// The resolve can report another conflict, so its result is fed back in. After the
			// last allowed attempt it is fed back only when it is not another conflict, which
			// returns null.
			if (counter < MAX_SNAPSHOT_RESOLVE_RETRIES || resolveResult.e().f() != 4004) {
				return resolveConflict(resolveResult, counter, apiClient);
			}
			Log.e("Stats",
					"Error resolviendo conflicto, reintentos alcanzados");
			return null;
		}

		// Open failed
		return null;
	}

	/**
	 * Only streakByPlayer[0], streakByPlayer[1] and soloWins are cleared. Every other stat is kept.
	 */
	public static void resetStats() {
		stats.streakByPlayer[0] = 0;
		stats.streakByPlayer[1] = 0;
		stats.soloWins = 0;

		if (Settings.debugMode) {
			Log.v("Stats", "Estadísticas reseteadas");
		}
	}

	/**
	 * Player 2 also gets the duelista call; since that is the only case, no break is needed. The
	 * three calls below run for every player with the same blue value.
	 */
	public static void unlockPlayerAchievements(com.google.a.a.a.a client,
			Resources res, int player, int blue) {
		switch (player) {
		case 2:
			Games.g.a(client.b(),
					res.getString(R.string.achievement_duelista), blue);
		}

		Games.g.a(client.b(),
				res.getString(R.string.achievement_jugador_novato), blue);
		Games.g.a(client.b(),
				res.getString(R.string.achievement_jugador_avanzado), blue);
		Games.g.a(client.b(),
				res.getString(R.string.achievement_jugador_maestro), blue);
	}

	/**
	 * Nothing is sent unless client.c() is true. Tiers are nested, so reaching a tier sends every
	 * lower tier again along with it.
	 */
	public static void checkAchievements(com.google.a.a.a.a client, Resources res) {
		Log.v("Stats", "Comprobando nuevos logros");

		// Comprueba los logros obtenidos y actualiza con Google Play
		// Games
		if (client.c() == true) {
			// Bonus D
			if (stats.bonusD[0] <= 100 && stats.bonusD[0] > 0) {
				Games.g.a(
						client.b(),
						res.getString(R.string.achievement_top_100_en_modo_clsico));
				if (stats.bonusD[0] <= 50) {
					Games.g.a(
							client.b(),
							res.getString(R.string.achievement_top_50_en_modo_clsico));
					if (stats.bonusD[0] == 1) {
						Games.g.a(
								client.b(),
								res.getString(R.string.achievement_el_n1_en_modo_clsico));
					}
				}
			}

			if (stats.bonusD[1] <= 100 && stats.bonusD[1] > 0) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_top_100_en_modo_tiempo));
				if (stats.bonusD[1] <= 50) {
					Games.g.a(
							client.b(),
							res.getString(R.string.achievement_top_50_en_modo_tiempo));
					if (stats.bonusD[1] == 1) {
						Games.g.a(
								client.b(),
								res.getString(R.string.achievement_el_n1_en_modo_tiempo));
					}
				}
			}

			if (stats.bonusD[3] <= 100 && stats.bonusD[3] > 0) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_top_100_en_modo_eleccin));
				if (stats.bonusD[3] <= 50) {
					Games.g.a(
							client.b(),
							res.getString(R.string.achievement_top_50_en_modo_eleccin));
					if (stats.bonusD[3] == 1) {
						Games.g.a(
								client.b(),
								res.getString(R.string.achievement_el_n1_en_modo_eleccin));
					}
				}
			}

			// totalPoints
			if (stats.totalPoints[0] >= 100000) {
				Games.g.a(
						client.b(),
						res.getString(R.string.achievement_especialista_del_modo_clsico));
				if (stats.totalPoints[0] >= 500000) {
					Games.g.a(
							client.b(),
							res.getString(R.string.achievement_maestro_del_modo_clsico));
					if (stats.totalPoints[0] >= 1000000) {
						Games.g.a(
								client.b(),
								res.getString(R.string.achievement_eminencia_del_modo_clsico));
					}
				}
			}

			if (stats.totalPoints[1] >= 10000) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_especialista_del_modo_tiempo));
				if (stats.totalPoints[1] >= 50000) {
					Games.g.a(
							client.b(),
							res.getString(R.string.achievement_maestro_del_modo_tiempo));
					if (stats.totalPoints[1] >= 100000) {
						Games.g.a(
								client.b(),
								res.getString(R.string.achievement_eminencia_del_modo_tiempo));
					}
				}
			}

			if (stats.totalPoints[3] >= 10000) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_especialista_del_modo_eleccin));
				if (stats.totalPoints[3] >= 50000) {
					Games.g.a(
							client.b(),
							res.getString(R.string.achievement_maestro_del_modo_eleccin));
					if (stats.totalPoints[3] >= 100000) {
						Games.g.a(
								client.b(),
								res.getString(R.string.achievement_eminencia_del_modo_eleccin));
					}
				}
			}

			// 20 vidas
			if (stats.streakByPlayer[0] >= 20) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_neuronas_veloces));
			}
			if (stats.streakByPlayer[1] >= 20) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_el_tiempo_es_oro));
			}

			// Supervivencia
			if (stats.soloWins >= 20) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_superviviente));
			}

			// Maestría en categorías
			stats.moves = 1;
			while (stats.moves < 7) {
				if (stats.streakByCategory[stats.moves] >= 20) {
					switch (stats.moves) {
					case 1:
						Games.g.a(client.b(),
								res.getString(R.string.achievement_cientfico));
						break;
					case 2:
						Games.g.a(client.b(),
								res.getString(R.string.achievement_humanista));
						break;
					case 3:
						Games.g.a(client.b(),
								res.getString(R.string.achievement_artista));
						break;
					case 4:
						Games.g.a(client.b(),
								res.getString(R.string.achievement_socilogo));
						break;
					case 5:
						Games.g.a(client.b(),
								res.getString(R.string.achievement_ingeniero));
						break;
					case 6:
						Games.g.a(client.b(),
								res.getString(R.string.achievement_cartgrafo));
						break;
					}
				}

				stats.moves++;
			}

			// Un día muy largo
			if (stats.timePlayed[0] > 60 * 60 * 24) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_un_da_muy_largo));
			}

			// Intemporal
			if (stats.timePlayed[1] > 60 * 60 * 24) {
				Games.g.a(client.b(),
						res.getString(R.string.achievement_intemporal));
			}

			Log.v("Stats", "Comprobando logros completado");
		} else {
			Log.w("Stats", "No conectado a Google Play Games");
		}
	}

	public static void loadRank(int gameMode, String leaderboardId, com.google.a.a.a.a client,
			FileIO fileIO) {
		Games.j.b(client.b(), leaderboardId, 2, 0).a(
				new RankCallback(gameMode, client, fileIO));
	}
}
