/*
 * Tracks a duel between two players on one device: whose turn it is, the current category and
 * question, a countdown gauge, round and total scores and a result per category for each player.
 * update turns elapsed time, an answer or an expired timer into score, result and flag changes.
 * answer sets the answer flags, and nextQuestion and nextCategory move within a turn. switchTurn
 * hands over to the other player, and endRound either replays on a tie or ends the game through
 * endGame.
 */
package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import com.peldebex.androidgames.platform.Database;

import java.util.ArrayList;
import java.util.List;

//**************************************************************************
// CLASS: 	LocalDuelWorld
// 
//**************************************************************************
public class LocalDuelWorld {
	public boolean finished = false;
	public int selectedOption = 0;
	
	/**
	 * One logic tick is 0.01 s of frame time; 100 ticks make one timer decrement, about one per
	 * second.
	 */
	static float tickInterval = 0.01f;
	float elapsed = 0;
	public boolean answeredCorrect = false;
	public boolean answeredWrong = false;
	public int ticks = 0;
	
	public Question question;
	public Gauge timer;
	public List<Integer> usedQuestionIds = new ArrayList<Integer>();
	public Database database;
	public long startTime;
	public long bonusTime = 0;
	
	public int mode = 2;
	public int p1Score = 0;
	public int p2Score = 0;

	public int p1TotalScore = 0;
	public int p2TotalScore = 0;

	/**
	 * Indexed by category, which runs 1 to 6, so update never writes index 0; endRound clears all
	 * seven entries.
	 */
	public boolean[] p1Results = new boolean[7];
	public boolean[] p2Results = new boolean[7];
	
	public int category = 1;
	public int round = 1;

	public boolean player1Turn = true;
	public boolean turnEnded = false;
	public boolean started = false;
	public int turnStep = 1;
	//**************************************************************************
    // Constructor
	//**************************************************************************
	public LocalDuelWorld (Database database){
		this.database = database;
		this.question = new Question(this.database, category);
		this.timer = new Gauge(60,1);
	}

	//**************************************************************************
    // update
	//**************************************************************************
	public void update(float deltaTime){
		// Once finished is set, time is ignored entirely.
		if(finished) return;
		
		elapsed += deltaTime;
		// The test is strictly greater: with deltaTime 0.035 this runs three ticks and keeps 0.005
		// for the next call.
		while (elapsed > tickInterval ) {			
			elapsed -= tickInterval;
			// Answers are checked before the timer and return at once; the flags stay set until
			// nextQuestion clears them.
			if ( answeredCorrect == true){
				if(player1Turn){
					p1Score++;
					p1Results[category] = true;
					if(Settings.debugMode) Log.v("LocalDuelWorld", "J1 - Acierto en categoria " + category);
				}else{
					p2Score++;
					p2Results[category] = true;
					if(Settings.debugMode) Log.v("LocalDuelWorld", "J2 - Acierto en categoria " + category);
				}
				return;
			}
			else if ( answeredWrong == true) { 
				if(player1Turn) {
					p1Results[category] = false;
					if(Settings.debugMode) Log.v("LocalDuelWorld", "J1 - Fallo en categoria " + category);
				}else{
					p2Results[category] = false;
					if(Settings.debugMode) Log.v("LocalDuelWorld", "J2 - Fallo en categoria " + category);
				}
				return;
			}
			// A timeout marks the category as failed and, unlike a wrong answer, also ends the
			// turn.
			if(timer.value == 0){
				if(player1Turn){
					p1Results[category] = false;		
					if(Settings.debugMode) Log.v("LocalDuelWorld", "J1 - Se acabó el tiempo en categoria " + category);
				}else{
					p2Results[category] = false;
					if(Settings.debugMode) Log.v("LocalDuelWorld", "J2 - Se acabó el tiempo en categoria " + category);
				}

				turnEnded = true;
				return;
			}
			ticks++;
			if (ticks == 100 && answeredCorrect == false){			
				timer.decrement();
				if(Settings.soundEnabled && (timer.value < 10)) Assets.tickSound.play(1);
				ticks = 0; 
			}
		}
	}
	
