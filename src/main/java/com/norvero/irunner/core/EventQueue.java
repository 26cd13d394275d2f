/*
 * Holds timed events in a 30-slot ring of parallel start, end and kind arrays: push writes at the
 * advanced head, while the getters and pop work at tail, where kind 0 means empty.
 */
package com.norvero.irunner.core;

public class EventQueue {
	private float[] starts;
	private float[] ends;
	private int[] kinds;
	private int head;
	private int tail;
	
	private GameWorld game;
	
	public EventQueue(GameWorld game) {
		starts = new float[30];
		ends = new float[30];
		kinds = new int[30];
		this.game = game;
		head = 0;
		// Tail one past head makes the first push land in slot 1, the slot the getters read.
		tail = 1;
		
		for (int i=0; i<30; i++) {
			kinds[i] = 0;
		}
		
		ends[0] = 0;
	}
	
	public void reset() {
		for (int i=0; i<30; i++) {
			kinds[i] = 0;
		}
		
		ends[0] = 0; 
		head = 0;
		tail = 1; 
	}
	
	public void push(float start, float end, int kind) {
		head++;
		head %= 30;
		
		starts[head] = start;
		ends[head] = end;
		kinds[head] = kind;
	}
	
	public void pop() {
		kinds[tail] = 0;
		
		if (head != tail) {
			//only advance if there's anything in the queue
			tail++;
			tail %= 30;
		}
	}
	
	public float getStart() {
		return starts[tail];
	}
	
	public float getEnd() {
		return ends[tail];
	}
	
	public int getKind() {
		return kinds[tail];
	}
}
