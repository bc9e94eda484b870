/*
 * Holds an integer that counts down from its starting value. update drains it by step once per 0.2
 * seconds of accumulated frame time, decrement, add and subtract change it directly, and reset
 * restores the starting value.
 */
package com.peldebex.androidgames.kizzerlite;

public class Gauge {
	
	public int maxValue;
	public int value;
	public int step;
	float accumulator = 0;
	static float tickLength = 0.2f;
	
	public Gauge(int initialValue, int step) {
		this.maxValue = initialValue;
		this.value = initialValue;
		this.step = step;
	}
	
	public void reset() {
		this.value = maxValue;
	}
	
	public void decrement() {
		if (value > 0) {
			this.value = value - this.step;
		}
	}
	
    public void update(float deltaTime) {   
    	
        accumulator += deltaTime;  
        // A long frame spends several 0.2 s slices at once: a 0.5 s frame removes two steps and
        // keeps 0.1 s in the accumulator.
        while(accumulator > tickLength) {  
            accumulator -= tickLength;
        if (value > 0) {
        	this.value = value - this.step;
        }
        	
        }
    }
    
    public void empty() {
		this.value = 0;
	}
    
    public void add(int points) {
    		if ((this.value + points) > 100) {
    			this.value = 100;
    		} else {
    			this.value = this.value + points;
    		}
    }
    
    public void subtract(int points) {
    		if ((this.value - points) < 0) {
    			this.value = 0;
    		} else {
    			this.value = this.value - points;
    		}
    }
	

}
