/*
 * Turns a frequency in hertz into display text with a unit: the value is scaled to MHz, KHz or Hz,
 * printed with Double.toString and cut to one digit after the point, and the text is built once in
 * the constructor and only read afterwards.
 */
package org.ti.clockTreeTool.view.misc;

public class FrequencyString {
	private String strFrequency;
	
	public FrequencyString(int _freq){
		strFrequency = getFrequencyString((long)_freq);
	}
	
	public FrequencyString(double _freq){
		strFrequency = getFrequencyString(_freq);
	}
	
	public FrequencyString(long _freq){
		strFrequency = getFrequencyString(_freq);
	}
	
	public String getFrequencyString(){
		return strFrequency;
	}
	
	private String getFrequencyString(double frequency) {
        String val = "";
        String scale = "";
        double value = 0;
        // The tests are strict, so exactly 1000000 becomes "1000.0 KHz" and exactly 1000 becomes
        // "1000.0 Hz"; zero and negative values stay in Hz.
        if (frequency / 1000000.0 > 1.0) {
        	value = frequency / 1000000.0;
        	scale = " MHz";
        } else if (frequency / 1000.0 > 1.0) {
        	value = frequency / 1000.0;
        	scale = " KHz";
        } else {
        	value = frequency;
        	scale = " Hz";
        }
        val = Double.toString(value); 	  // 12.0
        val = cutDecimalDigits(val);
        val = val + scale;
        return val;
	}
	
	private String getFrequencyString(long frequency) {
        String val = "";
        String scale = "";
        double value = 0;
        if (frequency / 1000000.0 > 1.0) {
        	value = frequency / 1000000.0;
        	scale = " MHz";
        } else if (frequency / 1000.0 > 1.0) {	// floating-point division
        	value = frequency / 1000.0;
        	scale = " KHz";
        } else {
        	value = frequency;
        	scale = " Hz";
        }
        val = Double.toString(value); 	  // 12.0
        val = cutDecimalDigits(val);
        val = val + scale;
        return val;
	}
	
	
	/**
	 * Copies characters up to and including the first one after the point, e.g. 12.345678 (from
	 * 12345678 Hz) gives "12.3"; a string with no point is returned whole.
	 */
	private String cutDecimalDigits(String _valStr){
		// the '.' itself counts towards maxAfterDigits
		int maxAfterDigits = 2, afterDigits = 0;
		boolean start = false;
		char[] carArray = _valStr.toCharArray();
		String retString = "";		// 12.2345464564564 => 12.2
		for (int i=0; i<_valStr.length(); i++){
			if (carArray[i] == '.') start = true;
			if (start) afterDigits++;
			retString = retString + carArray[i];
			if (afterDigits == maxAfterDigits) break;
		}
		return retString;
	}

}
