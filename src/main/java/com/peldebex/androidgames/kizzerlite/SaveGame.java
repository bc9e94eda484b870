/*
 * Holds a player's cumulative game statistics as public counters and fixed-size arrays, and
 * converts them to and from a byte array with Java object serialization. toBytes writes the whole
 * object, and fromBytes reads it back while refusing any class other than SaveGame and primitive
 * int, float and long arrays. Both return null after an I/O failure instead of throwing.
 * addChanges merges in a three-way fashion: it applies to this object what another copy gained
 * relative to a common base, so progress from both copies adds up rather than one overwriting the
 * other.
 */
package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class SaveGame implements Serializable {

    //Datos del juego:
    public int correctAnswers;
    public int wrongAnswers;

    /**
     * addChanges indexes the length-4 arrays with 0..3 and the length-7 arrays with 0..6, so a
     * stored copy with shorter arrays makes it throw ArrayIndexOutOfBoundsException.
     */
    public int[] gamesPlayed = { 0, 0, 0, 0 };

    public int[] totalPoints = { 0, 0, 0, 0 };

    public int[] bestScores = { 0, 0, 0, 0 };

    /**
     * Per-slot rank, where 0 means none is recorded yet and a smaller positive value is better, as
     * addChanges merges it.
     */
    public int[] bonusD = { 0, 0, 0, 0 };

    public int[] categoryCorrect = { 0, 0, 0, 0, 0, 0, 0 };

    public int[] categoryWrong = { 0, 0, 0, 0, 0, 0, 0 };

    public float[] timePlayed = { 0.0f, 0.0f, 0.0f, 0.0f };

    public int[] extraA = { 0, 0, 0, 0 };

    public int[] extraB = { 0, 0, 0, 0 };

    public int[] extraC = { 0, 0, 0, 0 };

    public int[] extraD = { 0, 0, 0, 0 };

    public int[] extraRows = { 0, 0, 0, 0, 0, 0, 0 };

    public int[] extraCols = { 0, 0, 0, 0, 0, 0, 0 };

    public float[] weights = { 0.0f, 0.0f, 0.0f, 0.0f };

    public int[] streakByCategory = { 0, 0, 0, 0, 0, 0, 0 };

    public int[] streakByPlayer = { 0, 0, 0, 0 };

    public int soloWins = 0;

    /**
     * addChanges keeps the larger value at index 0 and adds the base-to-changed delta at index 1.
     */
    public long[] jokerState = { 0L, 0L, 0L };

    public long[] elapsedTimes = { 0L, 0L, 0L };

    public int moves = 0;


    //Se serializa la partida en un array de bytes
    public byte[] toBytes(){
        byte[] data = null;

        ObjectOutputStream os = null;

        ByteArrayOutputStream out = null;

        try{
            out = new ByteArrayOutputStream();

            // The ObjectOutputStream constructor already writes the stream header into out, so the
            // bytes taken later begin with it.
            os = new ObjectOutputStream(out);
            os.writeObject(this);
            // flush pushes the object stream's internal block buffer into out; without it,
            // toByteArray could return a truncated stream.
            os.flush();

            data = out.toByteArray();

        }catch (IOException e) {
            Log.e("SaveGame", "getBytes Ex1 " + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e("SaveGame", "getBytes Ex2 " + e);
                }
            }
            if (out != null ) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("SaveGame", "getBytes Ex3 " + e);
                }
            }
        }
        // This is null when serialization threw, so callers must check it before storing the
        // result.
        return data;
    }

    //Se reconstruye la partida a partir del array de bytes (null si falla)
    public static SaveGame fromBytes(byte[] data) {
        SaveGame saveGame = null;
        ObjectInputStream is = null;
        ByteArrayInputStream in = null;

        try {
            in = new ByteArrayInputStream(data);
            is = new ObjectInputStream(in) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Every class descriptor in the stream passes through here before its class is
                    // loaded. Only SaveGame and the JVM names of int[], float[] and long[] are
                    // allowed, which covers every field type this class declares.
                    String name = desc.getName();
                    if (!SaveGame.class.getName().equals(name)
                            && !"[I".equals(name)
                            && !"[F".equals(name)
                            && !"[J".equals(name)) {
                        // InvalidClassException is an IOException, so the catch below logs it and
                        // the method returns null.
                        throw new InvalidClassException(name, "Clase no permitida en partida guardada");
                    }
                    return super.resolveClass(desc);
                }
            };
            // If the top-level object is an allowed array rather than a SaveGame, the cast throws
            // ClassCastException, which is not caught here.
            saveGame = (SaveGame) is.readObject();
        } catch (IOException e) {
            Log.e("SaveGame", "bytesToSaveGame Ex1 " + e);
        } catch (ClassNotFoundException e) {
            Log.e("SaveGame", "bytesToSaveGame Ex2 " + e);
        } finally {
            if (in != null ) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("SaveGame", "bytesToSaveGame Ex3 " + e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("SaveGame", "bytesToSaveGame Ex4 " + e);
                }
            }
        }
        Log.v("SaveGame", "bytesToSaveGame " + saveGame);
        return saveGame;
    }

    //Se suma a esta partida lo que otra ha cambiado desde base: los contadores suben lo mismo, se
    //queda la mejor puntuación y la mejor posición, y las rachas son las de la otra
    public void addChanges(SaveGame changed, SaveGame base) {
        // Only the difference is added. For example, with this at 10, base at 4 and changed at 7,
        // the result is 10 + (7 - 4) = 13, so progress made in this copy since base is kept too.
        correctAnswers += changed.correctAnswers - base.correctAnswers;
        wrongAnswers += changed.wrongAnswers - base.wrongAnswers;
        for (int i = 0; i < 4; i++) {
            gamesPlayed[i] += changed.gamesPlayed[i] - base.gamesPlayed[i];
            totalPoints[i] += changed.totalPoints[i] - base.totalPoints[i];
            timePlayed[i] += changed.timePlayed[i] - base.timePlayed[i];
            // Best scores are maxima, not sums, so taking the larger value cannot count a score
            // twice.
            bestScores[i] = Math.max(bestScores[i], changed.bestScores[i]);
            // 0 is no rank yet, and a lower rank is better
            if (bonusD[i] == 0 || (changed.bonusD[i] != 0 && changed.bonusD[i] < bonusD[i]))
                bonusD[i] = changed.bonusD[i];
            // Streaks are overwritten with changed's value rather than summed, so this copy's own
            // streak is dropped.
            streakByPlayer[i] = changed.streakByPlayer[i];
        }
        for (int i = 0; i < 7; i++) {
            categoryCorrect[i] += changed.categoryCorrect[i] - base.categoryCorrect[i];
            categoryWrong[i] += changed.categoryWrong[i] - base.categoryWrong[i];
            streakByCategory[i] = changed.streakByCategory[i];
        }
        // The solo win count is taken from changed, not merged by delta.
        soloWins = changed.soloWins;
        jokerState[0] = Math.max(jokerState[0], changed.jokerState[0]);
        jokerState[1] += changed.jokerState[1] - base.jokerState[1];
    }

}