	/**
	 * option is 1-based, as Question.isCorrect expects; exactly one of the two flags ends up true.
	 */
	public void answer (int option){
		this.answeredWrong = !question.isCorrect(option);
		this.answeredCorrect = question.isCorrect(option);

	}
	
	public int getCorrectAnswer(){
		return question.getCorrectIndex();
	}
	
	/**
	 * After a timeout (timer value 0) the current question is kept and only the per-question state
	 * resets. Otherwise questions are drawn until the id is not in usedQuestionIds, which is
	 * emptied once it holds 500 ids.
	 */
	public void nextQuestion(){
		if(timer.value != 0){
			do{
				if (this.usedQuestionIds.size() == 500) this.usedQuestionIds.clear();
				this.question = new Question(this.database, this.category);	
			}while (this.usedQuestionIds.contains(this.question.questionId));
			this.usedQuestionIds.add(this.question.questionId);
		}
		elapsed = 0;
		ticks = 0;
		answeredCorrect = false;
		answeredWrong = false;

	}
	
	/**
	 * Categories 1 to 5 step forward and count a step; after 6 the category wraps to 1 and
	 * turnEnded is set for switchTurn.
	 */
	public void nextCategory(){
		if(this.category < 6){
			this.category++;
			turnStep++;
		}else{
			this.category = 1;
			turnEnded = true;
		}
	}

	public void switchTurn(){
		if(player1Turn){
			if(Settings.debugMode) Log.v("LocalDuelWorld", "J1 - Fin de turno");
		}else{
			if(Settings.debugMode) Log.v("LocalDuelWorld", "J2 - Fin de turno");
		}

		turnEnded = false;
		player1Turn = !player1Turn;
		turnStep = 1;
		// Every turn starts at the first category with a fresh question, also after a time-out.
		category = 1;
		timer.reset();
		nextQuestion();
	}
	
	/**
	 * A tie clears results and round scores and plays another round; any other outcome sets
	 * finished, which stops update, and records the game through endGame.
	 */
	public void endRound(){
		p1TotalScore += p1Score;
		p2TotalScore += p2Score;
		
		if(p1Score == p2Score){
			round++;
			
			for(int i = 0; i < p1Results.length; i++){
				p1Results[i] = false;
			}
			
			for(int i = 0; i < p2Results.length; i++){
				p2Results[i] = false;
			}
			
			p1Score = 0;
			p2Score = 0;
			timer.reset();
			elapsed = 0;

			if(Settings.debugMode) Log.v("LocalDuelWorld", "Nueva ronda por empate");
		}else{
			finished = true;
			endGame();
			if(Settings.debugMode) Log.v("LocalDuelWorld", "Fin de partida");
		}
	}
	
	/**
	 * startTime must hold the start in milliseconds; it is overwritten with the game length in
	 * seconds, e.g. a start 90 500 ms ago gives 90, and bonusTime is added to it in the stored
	 * total.
	 */
	public void endGame(){
		StatsManager.stats.gamesPlayed[this.mode]++;
		
		startTime = (System.currentTimeMillis()-startTime)/1000;
		StatsManager.stats.timePlayed[mode] += (startTime+bonusTime);
		
		if(Settings.debugMode) Log.v("LocalDuelWorld", "TIEMPO: La partida ha durado " + startTime + " + " + bonusTime);
	}
		
	//**************************************************************************
    // decayValue - Animaciones generales
	//**************************************************************************
	public int decayValue (float deltaTime, int value, int limit){
		// Uses the same elapsed as update. When a tick has built up and value is above limit it
		// returns value minus 20 (100 gives 80); with a tick otherwise it returns limit, and with
		// no tick it returns value itself.
		elapsed += deltaTime;
		if (elapsed > tickInterval ) {			
			elapsed -= tickInterval;
			if(value > limit) limit = value-20;
		} else{
			limit = value;
		}
		
		return limit;
	}
}
