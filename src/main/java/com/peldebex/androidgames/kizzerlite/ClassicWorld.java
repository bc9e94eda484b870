package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import com.peldebex.androidgames.platform.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * One game of classic mode. update advances in fixed 0.01 s ticks, and each question runs until it
 * is answered, invalidated, saved by the lifeline or timed out.
 */
public class ClassicWorld {
	
    public boolean gameOver = false;
    public int score = 0;
    
    public int level = 0;
    
    public int points = 0;
    public int invalidCount = 0;
    
    public Question question;
    public Database database;
    float elapsed = 0;
    public boolean correct = false;
    public boolean wrong = false;
    public int ticks = 0;
    public boolean invalidated = false;
    public boolean saved = false;
    public Gauge timer;
    public List<Integer> recentIds = new ArrayList<Integer>();
    
    static float tickLength = 0.01f;
    
    // Tiempos de partida
    
    public long startTime; // Tiempo (en milisegundos) en el que comienza el juego
    public long bonusTime = 0; // Tiempo (en segundos) que sumamos a la ecuación del tiempo de partida
    
    // Nuevos récords
    
    public boolean newRecord = false;
    
    public boolean lifelineAvailable;
    public int mode = 0;
    
    public ClassicWorld(Database database) {
    		this.database = database;
    		question = new Question(database, 0);
        
    		// Temporizador de 100 unidades que baja de 1 en 1
        timer = new Gauge(100, 1); 
        
        // El comodín está disponible si quedan comodines guardados, o bien si están activados en los ajustes
        if ((StatsManager.stats.jokerState[1] > 0) || (Settings.proVersion)) {
        		this.lifelineAvailable = true;
        } else {
        		this.lifelineAvailable = false;
        }
        
        this.startTime = System.currentTimeMillis();
        
    }
    
    public void update(float deltaTime) {
        if(gameOver)
            return;     
        
        elapsed += deltaTime;  
        
        // Time is consumed in fixed steps of tickLength and any leftover carries into the next
        // call. With 100 ticks per timer unit, each unit lasts about 1 s, so the 100-unit timer
        // lasts about 100 s.
        while(elapsed > tickLength) {  
            elapsed -= tickLength;
            
        		// correct, invalidated and saved are cleared only by nextQuestion.
        		if (correct) {
        			
        			if (!invalidated && !saved) {
            			
        				// The score for an answer is the time left, so answering with 73 units
        				// remaining adds 73 points.
        				points = timer.value;
        				score = score + points;
        				level++;
        				question.recordAnswer(question.category, true, points, 0);
        				
        					if (Settings.debugMode) {
        						Log.d("ClassicWorld", 	"Acierto, sumas " + points 
        											+ " puntos y una respuesta más.");			
        					}
        				
            			return;
            		} else if (invalidated) {
            			invalidCount++;
            				if (Settings.debugMode) {
            					Log.d("ClassicWorld", "Pregunta invalidada, no sumas puntos, van " +
            								invalidCount);
            				}
                    	return;
            			
            		} else if (saved) {
            			// A saved answer counts with the invalidated ones and ends the lifeline
            			// for the rest of the game.
            			lifelineAvailable = false;
            			StatsManager.stats.jokerState[1]--;
            			invalidCount++;
            			
            				if (Settings.debugMode) {
            					Log.d("ClassicWorld", "Pregunta salvada, no sumas puntos");
                    			return;
            				}
            			
            		}
        			return;
        			
        		} else {
        			
        			if (wrong || timer.value == 0) {
        				
        				// Si disponemos de comodín, lo usamos
        				if (wrong && lifelineAvailable && timer.value > 0) {
        					saved = true;
        					correct = true;
        					// The screen leaves Running as soon as correct is set, so the saved answer
        					// is spent in this same call, on one more tick.
        					elapsed += tickLength;
        				} else {
        				
            				// From here on, update returns at once, so the stats below are saved
            				// only once per game.
            				gameOver = true;
            				
            				question.recordAnswer(question.category, false, 0, 0);
            				
            				// Volcamos las estadisticas de la partida en StatsManager
            				saveStats();
            				
            				if (Settings.debugMode) {
            					Log.d("ClassicWorld", "Fallo, has perdido con "+ score + " puntos, nivel "
            								+ level + " y " + invalidCount + " invalidas");
            				}
    	
            				return;
        				}
        			}
        			

            		// ticks goes back to 0 after reaching 100, giving one timer unit per 100
            		// ticks.
            		ticks++;
            	
            		if (ticks == 100 && correct == false) {
            			timer.decrement();
            			// Si el tiempo es menor de 10, emitimos el sonido de aviso
            			if (Settings.soundEnabled) {
            				if (timer.value < 10) {
            					Assets.tickSound.play(1.0f);
            				}
            			}
            			
            			ticks = 0;
            		}
        		}
        			
        }
    }
    
    /**
     * Exactly one of wrong and correct ends up true.
     */
    public void checkAnswer(int selected) {
    	 
         wrong = !question.isCorrect(selected);
         correct = question.isCorrect(selected);
         
    }
    
    public int getSelected() {
        return question.getCorrectIndex();
    }
    
    public void nextQuestion() {
        // Obtenemos una nueva pregunta
        while (true) {
             
        		// Sólo consideramos las últimas 500 preguntas, para evitar repeticiones.
        		// Si pasamos de 500 limpiamos la lista de ids.
        		if (recentIds.size() == 500) {
        			recentIds.clear();
        		}
        		
            question = new Question(database, 0);
             
            // Si está contenida, buscamos otra pregunta; si no, añadimos el id a la lista y salimos del bucle
            if (!recentIds.contains(question.questionId)) {
                 recentIds.add(question.questionId);
                 break;
            }
         }
        
        // Per-question state is cleared so the next question scores and counts down from a full
        // timer.
        timer.reset();
        elapsed = 0;
        ticks = 0;
        correct = false;
        wrong = false;
        invalidated = false;
        saved = false;
    }
    
	public void saveStats() {
		
		// Sumamos una nueva partida
		StatsManager.stats.gamesPlayed[mode]++;
		
		// Sumamos los puntos de la partida
		StatsManager.stats.totalPoints[mode] = StatsManager.stats.totalPoints[mode] + score;
		
		// Comprobamos si se ha alcanzado el récord
        if (StatsManager.stats.bestScores[mode] < score)  {
        		newRecord = true;
            StatsManager.stats.bestScores[mode] = score;
        }

		// Cronometramos el contador de tiempo jugado en el modo clásico
		startTime = (System.currentTimeMillis() - startTime)/1000;
		
		StatsManager.stats.timePlayed[mode] = StatsManager.stats.timePlayed[mode] + (startTime + bonusTime);
		if (Settings.debugMode) {
			Log.v("ClassicWorld", "TIEMPO: La partida ha durado " + startTime + " + " + bonusTime);
	    }
		
	}
	
	/**
	 * This shares elapsed with update. It steps value down by 20 at most once per call, then sets
	 * it to limit once it is at or below it, e.g. limit 10: 65, 45, 25, 5, 10.
	 */
	public int decayValue(float deltaTime, int value, int limit) {
		elapsed += deltaTime;  
		if(elapsed > tickLength) {  
			elapsed -= tickLength;
			if (value > limit) {
				value = value - 20;
			} else {
				value = limit;
			}
		}
		return value;
	}
}
