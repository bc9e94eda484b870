package com.peldebex.androidgames.platform.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.peldebex.androidgames.platform.Database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Las preguntas en SQLite. La tabla se llena la primera vez desde el fichero questions.txt de los
 * assets: una pregunta por línea, con la categoría, la pregunta, la respuesta correcta y dos
 * incorrectas separadas por tabuladores.
 */
public class QuestionDatabase extends SQLiteOpenHelper implements Database {
	static final int VERSION = 1;
	final Context context;
	SQLiteDatabase db;
	volatile boolean ready = false;

	public QuestionDatabase(Context context) {
		super(context, "questions.db", null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY AUTOINCREMENT, categoria INTEGER, pregunta TEXT, "
				+ "correcta TEXT, incorrecta1 TEXT, incorrecta2 TEXT)");
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(context.getAssets().open("questions.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.isEmpty())
					continue;
				db.execSQL("INSERT INTO questions (categoria, pregunta, correcta, incorrecta1, incorrecta2) VALUES (?, ?, ?, ?, ?)",
						line.split("\t"));
			}
		} catch (IOException e) {
			throw new RuntimeException("No se pueden leer las preguntas");
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				Log.e("QuestionDatabase", "Error cerrando fichero de preguntas");
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS questions");
		onCreate(db);
	}

	/**
	 * Abre la base de datos en otro hilo; isReady() dice cuándo ha terminado.
	 */
	@Override
	public Database open() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				db = getWritableDatabase();
				ready = true;
			}
		}).start();
		return this;
	}

	@Override
	public int getVersion() {
		return db.getVersion();
	}

	@Override
	public Cursor query(String query) {
		return db.rawQuery(query, null);
	}

	@Override
	public boolean isReady() {
		return ready;
	}
}
