/*
 * Writes a comma-separated clock frequency report from a nested log map to a text file.
 * dumpFrequencies opens the file and passes the writer to dumpFrequenciesClocks, then closes it.
 * An IOException is shown in an error dialog. The log's "PASSED" entry maps instance name to clock
 * name to a list holding the maximum frequency, current frequency and status. excludeModules turns
 * a WARNING into CAUTION for the instances it lists.
 */
package org.ti.clockTreeTool.RegisterDump;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Generates FrequencyAnalyzer error log to text file.
 *
 */
public class FrequencyAnalyzerDump {
  ArrayList sourceBlocks;
	
  public static final int csvFormat = 3;
  
  private LinkedHashMap log;
  LinkedHashMap excludeModules;
	
  /**
   * When _log is null, neither field is set, so both maps stay null.
   */
  public FrequencyAnalyzerDump(LinkedHashMap _log, LinkedHashMap _excludeModules) {
    // Initialize properties. Use obj in argument if not null.
    if (_log != null) {
      log = _log;
      excludeModules = _excludeModules;
    }
  }

  public boolean dumpFrequencies(String _fileName, int _format, String _deviceName) {
    // Open output dump text file, overwrite contents
    if (_format != -1) {
      try {
	FileWriter writer;
	writer = new FileWriter(_fileName);
	try {
	  dumpFrequenciesClocks(writer);
	} finally {
	  // Closing in finally releases the file even when writing throws partway.
	  writer.close();
	}
      } catch (IOException e) {
	JOptionPane.showMessageDialog(new JFrame(), e.toString(), "ERROR", JOptionPane.ERROR_MESSAGE );
	e.printStackTrace();
      }
    }
	
    return false;
  }

  /**
   * Writes frequencies currently set for each clock of all blocks to text file.
   *
   * @param _writer open text file object
   * @throws IOException 
   */
  private void dumpFrequenciesClocks(FileWriter _writer) throws IOException {
    Set<String> keys;
    LinkedHashMap linkedObj,linkedObj1;
    ArrayList freqsData;
    Long maxFreq,currFreq;
    double dmaxFreq,dcurrFreq;
    String keyName,testFailedMsg,testStatus,clockName,moduleName;
    int ctr,ctr1;

    // Without a PASSED entry, no header or rows are written, but FileWriter has already created or
    // emptied the file.
    if (log.containsKey("PASSED")){
      linkedObj = (LinkedHashMap) log.get("PASSED");
      keys=linkedObj.keySet();
      ctr = 0;
      _writer.write("Instance Name, Status, PRCM Clock Name, Max. Clock Allowed (MHz), Current Clock Running (MHz), Comments\n");
      for (String key : keys) {
	keyName = key;
	linkedObj1 = (LinkedHashMap) linkedObj.get(key);
	Set<String> keys1=linkedObj1.keySet();
	ctr1=0;
	for (String key1 : keys1) {
	  clockName = key1;
	  _writer.write(keyName + ", ");
	  freqsData=(ArrayList) linkedObj1.get(key1);
	  // Slot 3 selects the status: ERROR, then WARNING, and any other value counts as OK.
	  if (freqsData.get(3).equals("ERROR") ){
	    testStatus = "ERROR";
	    testFailedMsg = "Clock is running higher than max supported frequency.";
	  } else if (freqsData.get(3).equals("WARNING")) {
	    // The check uses the instance name, so every clock of a listed instance gets CAUTION.
	    if (excludeModules.containsKey(key)) {
	      testStatus = "CAUTION";
	      testFailedMsg = "Clock is part number/opp specific. Must manually check in Data Manual.";
	    } else {
	      testStatus = "WARNING";
	      testFailedMsg = "Clock not found in Data Manual";
	    }
	  } else {
	    testStatus = "OK";
	    testFailedMsg = "Clock is running within min-max supported frequency.";
	  }
	  _writer.write(testStatus + ", ");
	  _writer.write(clockName + ", ");
	  if (freqsData.get(1)!= "NA") {
	    maxFreq=((Long)  freqsData.get(1)); // In Hz
	    // Dividing Hz by 1E06 gives MHz, e.g. 200000000 becomes 200.0.
	    dmaxFreq = maxFreq.longValue()/1E06; // In MHz
	    // Longer lists print slot 4 first, with the computed MHz value in parentheses after it.
	    if (freqsData.size()>4){
	      _writer.write(Double.toString(((Double)freqsData.get(4)).doubleValue()) + " (" + Double.toString(dmaxFreq) + ")" + ", ");
	    } else {
	      _writer.write(Double.toString(dmaxFreq) + ", ");
	    }
	  } else {
	    _writer.write("N/A" + ", ");
	  }
	  currFreq=((Long)  freqsData.get(2)); // In Hz
	  dcurrFreq = currFreq.longValue()/1E06; // In MHz
	  if (freqsData.size()>4){
	    _writer.write(Double.toString(((Double)freqsData.get(5)).doubleValue()) + " (" + Double.toString(dcurrFreq) + ")"+ ", ");
	  } else{
	    _writer.write(Double.toString(dcurrFreq) + ", ");
	  }
	  _writer.write(testFailedMsg + "\n");
	  ++ctr1;
	}
	++ctr;
      }
    }
  }
}
