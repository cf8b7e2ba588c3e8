/*
 * Shows a Swing window that lists the clock-frequency check results for each module and saves them
 * to a CSV file. The caller passes two result maps, one exact and one rounded, to the constructor
 * and then calls createLogWindow, which picks one map as workDB and draws its "PASSED" entries.
 * The Options menu items re-enter createLogWindow with the other flag after clearing subPanel, so
 * workDB always follows the displayed mode. The File Save item hands workDB and the excludeModules
 * set to FrequencyAnalyzerDump, using the path chosen in getFileName once getFileFormat has
 * accepted it.
 */
package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

import org.ti.clockTreeTool.RegisterDump.FrequencyAnalyzerDump;
import org.ti.clockTreeTool.RegisterDump.csvFilter;

public class FrequencyAnalyzer_View extends JFrame implements ActionListener {

	/**
	 * Exact (unrounded) results, shown when createLogWindow is called with false.
	 */
	private 	LinkedHashMap<String, LinkedHashMap<String,ArrayList>> log;
	/**
	 * Rounded results, shown when createLogWindow is called with true.
	 */
	private 	LinkedHashMap<String, LinkedHashMap<String,ArrayList>> logRounded;
	/**
	 * Map currently on screen; the Save action writes this one, so it must be set by
	 * createLogWindow before Save is used.
	 */
	private 	LinkedHashMap<String, LinkedHashMap<String,ArrayList>> workDB;
	private 	ImageIcon imageERROR;
	private 	ImageIcon imageWARNING;
	private 	ImageIcon imageCAUTION;
	private 	ImageIcon imageOK;
	/**
	 * Directory that the last save dialog ended in, reused as the starting directory of the next
	 * dialog; null on the first save.
	 */
	private 	File selectedDirectory;
	private 	String directory;
	/**
	 * Content panel held inside scrPane; it is emptied and refilled each time the rounding mode
	 * changes.
	 */
	private 	JPanel subPanel;
	private 	JScrollPane scrPane;
	/**
	 * Module names whose WARNING rows are shown with the caution icon instead of the warning icon.
	 */
	private 	LinkedHashMap<String,Boolean> excludeModules;
	
