/*
 * Starts the tool: main waits for the device and silicon revision choices, loads the specification
 * file for that pair, then builds and shows the clock tree. executeClocktreeTool fills one
 * ClockTree from a register file per IP block, then from the model and frequency files, resets and
 * updates it, and hands it to the main window, whose view is parsed from its own file before the
 * window appears. Every path joins the working directory, a device subdirectory and file names
 * carrying the device name and silicon revision.
 */
package org.ti.clockTreeTool.simulation;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;

import javax.crypto.SecretKey;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Configuration_XMLParser.IP_Block;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.Frequency_XMLParser.ParserFrequency_XML;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;
import org.ti.clockTreeTool.View_XMLParser.ParserView_XML;
import org.ti.clockTreeTool.encryption.DesEncrypter;
import org.ti.clockTreeTool.infoScreen.CTT_About_Panel;
import org.ti.clockTreeTool.infoScreen.SplashScreen;
import org.ti.clockTreeTool.infoScreen.checkDev;
import org.ti.clockTreeTool.infoScreen.checkDev_SR;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.ti.clockTreeTool.view.MainInterface;

public class ClockTreeTool implements Runnable{

	public static SplashScreen splashScreenThread; 
	public static ParserConfiguration_XML CTT_config;
	
	/**
	 * An empty relative path, so its absolute path is the current working directory, which main
	 * uses as the root for every data file.
	 */
	public static final File FILE1 = new File("");
	public static final boolean isEncrypted = false;
	
	public static String PROJECTPATH;
	
	public static SecretKey key;
	
	/**
	 * Volatile because main's polling loops read these while the selection dialogs run.
	 */
	public static volatile String deviceName;
	public static String SUB_PROJECTPATH;
	
	public static checkDev checkDevice;
	public static checkDev_SR checkDevice_SR;
	
	public static volatile String siliconRevision;
	
	/**
	 * main sleeps in 500 ms steps until each becomes true; nothing in this class sets them.
	 */
	public static volatile boolean startF = false;
	public static volatile boolean startF_SR = false;
	

	public static void main(String[] args) throws InterruptedException {
		PROJECTPATH = FILE1.getAbsolutePath().toString();
		
		// wait until the device has been selected
		checkDevice = new checkDev();
		// If startF never turns true, main never gets past this loop.
		while ( startF == false) {
			
			Thread.sleep(500);
		}
		// Built here so a path exists even when deviceName is empty, then rebuilt below once
		// siliconRevision has been chosen.
		SUB_PROJECTPATH = "/XMLFiles/" + deviceName + "/" + "XMLFiles_" + deviceName + "_" + siliconRevision;	
		// The revision dialog is shown only for a non-empty device name.
		if (deviceName.length()>0){
			// wait until the silicon revision has been selected
			checkDevice_SR = new checkDev_SR();
			while ( startF_SR == false) {
				
				Thread.sleep(500);
			}
			SUB_PROJECTPATH = "/XMLFiles/" + deviceName + "/" + "XMLFiles_" + deviceName + "_" + siliconRevision;
		}
		
		// The parsed configuration is kept in the static CTT_config, which executeClocktreeTool
		// reads, so this must come before the tool starts.
		CTT_config = new ParserConfiguration_XML(PROJECTPATH + SUB_PROJECTPATH + "/CTT_specification.xml");
		
		
		Object[] options = {"Start CTT", "Open CTT APN"};
		new JFrame();

		String strOS = System.getProperty("os.name").toUpperCase();

		// The key is loaded into the static field before the tool runs.
		key = DesEncrypter.createFromtheFile();

		// Dialog box first option is start. Second option will open the APN. 
		if (strOS.contains("WINDOWS"))
		{
			// With answer set to 0 the first branch runs and the tool starts at once.
			int answer = 0;
			if (answer == 0){
				executeClocktreeTool(); 
			}
			else if (answer == 1){
				String filePath = "";
				int i = 0;
				Boolean flag = true;

				while (flag == true) 
				{
					// Tries document names with suffixes i/10.0, that is 0.0, 0.1, 0.2 and so on,
					// moving to the next after each failed open until i reaches 1000.
					filePath = PROJECTPATH+SUB_PROJECTPATH+"\\Docs\\SWPA187_v"+(i/10.0)+".pdf";
					try{
						Desktop dt = null;
						if(Desktop.isDesktopSupported()) {
							dt = Desktop.getDesktop();     
							dt.open(new File(filePath));
							flag = false;
						}
						else {
							JOptionPane.showMessageDialog(null, "This operation is not supported on your OS platform. \nPlease, open manually CTT APN located in <CTT install path>/Docs/ ",
									"CTT Warning!", JOptionPane.WARNING_MESSAGE);
							flag = false;
						}
					}
					catch(Exception e){
						if (i<1000){
							i++;
						}
						else{
							JOptionPane.showMessageDialog(null, "Cannot open file (not supported OS, file error or not proper application found to open pdf documents). \nPlease, open manually CTT APN located in <CTT install path>/Docs/ ",
									"CTT Warning!", JOptionPane.WARNING_MESSAGE);
							
							flag = false;
						}
					}
				}
				System.exit(0);
			}
			
			else {
				System.exit(0);// user closes the dialog box without choosing any option
			}
		}
		else { //not Windows platform, execute CTT
			// Outside Windows the tool starts directly; a NoClassDefFoundError is reported as a
			// graph library install problem and any other exception as a general error, and both
			// end the program.
			try{
				executeClocktreeTool(); 
			}
			catch(NoClassDefFoundError e){
				JOptionPane.showMessageDialog(null, "An error has occurred. Please, verify jGraph library is installed properly. \nRefer to the CTT USER MANUAL for the precise jGraph installation steps",
						"CTT Warning!", JOptionPane.WARNING_MESSAGE);
				System.exit(0);
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(null, "An error has occurred. CTT will now exit.",
						"CTT Warning!", JOptionPane.WARNING_MESSAGE);
				System.exit(0);
			}
		}

	}

