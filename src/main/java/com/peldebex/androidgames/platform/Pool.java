/*
 * Recycles objects: obtain returns the most recently freed object, or a new one from the factory
 * when none is free.
 */
package com.peldebex.androidgames.platform;

import java.util.ArrayList;
import java.util.List;

public class Pool<T> {
	public interface Factory<T> {
		public T create();
	}
	private final List<T> freeObjects;
	private final Factory<T> factory;
	private final int maxSize;
	
	public Pool(Factory<T> factory, int maxSize){
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList<T>(maxSize);
		
	}
	
	public T obtain(){
		T object;
		
		if(freeObjects.size() == 0)
			object = factory.create();
		else
			object = freeObjects.remove(freeObjects.size() -1);
		
		return object;
	}
	
	public void free(T object){
		// Once maxSize objects are held, further frees are dropped. With maxSize 0 nothing is
		// kept.
		if(freeObjects.size() < maxSize)
			freeObjects.add(object);
	}
}