	public FrequencyAnalyzer_View(LinkedHashMap<String, LinkedHashMap<String,ArrayList>> _log, LinkedHashMap<String, LinkedHashMap<String,ArrayList>> _logRounded){
		this.imageERROR = new ImageIcon(getClass().getResource("images/error.png"));
		this.imageWARNING = new ImageIcon(getClass().getResource("images/warning.png"));
		this.imageCAUTION = new ImageIcon(getClass().getResource("images/caution.png"));
		this.imageOK = new ImageIcon(getClass().getResource("images/ok.png"));
		this.excludeModules = new LinkedHashMap<String,Boolean>();
        this.setTitle("Clock Tree Tool Frequency Analyzer");
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/TI_logo.png")));
        // excludeModules must exist before this call, because setExcludeModules fills that map.
        this.setExcludeModules();
		this.log = _log;
		this.logRounded = _logRounded;
		this.workDB = new LinkedHashMap<String, LinkedHashMap<String,ArrayList>>();
		this.subPanel = new JPanel();
		this.scrPane = new JScrollPane(this.subPanel);
		// Sizes the window to half the screen and offsets it by a quarter, which centres it; a
		// 1920x1080 screen gives a 960x540 window at (480, 270).
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        int width   = screenDim.width >> 1;
        int height  = screenDim.height >> 1;
        int x  = screenDim.width >> 2;
        int y  = screenDim.height >> 2;
        this.setBounds(x, y, width, height);
	}
	public void createLogWindow(boolean _isRounded){
		
		// Keeps tooltips up for 5,000,000 ms (about 83 minutes), so the long status messages stay
		// readable while the mouse rests on a row.
		ToolTipManager.sharedInstance().setDismissDelay(5000000);
		this.subPanel.setLayout(new BorderLayout());
		
		JMenuBar menuBar = new JMenuBar();
		JMenu menuFile = new JMenu("File");
		JPanel menuContainer = new JPanel();
		menuContainer.setLayout(new BorderLayout());
		
		JMenuItem saveFile = new JMenuItem("Save");
		saveFile.setToolTipText("Save the current analyzed configuration to a csv file.");
		saveFile.addActionListener(this);
		saveFile.setActionCommand("saveFile");
		menuFile.add(saveFile);
		
		menuBar.add(menuFile);
		
		JMenu menuOptions = new JMenu("Options");
		JMenuItem menuRoundOn = new JMenuItem("Frequency rounding On");
		menuRoundOn.setToolTipText("Round the compared and max frequencies to a common decimal place, then compare the results.");
		menuRoundOn.addActionListener(this);
		menuRoundOn.setActionCommand("RoundOn");
		JMenuItem menuRoundOff = new JMenuItem("Frequency rounding Off");
		menuRoundOff.setToolTipText("Hard compare max vs current running frequency.");
		menuRoundOff.addActionListener(this);
		menuRoundOff.setActionCommand("RoundOff");
		menuOptions.add(menuRoundOn);
		menuOptions.add(menuRoundOff);
		
		menuBar.add(menuOptions);
		
		menuContainer.add(menuBar,BorderLayout.NORTH);
		
		JPanel headingContainer = new JPanel();
		GridBagLayout layoutHeading = new GridBagLayout();
		headingContainer.setLayout(layoutHeading);
		headingContainer.setBackground(Color.WHITE);
		GridBagConstraints hc = new GridBagConstraints();
		// The five headings share one constraints object; gridx is stepped after each add to lay
		// them out in a single row, with gridy fixed at 0.
		hc.gridy = 0;
		hc.gridx = 0;
		hc.insets = new Insets(0,0,0,0);
		hc.anchor = GridBagConstraints.NORTHWEST;
		JLabel moduleHeading = new JLabel("Instance Name");
		JLabel maxHeading = new JLabel("<html>Max. Clock<br />Allowed (MHz)</html>");
		JLabel currHeading = new JLabel("<html>Current Clock<br />Running (MHz)</html>");
		JLabel iconHeading = new JLabel("                   Status");
		JLabel clockHeading = new JLabel("PRCM Clock Name");
		moduleHeading.setFont(new Font("default", Font.BOLD, 14));
		moduleHeading.setPreferredSize(new Dimension (200,40));
		iconHeading.setFont(new Font("default", Font.BOLD, 14));
		iconHeading.setPreferredSize(new Dimension (200,40));
		clockHeading.setFont(new Font("default", Font.BOLD, 14));
		clockHeading.setPreferredSize(new Dimension (200,40));
		maxHeading.setFont(new Font("default", Font.BOLD, 14));
		maxHeading.setPreferredSize(new Dimension (200,40));
		currHeading.setFont(new Font("default", Font.BOLD, 14));
		currHeading.setPreferredSize(new Dimension (200,40));
		moduleHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		maxHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		currHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		iconHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		clockHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		headingContainer.add(moduleHeading,hc);
		hc.gridx++;
		headingContainer.add(iconHeading,hc);
		hc.gridx++;
		headingContainer.add(clockHeading,hc);
		hc.gridx++;
		headingContainer.add(maxHeading,hc);
		hc.gridx++;
		headingContainer.add(currHeading,hc);
		subPanel.add(headingContainer,BorderLayout.NORTH);
		//****************Display PASSED clocks***********************
		if(_isRounded){
			// The rounding flag picks the source map, and the menu item for the mode already shown
			// is disabled so that only the other mode can be chosen.
			this.workDB = this.logRounded;
			menuRoundOff.setEnabled(true);
			menuRoundOn.setEnabled(false);
		}else{
			this.workDB = this.log;
			menuRoundOff.setEnabled(false);
			menuRoundOn.setEnabled(true);
		}
		// Only the "PASSED" entry is drawn; if it is missing, the window shows the headings alone.
		if(this.workDB.containsKey("PASSED")){
			// The declared value type of workDB is one map level, but the "PASSED" value is used
			// as module -> clock -> data, so it is cast through the raw type.
			LinkedHashMap<String, LinkedHashMap<String,ArrayList>> passed = 
				(LinkedHashMap<String, LinkedHashMap<String,ArrayList>>)(LinkedHashMap)this.workDB.get("PASSED");
			Set<String> keysPassed = passed.keySet();
			JPanel passedContainer = new JPanel();
			GridBagLayout layout = new GridBagLayout();
			passedContainer.setLayout(layout);
			passedContainer.setBackground(Color.WHITE);
			// Row index for passedContainer: each module takes one row, with its name in column 0
			// and a nested panel of its clocks in column 1.
			int ctrRows = 0;
			//Iterate for every module in PASSED Table
			for(String moduleName : keysPassed){
				//---------------------Create Module Name Label---------------------------
				JLabel moduleNameLabel = new JLabel(moduleName);
				moduleNameLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
				moduleNameLabel.setPreferredSize(new Dimension (200,20));
				GridBagConstraints c = new GridBagConstraints();
				c.gridy = ctrRows;
				c.gridx = 0;
				c.insets = new Insets(0,0,0,0);
				c.anchor = GridBagConstraints.NORTHWEST;
				passedContainer.add(moduleNameLabel,c);
				//----------------------------------------------------------------------
				//****************For each clock driving this module**********************
				//---------------------Create Clock Data Labels---------------------------
				LinkedHashMap<String,ArrayList> clockNames = passed.get(moduleName);
				Set<String> clockNamesKeys = clockNames.keySet();
				GridBagLayout clockLayout = new GridBagLayout();
				GridBagConstraints cc = new GridBagConstraints();
				JPanel clockContainer = new JPanel(clockLayout);
				clockContainer.setBackground(Color.WHITE);
				int ctrClockRows = 0;
				for(String clockName : clockNamesKeys){
					cc.gridy = ctrClockRows;
					cc.gridx = 0;
					cc.fill = GridBagConstraints.VERTICAL;
					cc.anchor = GridBagConstraints.NORTHWEST;
					// Clock data layout as used here: index 1 is the max frequency in Hz (a Long)
					// or "NA", index 2 is the current frequency in Hz (a Long), and index 3 is the
					// status text. When there are more than four entries, indexes 4 and 5 hold
					// Double values shown ahead of the raw MHz value.
					ArrayList clockData = clockNames.get(clockName);
					JLabel maxLabel;
					if(clockData.get(1)!="NA"){
						Long max = (Long)clockData.get(1);
						// Converts Hz to MHz, so a max of 200000000 is shown as 200.0, or as
						// "199.9 (200.0)" when index 4 holds 199.9.
						double maxMhz = (double)max / 1000000;
						if(clockData.size()>4){
							maxLabel = new JLabel((Double.toString((Double)clockData.get(4)))+" ("+(Double.toString(maxMhz)+")"));
						}else{
							maxLabel = new JLabel((Double.toString(maxMhz)));
						}
						
					}else{
						maxLabel = new JLabel("N/A");
					}
						
					Long curr = (Long)clockData.get(2);
					double currMhz = (double)curr /1000000;
					JLabel currLabel;
					if(clockData.size()>4){
						currLabel = new JLabel((Double.toString((Double)clockData.get(5))+ " ("+(Double.toString(currMhz)+")")));
					}else{
						currLabel = new JLabel((Double.toString(currMhz)));
					}
						
					JLabel clockNameLabel = new JLabel(clockName);
					JLabel iconLabel;
					// ERROR, then WARNING, then any other status, which falls through to OK. The
					// chosen message is set as the tooltip on all four labels of the row, so
					// hovering anywhere on the row shows it.
					if(clockData.get(3).equals("ERROR")){
						iconLabel = new JLabel(this.imageERROR);
						String okMsg = "Clock is running higher than max supported frequency.";
						iconLabel.setToolTipText(okMsg);
						clockNameLabel.setToolTipText(okMsg);
						maxLabel.setToolTipText(okMsg);
						currLabel.setToolTipText(okMsg);
					}else
						if(clockData.get(3).equals("WARNING")){
							// A WARNING for a module in excludeModules means its limit depends on
							// part number or OPP, so it is shown as a caution rather than a
							// missing-data warning.
							if(this.excludeModules.containsKey(moduleName)){
								iconLabel = new JLabel(this.imageCAUTION);
								String cautMsg = "Clock is part number/opp specific. Must manually check in Data Manual.";
								iconLabel.setToolTipText(cautMsg);
								clockNameLabel.setToolTipText(cautMsg);
								maxLabel.setToolTipText(cautMsg);
								currLabel.setToolTipText(cautMsg);
							}else{
								iconLabel = new JLabel(this.imageWARNING);
								String warnMsg = "Clock not found in Data Manual";
								iconLabel.setToolTipText(warnMsg);
								clockNameLabel.setToolTipText(warnMsg);
								maxLabel.setToolTipText(warnMsg);
								currLabel.setToolTipText(warnMsg);
							}
						}else{
							iconLabel = new JLabel(this.imageOK);
							String okMsg = "Clock is running within min-max supported frequency.";
							iconLabel.setToolTipText(okMsg);
							clockNameLabel.setToolTipText(okMsg);
							maxLabel.setToolTipText(okMsg);
							currLabel.setToolTipText(okMsg);
						}
					iconLabel.setPreferredSize(new Dimension (200,20));
					clockNameLabel.setPreferredSize(new Dimension (200,20));
					maxLabel.setPreferredSize(new Dimension (200,20));
					currLabel.setPreferredSize(new Dimension (200,20));
					// One constraints object is reused for every clock; gridx is reset to 0 at the
					// top of each iteration and stepped here to place icon, name, max and current
					// in columns 0 to 3. The 10-pixel bottom inset spaces out the clock rows.
					cc.insets = new Insets(0,0,10,0);
					clockContainer.add(iconLabel,cc);
					cc.gridx++;
					cc.insets = new Insets(0,0,10,0);
					clockContainer.add(clockNameLabel,cc);
					cc.gridx++;
					cc.insets = new Insets(0,0,10,0);
					clockContainer.add(maxLabel,cc);
					cc.gridx++;
					cc.insets = new Insets(0,0,10,0);
					clockContainer.add(currLabel,cc);
					ctrClockRows++;
				}
				// Reuses the module label's constraints, keeping its gridy, so the clock panel
				// sits beside the module name in column 1.
				c.gridx = 1;
				clockContainer.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
				passedContainer.add(clockContainer,c);
				ctrRows++;
			}
			this.subPanel.add(passedContainer,BorderLayout.LINE_END);
		}
        
		// On every call a new menu bar replaces the old one and scrPane is added to the frame
		// again.
		this.setJMenuBar(menuBar);
		this.add(scrPane);
		this.setVisible(true);
		
	}