	/**
	 * Parses the view file into the given view; a null view is returned as it is without parsing.
	 */
	private static ClockTree_view createView(ClockTree_view _mainView) {
		if( _mainView != null ) {
			String filePath = PROJECTPATH + SUB_PROJECTPATH + "/view_"+deviceName+"_"+siliconRevision+".xml";
			new ParserView_XML( _mainView, filePath );
		}
		return _mainView;
	}
	
	public void run() {
		executeClocktreeTool();
	}
	
	
	/**
	 * Reads the static paths and CTT_config that main fills, so it must run after main has set
	 * them; run() lets it also be started on a thread.
	 */
	private static void executeClocktreeTool(){
		long MisegundosMM2 = System.currentTimeMillis();
		String filePath = "";

		ClockTree clkTree = new ClockTree(ParserConfiguration_XML.getDeviceName(),ParserConfiguration_XML.getModelVersion(),ParserConfiguration_XML.getViewVersion());
		splashScreenThread = new SplashScreen(ClockTree.CTTVersion,clkTree.deviceName, clkTree.modelVersion, clkTree.viewVersion, 5000);
		splashScreenThread.showSplash();

		ArrayList ip_blocks = CTT_config.getIPBlocks();
		for (int i=0;i<ip_blocks.size();i++)
		{
			IP_Block current_block = (IP_Block)ip_blocks.get(i);

			// Register files sit under the device acronym folder, not the revision-specific
			// subdirectory.
			filePath = PROJECTPATH + "/XMLFiles/"+deviceName+"/"+ParserConfiguration_XML.getDeviceAcronym()+"/"+current_block.getName()+".xml";

			// MPU base address of the IP block, as given in the specification xml file
			long IPBlock_MPU_baseAddr = current_block.getMPUBaseAddr();

			// Each parser adds to the same clkTree, given that block's MPU base address.
			new ParserBEACH_XML( clkTree, filePath, IPBlock_MPU_baseAddr);

		}

		
		
		// Model and frequency files are parsed after all register files, model first.
		filePath = PROJECTPATH + SUB_PROJECTPATH + "/model_"+deviceName+"_"+siliconRevision+".xml";

		new ParserModel_XML( clkTree, filePath );

		filePath = PROJECTPATH + SUB_PROJECTPATH + "/frequency_"+deviceName+"_"+siliconRevision+".xml";

		new ParserFrequency_XML( clkTree, filePath );
		
		// Cold reset, update and root block update run before the window is built, so the window
		// gets the tree in its reset and updated state.
		clkTree.globalColdReset();
		clkTree.update();
		clkTree.updateRootBlocks();


		MainInterface mi = new MainInterface( clkTree, PROJECTPATH);
		
		// Kept hidden with a wait cursor while the view file is parsed and committed, then shown.
		mi.setVisible(false);
		mi.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		ClockTree_view mainView = mi.getMainClockTreeView();
		mainView = createView( mainView );
		// once created and parsed general view
		mi.commit();

		mi.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
		String strOS = System.getProperty("os.name").toUpperCase();
		mi.setVisible(true);
		splashScreenThread.setInvisibleSimple();
		splashScreenThread.dispose();
		MisegundosMM2 = System.currentTimeMillis() - MisegundosMM2;
		CTT_About_Panel.minMaxButt.dispose();
	
	}

	/**
	 * Turns every backslash into a forward slash, e.g. a\b becomes a/b.
	 */
	private static String processPath(String fileDir)
	{
		// translate "\" to "/"
		fileDir=fileDir.replace('\\', '/');
		return fileDir;
	}

}
