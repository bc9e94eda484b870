/*
 * Keeps global game configuration in static fields shared by the screens, and saves only
 * soundEnabled, to a file named Settings through the platform FileIO. saveSettings writes the
 * value as the text true or false, and loadSettings reads the first line back.
 */
package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import com.peldebex.androidgames.platform.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {
    public static boolean debugMode = false;
    //Datos del juego
    public static int boardSize = 10;
    public static int tileSize = 75;

    public static boolean adsEnabled = true;

    public static boolean proVersion = false;
    public static int counter = 0;

    public static int boardColor = -13421773;
    /**
     * drawBoard in ScoringMenuScreen picks indices 0 to 5 at random, so this array needs at least
     * six entries. None may be 0, because a 0 cell counts as unfilled and gets a new colour on the
     * next draw.
     */
    public static int[] tileColors = new int[]{-10047438, -65997, -288510, -121070, -7994961, -16627714};

    public static String version = "v3.5.09";

    public static boolean paused = false;

    public static boolean soundEnabled = true;

    //Datos del jugador
    public static String playerName = "";
    public static String playerId = "";

    public static void saveSettings(FileIO fileIO){
        BufferedWriter out = null;

        try {
            out = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile("Settings")));
            out.write(Boolean.toString(soundEnabled));
        } catch (IOException e) {
            Log.e("Settings","Error escribiendo fichero Settings");
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Log.e("Settings","Error cerrando fichero Settings");
            }
        }
    }

    public static void loadSettings(FileIO fileIO){
        BufferedReader in = null;

        try {
            in = new BufferedReader(new InputStreamReader(fileIO.readFile("Settings")));

            // Boolean.parseBoolean returns true only for the text true in any letter case. An
            // empty file yields a null line, which parses as false and turns sound off.
            soundEnabled = Boolean.parseBoolean(in.readLine());

        } catch (IOException e) {
            // When reading throws IOException, soundEnabled keeps its current value, which is true
            // by default.
            Log.i("Settings","Fichero Settings no encontrado");
        } catch (NumberFormatException e) {
            Log.e("Settings","Error en contenido de fichero Settings");
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                Log.e("Settings","Error cerrando fichero Settings");
            }
        }
    }
}
