package com.melverio.game.ui;

public class DigitUtil {

    public static int fillDigits(int num, int[] digits){
		return fillDigits(num, digits, digits.length);
	}
    
    // Writes the decimal digits of num right-aligned into the first count slots
    // and returns the index of the leading digit
    public static int fillDigits(int num, int[] digits, int count){
		int position = count - 1;
		
		int digit = num % 10;
		
		digits[position] = digit;
		
		num -= digit;
		
		int place = 10;
		int nextPlace = 100;
		
		position--;
		
		// Example: 305 with count 5 fills slots 4, 3, 2 with 5, 0, 3 and returns 2; earlier slots
		// stay untouched.
		while(position >= 0 && num >= place){
			digit = num % nextPlace;
			
			digits[position] = digit / place;
			
			position--;
			
			num -= digit;
			
			place = nextPlace;
			
			nextPlace *= 10;
		}
		return position + 1;
	}
	
}
