/*
 * Loads one question with three answers from the questions table for a category and places the
 * answers by rotation from a random start slot. Indexes are 0-based inside the class, while
 * isCorrect and getCorrectIndex use 1-based options. recordAnswer updates the shared answer
 * statistics in StatsManager.stats.
 */
package com.peldebex.androidgames.kizzerlite;

import android.database.Cursor;
import android.util.Log;

import com.peldebex.androidgames.platform.Database;

import java.util.Random;

//**************************************************************************
// CLASS: Question
//**************************************************************************
public class Question {
	public String questionText;
	public String[] answers = new String[3];
	public int correctIndex;
	public int category;
	public int questionId;
	
	//**************************************************************************
    // Constructor
	//**************************************************************************
	public Question (Database database, int category){
		Random r = new Random(System.currentTimeMillis());
		// slot is the slot that receives the correct answer, one of 0 to 2.
		int slot = r.nextInt(3) ;
		
		// si no se especifica categoria, se genera una categoria aleatoriamente
		if (category == 0){
			category = r.nextInt(6) + 1;
		} 
		this.category = category;
		
		if(Settings.debugMode) Log.v("Question", "Categoria " + category);
		
		// obtener pregunta de la categoria indicada
		Cursor cursor = database.query("SELECT * FROM questions WHERE categoria = "+category);
		// Picks a random row; if the category has no rows, nextInt(0) throws
		// IllegalArgumentException.
		cursor.moveToPosition(r.nextInt(cursor.getCount()));
		this.questionText = cursor.getString(cursor.getColumnIndex("pregunta"));
		this.questionId = cursor.getInt(cursor.getColumnIndex("_id"));
		if(Settings.debugMode){
			// In debug mode the id is appended to the text that is shown.
			this.questionText += " ("+this.questionId+")"; 
			Log.d("Question", "Pregunta "+this.questionId+" / "+this.questionText);
		}
		
		// obtener las respuestas generando una aleatoria de forma secuencial
		for (int i = 3; i < 6; i++){
			// Columns 3 to 5 hold the answers, column 3 being the correct one, and they fill
			// consecutive slots that wrap after 2. With slot 2, column 3 goes to slot 2, column 4
			// to 0 and column 5 to 1, so correctIndex is 2.
			this.answers[slot] = cursor.getString(i);	
			if(i == 3) this.correctIndex = slot;
			if(Settings.debugMode) Log.v("Question", "Respuesta " + slot + " es " + this.answers[slot]);
			slot = nextAnswerIndex(slot);
		}
		
		cursor.close();
	}
	
	//**************************************************************************
    // isCorrect
	//**************************************************************************		
	public boolean isCorrect(int selectedOption){
		// selectedOption is 1-based: with correctIndex 2, only option 3 is correct.
		return selectedOption == correctIndex+1;
	}
	
	//**************************************************************************
    // getCorrectIndex
	//**************************************************************************
	public int getCorrectIndex(){
		return correctIndex +1;
	}
	
	//**************************************************************************
    // nextAnswerIndex
	//**************************************************************************
	public int nextAnswerIndex(int index){
		if(index == 2){
			return 0;
		}else{
			return index + 1;
		}
	}
	
	//**************************************************************************
    // recordAnswer
	//**************************************************************************
	public void recordAnswer(int category, boolean rightAnswer, int player, int mode){
		// A right answer adds to the totals and the category count, extends the category streak in
		// mode 1, and extends the mode streak when player is 98 or more, otherwise resetting it. A
		// wrong answer adds to the wrong counters, clears the category streak in mode 1 and calls
		// StatsManager.resetStats.
		if(rightAnswer) {
	    	StatsManager.stats.correctAnswers++;
	    	StatsManager.stats.categoryCorrect[category]++;
	    	
	    	if(mode == 1){
				StatsManager.stats.streakByCategory[category]++;
			}
			if(player >= 98){
				StatsManager.stats.streakByPlayer[mode]++;
				
			}else{
				StatsManager.stats.streakByPlayer[mode] = 0;
			}
        }else{
	    	StatsManager.stats.wrongAnswers++;
	    	StatsManager.stats.categoryWrong[category]++;	
	    	if(mode == 1){
	    		StatsManager.stats.streakByCategory[category] = 0;	
	    	}
	    	StatsManager.resetStats();
        }
	}
}