	//************Create Hard coded mapping************************
	private void setExcludeModules(){
		this.excludeModules.put("DLL",true);
		this.excludeModules.put("DSP1",true);
		this.excludeModules.put("DSP2",true);
		this.excludeModules.put("EMIF_PHY1",true);
		this.excludeModules.put("EMIF_PHY2",true);
		this.excludeModules.put("EVE1",true);
		this.excludeModules.put("EVE2",true);
		this.excludeModules.put("EVE3",true);
		this.excludeModules.put("EVE4",true);
		this.excludeModules.put("GPU",true);
		this.excludeModules.put("IVA",true);
		this.excludeModules.put("IVAHD",true);
		this.excludeModules.put("L3_INSTR",true);
		this.excludeModules.put("L3_MAIN",true);
		this.excludeModules.put("MPU",true);
		this.excludeModules.put("SL2",true);
		this.excludeModules.put("RTC_SS",true);
	}
	@Override
	public void actionPerformed(ActionEvent _event) {
		if(_event.getActionCommand().equals("saveFile")){
			// Builds the dump from workDB, so the file matches the rounding mode currently shown.
			FrequencyAnalyzerDump dump = new FrequencyAnalyzerDump(this.workDB,this.excludeModules);
	        String fileName = getFileName();
	        // getFileName returns "" when the dialog is cancelled, which skips the save.
	        // getFileFormat returns -1 and shows an error for names not ending in ".csv"; the
	        // second call at the dump passes the same name, so it returns 3 again without a
	        // dialog.
	        if(fileName.length()>0 && (getFileFormat(dump,fileName) != -1)){
	            setCursor(new Cursor(Cursor.WAIT_CURSOR));
	            dump.dumpFrequencies(fileName, getFileFormat(dump,fileName),"TEST");
	            setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
	        }
		}else if(_event.getActionCommand().equals("RoundOn")){
			// The old content is removed before rebuilding, because createLogWindow adds new
			// heading and result panels to subPanel rather than replacing them.
			subPanel.removeAll();
			subPanel.repaint();
			subPanel.revalidate();
			this.createLogWindow(true);
			subPanel.repaint();
			subPanel.revalidate();
		}else if(_event.getActionCommand().equals("RoundOff")){
			subPanel.removeAll();
			subPanel.repaint();
			subPanel.revalidate();
			this.createLogWindow(false);
			subPanel.repaint();
			subPanel.revalidate();
		}	
	}	
	/**
	 * Returns the absolute path of the chosen file, or "" on cancel or close. It also records the
	 * dialog's directory so the next save starts there.
	 */
	private String getFileName(){
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(new csvFilter());
        fileChooser.setCurrentDirectory(this.selectedDirectory);
        int returnValue = 0;
        returnValue = fileChooser.showSaveDialog(this);
        if(returnValue == JFileChooser.APPROVE_OPTION){
            File selectedFile = fileChooser.getSelectedFile();
            this.directory = selectedFile.getAbsolutePath();
            this.selectedDirectory = fileChooser.getCurrentDirectory();
            String fileName = selectedFile.getName();
            // Appends ".csv" only when the name has no dot and the CSV filter is active; for
            // example, "report" becomes ".../report.csv", while "report.txt" is left as typed and
            // later rejected by getFileFormat.
            if(!fileName.contains(".") && 
            		(fileChooser.getFileFilter().getDescription().equals(new csvFilter().getDescription()))){
                this.directory +=".csv";
            }  
            return this.directory;
        }
        return "";
	}
	private int getFileFormat(FrequencyAnalyzerDump _analizerdump, String _fileName){
        String[] fileName = null;
        // Splits on a literal dot; the last part must be exactly "csv" (case-sensitive), so
        // "out.csv" returns 3 while "out.CSV" or "out" raises the error dialog and returns -1.
        fileName = _fileName.split("\\.");
        if((fileName.length > 1) && (fileName[(fileName.length - 1)].equals("csv"))){
            return 3;
        }	
        String message = "INVALID FILE FORMAT\nPlease select valid file format (*.csv)\n";
        JOptionPane.showMessageDialog(new JFrame(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
        return -1;
    }
}
