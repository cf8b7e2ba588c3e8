/*
 * Applies the same MHz, KHz or Hz scaling as FrequencyString but keeps many more digits after the
 * point, so the text can be long. The string is fixed in the constructor; the int and long
 * constructors share the long path and the double constructor its own, with the same thresholds.
 */
package org.ti.clockTreeTool.view.misc;

/*
 * CUT => no joke, many chars after the "."
 */
public class FrequencyStringCut {
	private final String strFrequency;
	
	/**
	 * The cast picks the long overload.
	 */
	public FrequencyStringCut(int _freq){
		strFrequency = getFrequencyStringCut((long)_freq);
	}
	
	public FrequencyStringCut(double _freq){
		strFrequency = getFrequencyStringCut(_freq);
	}
	
	public FrequencyStringCut(long _freq){
		strFrequency = getFrequencyStringCut(_freq);
	}
	
	public String getFrequencyStringCut(){
		return strFrequency;
	}
	
	/*
	 * CUT last digits
	 */
	private String getFrequencyStringCut(double frequency) {
        String val = "";
        String scale = "";
        double value = 0;
        // Strict comparisons: a value of exactly 1000000 ends up as "1000.0 KHz", and anything at
        // or below 1000, including zero and negatives, stays in Hz.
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
        val = Double.toString(value); 	 
        val = cutDecimalDigitsCut(val);
        val = val + scale;
        return val;
	}
	
	private String getFrequencyStringCut(long frequency) {
        String val = "";
        String scale = "";
        double value = 0;
        // The long is promoted to double for the division, so 2500 gives 2.5 and "2.5 KHz" rather
        // than a truncated integer.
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
        val = Double.toString(value); 	 
        val = cutDecimalDigitsCut(val);
        val = val + scale;
        return val;
	}
	
	@SuppressWarnings("unused")
	private String getFrequencyString(double frequency) {
        String val = "";
        String scale = "";
        double value = 0;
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
        val = cutDecimalDigitsCut(val);
        val = val + scale;
        return val;
	}
	
	/**
	 * Keeps at most 18 digits after the point; e.g. 12.345678 is kept whole and gives "12.345678
	 * MHz" for 12345678 Hz.
	 */
	private String cutDecimalDigitsCut(String _valStr){
		// the '.' itself counts towards maxAfterDigits
		int maxAfterDigits = 19, afterDigits = 0;
		boolean start = false;
		char[] carArray = _valStr.toCharArray();
		String retString = "";		
		for (int i=0; i<_valStr.length(); i++){
			if (carArray[i] == '.') start = true;
			if (start) afterDigits++;
			retString = retString + carArray[i];
			if (afterDigits == maxAfterDigits) break;
		}
		return retString;
	}

}
