package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ClockSource;
import org.ti.clockTreeTool.model.Block_Crystal;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Block_PinClockSource;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The state is static and shared by all treat methods. clkTree must be assigned, and currentBlock
 * must hold a block of the type the method casts to, before these methods are called.
 */
public class ParserModel_XML {
	private static ClockTree clkTree;
	private static Block currentBlock;
	
	/**
	 * Reads one module element and builds its block. The block kind follows the last mode bitfield
	 * seen (Basic, Enable or Auto) and whether any optionalBit or clkCtrlBit is present.
	 */
	private static void treatModuleNode (Node _moduleNode) {
		String name = "";
		String clockDomainAffiliation = "";
		String associatedRegister="";
		String associatedBitfield="";
		String associatedClkCtrlRegister = "";
		String associatedClkCtrlBitfield = "";
		String associatedOptClockRegister = "";
		String associatedOptClockBitfield = "";
		ArrayList<String> associatedISwitches = new ArrayList<String>();
		ArrayList<String> associatedISwitchesClocks = new ArrayList<String>();
		ArrayList<String> associatedFSwitches = new ArrayList<String>();
		ArrayList<String> associatedFSwitchesClocks = new ArrayList<String>();
		ArrayList<String> associatedOptSwitchesClocks = new ArrayList<String>();
		ArrayList<String> allAssociatedRegisters = new ArrayList<String>();
		ArrayList<String> allAssociatedBitfields = new ArrayList<String>();
		
		int moduleModeType = 0; // 0 = Basic ; 1 = Enable ; 2 = Auto
		int optClockType = 0;
		int hasClkCtrl =0;
		int numberOptClocks=0;

		NodeList children = _moduleNode.getChildNodes();
		// getChildNodes also returns text and whitespace nodes. Matching on element names skips
		// them.
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeName().equals("name"))	name = children.item(i).getTextContent();
			if (children.item(i).getNodeName().equals("clockDomainAffiliation"))	clockDomainAffiliation = children.item(i).getTextContent();
			if (children.item(i).getNodeName().equals("gatingCondition")) {
				NodeList gatingCondition = children.item(i).getChildNodes();
				for (int gi = 0;gi<gatingCondition.getLength(); gi++){
					
					if (gatingCondition.item(gi).getNodeName().equals("modeBitfield")) {
						
						NodeList modeBitfield = gatingCondition.item(gi).getChildNodes();
						
						for (int mi=0;mi<modeBitfield.getLength();mi++) {

							NodeList register = modeBitfield.item(mi).getChildNodes();
							
							// If several mode bitfields appear, the last one sets the mode and the
							// register and bitfield names.
							if (modeBitfield.item(mi).getNodeName().equals("autoBitfield")) {
								moduleModeType = 2; //Module Type Auto
								int arrayIndex=0;
								for (int ri=0;ri<register.getLength();ri++){
									if (register.item(ri).getNodeName().equals("registerName")) {
										associatedRegister = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("bitfieldName")) {
										associatedBitfield = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("associatedSwitch")) {
										String tmp = register.item(ri).getTextContent();
										// The switch text ends in a one-letter clock tag, and the
										// name drops the last two characters. For example, "SW1_I"
										// has length 5, so the name is "SW1" (0 to 3) and the tag
										// is "I" (4 to 5). Empty text throws
										// StringIndexOutOfBoundsException, and so does
										// one-character text when it ends in I.
										if (tmp.substring(tmp.length()-1,tmp.length()).equalsIgnoreCase("I") == true)  {
											associatedISwitches.add(tmp.substring(0,tmp.length()-2));
											associatedISwitchesClocks.add(tmp.substring(tmp.length()-1,tmp.length()));
										}
										else {
											System.out.println("ERROR CODE: 0011 for module"+name);
											System.out.println("ERROR Switch: "+name);
											System.exit(0);
										}
										arrayIndex++;
									}
								}
							}
							else if (modeBitfield.item(mi).getNodeName().equals("enableBitfield")) {
								moduleModeType = 1; //Module Type Enable
								int arrayIndex=0;
								for (int ri=0;ri<register.getLength();ri++){
									if (register.item(ri).getNodeName().equals("registerName")) {
										associatedRegister = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("bitfieldName")) {
										associatedBitfield = register.item(ri).getTextContent();
									}
									else if (register.item(ri).getNodeName().equals("associatedSwitch")) {
										String tmp = register.item(ri).getTextContent();
										if (tmp.substring(tmp.length()-1,tmp.length()).equalsIgnoreCase("I") == true) {
											associatedISwitches.add(tmp.substring(0,tmp.length()-2));
											associatedISwitchesClocks.add(tmp.substring(tmp.length()-1,tmp.length()));
										}
										else if (tmp.substring(tmp.length()-1,tmp.length()).equalsIgnoreCase("F") == true) {
											associatedFSwitches.add(tmp.substring(0,tmp.length()-2));
											associatedFSwitchesClocks.add(tmp.substring(tmp.length()-1,tmp.length()));
											
										}
										else {
											System.out.println("ERROR CODE: 0012");
											System.out.println("ERROR Switch: "+name);
											System.exit(0);
										}
										arrayIndex++;
									}
									
								}
							}	
						}
					}

					// Every optionalBit raises the optional clock count, whether or not its
					// enableBit holds names.
					if (gatingCondition.item(gi).getNodeName().equals("optionalBit")) {
						numberOptClocks++;
						optClockType = 1; //Module contains Optional Clocks
						NodeList optionalBit = gatingCondition.item(gi).getChildNodes();
						for (int oi=0;oi<optionalBit.getLength();oi++) {

							NodeList register = optionalBit.item(oi).getChildNodes();

							if (optionalBit.item(oi).getNodeName().equals("enableBit")) {
								int arrayIndex=0;
								for (int oj=0;oj<register.getLength();oj++) {
									if (register.item(oj).getNodeName().equals("registerName"))	{
										allAssociatedRegisters.add(register.item(oj).getTextContent());
									}
									else if (register.item(oj).getNodeName().equals("bitfieldName"))	{
										allAssociatedBitfields.add(register.item(oj).getTextContent());	
									}
									else if (register.item(oj).getNodeName().equals("associatedSwitch"))	{
										associatedOptSwitchesClocks.add(register.item(oj).getTextContent());

									}	
								}	
							}
						}
					}
					
					if (gatingCondition.item(gi).getNodeName().equals("clkCtrlBit")) {
						hasClkCtrl = 1;	//Module clkCtrlBit

						NodeList clkCtrlBit = gatingCondition.item(gi).getChildNodes();

						for (int ci=0;ci<clkCtrlBit.getLength();ci++) {

							NodeList register = clkCtrlBit.item(ci).getChildNodes();

							if (clkCtrlBit.item(ci).getNodeName().equals("enableBit")) {
								int arrayIndex=0;
								for (int cj=0;cj<register.getLength();cj++) {
									if (register.item(cj).getNodeName().equals("registerName"))	{
										associatedClkCtrlRegister = register.item(cj).getTextContent();
									}

									else if (register.item(cj).getNodeName().equals("bitfieldName"))	{
										associatedClkCtrlBitfield = register.item(cj).getTextContent();	
									}	

								}	
							}
						}
					}
					
					
				}
			}
		}
		// Modules with no name child are skipped. The test compares references against the initial
		// empty literal.
		if (name != "") {		
			if (optClockType ==1) { //Optional Clock
				if (moduleModeType == 2 ) { //Auto
					// The casts to Block_Module below only hold if buildBlock with type 8 returns
					// a Block_Module.
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches, associatedFSwitchesClocks, associatedOptSwitchesClocks, numberOptClocks);

					if ((associatedRegister != "") && (associatedBitfield != "")) {
						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						// Register and bitfield are attached together, and only when the bitfield
						// lookup succeeds.
						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}
						int i;
						//BEFORE CALLING THE NEXT FUNCTION I WILL BUILD A VECTOR OF BITFIELD EACH OF THEM IS REFERENCING THE OPTIONAL CLOCK 
						ArrayList<Register> tmpAllAssociatedRegisters = new ArrayList<Register>();
						ArrayList<Bitfield> tmpAllAssociatedBitfields = new ArrayList<Bitfield>();
						// Register and bitfield names are paired by list position, and there is
						// one pair per optionalBit element. Each optionalBit must give exactly one
						// registerName and one bitfieldName. Otherwise the get(i) calls throw or
						// pair the wrong names.
						for (i =0;i<numberOptClocks ;i++) {							
							// Lookup results are added as returned, without the null check used
							// for the mode bitfield.
							tmpAllAssociatedBitfields .add (clkTree.getBitfield(allAssociatedRegisters.get(i), allAssociatedBitfields.get(i)));
							tmpAllAssociatedRegisters .add (clkTree.getRegister(allAssociatedRegisters.get(i)));
						}

						if (tmpAllAssociatedBitfields  != null) {

							((Block_Module)currentBlock).associateOptClockBitfield(tmpAllAssociatedBitfields);

						}
						associatedRegister="";
						associatedBitfield="";
						associatedOptClockRegister = "";
						associatedOptClockBitfield = "";
						allAssociatedBitfields.clear();
						allAssociatedRegisters.clear();
					}
					name = "";
				}
				else if (moduleModeType == 1) { //Enable
					// As in auto mode, optional-clock bitfields are attached only when the
					// module-mode register and bitfield are both named.
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches, associatedFSwitchesClocks, associatedOptSwitchesClocks, numberOptClocks);
					if ((associatedRegister != "") && (associatedBitfield != "")) {

						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}

						int i;
						//BEFORE CALLING THE NEXT FUNCTION I WILL BUILD A VECTOR OF BITFIELD EACH OF THEM IS REFERENCING THE OPTIONAL CLOCK 
						ArrayList<Register> tmpAllAssociatedRegisters = new ArrayList<Register>();
						ArrayList<Bitfield> tmpAllAssociatedBitfields = new ArrayList<Bitfield>();
						for (i =0;i<numberOptClocks ;i++) {							
							tmpAllAssociatedBitfields .add (clkTree.getBitfield(allAssociatedRegisters.get(i), allAssociatedBitfields.get(i)));
							tmpAllAssociatedRegisters .add (clkTree.getRegister(allAssociatedRegisters.get(i)));

						}
						if (tmpAllAssociatedBitfields  != null) {

							((Block_Module)currentBlock).associateOptClockBitfield(tmpAllAssociatedBitfields);

						}

						associatedRegister="";
						associatedBitfield="";
						associatedOptClockRegister = "";
						associatedOptClockBitfield = "";				
					}
					name = "";
				}
				else if (moduleModeType == 0) { //Basic Block

					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches, associatedFSwitchesClocks, associatedOptSwitchesClocks, numberOptClocks);

					int i;
					//BEFORE CALLING THE NEXT FUNCTION I WILL BUILD A VECTOR OF BITFIELD EACH OF THEM IS REFERENCING THE OPTIONAL CLOCK 
					ArrayList<Register> tmpAllAssociatedRegisters = new ArrayList<Register>();
					ArrayList<Bitfield> tmpAllAssociatedBitfields = new ArrayList<Bitfield>();
					for (i =0;i<numberOptClocks ;i++) {							
						tmpAllAssociatedBitfields .add (clkTree.getBitfield(allAssociatedRegisters.get(i), allAssociatedBitfields.get(i)));
						tmpAllAssociatedRegisters .add (clkTree.getRegister(allAssociatedRegisters.get(i)));
					}

					// Only in this branch are the optional-clock registers attached as well as the
					// bitfields.
					if ((tmpAllAssociatedBitfields  != null) ) {
						((Block_Module)currentBlock).associateOptClockBitfield(tmpAllAssociatedBitfields);
						((Block_Module)currentBlock).associateOptClockRegister(tmpAllAssociatedRegisters);

					}
					associatedRegister="";
					associatedBitfield="";
					associatedOptClockRegister = "";
					associatedOptClockBitfield = "";
					allAssociatedBitfields.clear();
					allAssociatedRegisters.clear();
					name = "";
				}
				// The clock-control lookup runs after the block is built, because it attaches to
				// currentBlock.
				if (hasClkCtrl == 1) {
					Bitfield bf2 = clkTree.getBitfield(associatedClkCtrlRegister, associatedClkCtrlBitfield);
					Register reg2 = clkTree.getRegister(associatedClkCtrlRegister);
					if (bf2 != null) {
						((Block_Module)currentBlock).associateClkCtrlRegister(reg2);
						((Block_Module)currentBlock).associateClkCtrlBitfield(bf2);
					}
					associatedClkCtrlRegister = "";
					associatedClkCtrlBitfield = "";

				}

			}
			else { //No Optional Clock
				if (moduleModeType == 2 ) { //Auto
					// Without optional clocks, the shorter buildBlock overload is used, and the
					// optional-switch list and count are not passed.
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches,associatedFSwitchesClocks);
					if ((associatedRegister != "") && (associatedBitfield != "")) {

						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}
						associatedRegister="";
						associatedBitfield="";
					}
					name = "";
				}
				else if (moduleModeType == 1) { //Enable
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches,associatedFSwitchesClocks);
					if ((associatedRegister != "") && (associatedBitfield != "")) {

						Bitfield bf = clkTree.getBitfield(associatedRegister, associatedBitfield);
						Register reg = clkTree.getRegister(associatedRegister);

						if (bf != null) {
							((Block_Module)currentBlock).associateModuleModeRegister(reg);
							((Block_Module)currentBlock).associateModuleModeBitfield(bf);
						}
						associatedRegister="";
						associatedBitfield="";
					}
					name = "";
				}
				else if (moduleModeType == 0) { //Basic	
					currentBlock = clkTree.buildBlock(8, name, moduleModeType, associatedISwitches, associatedISwitchesClocks, associatedFSwitches,associatedFSwitchesClocks);
					name = "";
				}
				if (hasClkCtrl == 1) {
					Bitfield bf2 = clkTree.getBitfield(associatedClkCtrlRegister, associatedClkCtrlBitfield);
					Register reg2 = clkTree.getRegister(associatedClkCtrlRegister);
					if (bf2 != null) {
						((Block_Module)currentBlock).associateClkCtrlRegister(reg2);
						((Block_Module)currentBlock).associateClkCtrlBitfield(bf2);
					}
					associatedClkCtrlRegister = "";
					associatedClkCtrlBitfield = "";

				}

			}
		}
	}

	/**
	 * Each frequency_hz child sets the output frequency and marks the source ACTIVE, so the last
	 * one wins.
	 */
	private static void treatPrimaryNode(Node _primaryNode) {
		String frequency_hz ="";
		NodeList children = _primaryNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("frequency_hz")) {
					frequency_hz = children.item(x).getTextContent();
					((Block_ClockSource)currentBlock).setActiveOutputFrequency(parseIntString(frequency_hz));
					((Block_ClockSource)currentBlock).setMode(Block_ClockSource.ACTIVE);
				}
			}
		}
	}

	/**
	 * A user clock source takes its frequency from the file but is left INACTIVE.
	 */
	private static void treatUserClockSourceNode(Node _userClockSourceNode) {
		String frequency_hz ="";
		NodeList children = _userClockSourceNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("frequency_hz")) {
					frequency_hz = children.item(x).getTextContent();
					((Block_UserClockSource)currentBlock).setActiveOutputFrequency(parseIntString(frequency_hz));
					((Block_UserClockSource)currentBlock).setMode(Block_ClockSource.INACTIVE);
				}
			}
		}
	}

	/**
	 * The content of the state element is not read. Its presence alone sets frequency 0 and
	 * INACTIVE.
	 */
	private static void treatPinClockSourceNode(Node _pinClockSourceNode) {
		String state ="";
		NodeList children = _pinClockSourceNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("state")) {
					((Block_PinClockSource)currentBlock).setActiveOutputFrequency(0);
					((Block_PinClockSource)currentBlock).setMode(Block_ClockSource.INACTIVE);
				}
			}
		}
	}

	/**
	 * Reads a crystal's control bitfield and its selectable frequencies and bitfield values. Both
	 * lists keep document order.
	 */
	private static void treatCrystalNode(Node _crystalNode) {
		String frequency_hz ="";	
		String selectableFrequency = "";
		String bitfieldValue = "";
		String registerName = "";
		String bitfieldName = "";
		
		ArrayList frequencies = new ArrayList();
		ArrayList bitfieldValues = new ArrayList();

		int Freq;
		int Value;
		int _pos=0;
		int _pos2=0;

		NodeList children = _crystalNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("registerName")) {
					registerName = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("bitfieldName")) {
					bitfieldName = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("frequency_hz")) {
					frequency_hz = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("selectableFrequency")) {
					selectableFrequency = children.item(x).getTextContent();
					if (selectableFrequency != "")	{
						frequencies.add(selectableFrequency);
						selectableFrequency ="";
					}
				}
				else if (children.item(x).getNodeName().equals("bitfieldValue")) {
					bitfieldValue = children.item(x).getTextContent();
					if (bitfieldValue != "")	{
						bitfieldValues.add(bitfieldValue);
						bitfieldValue ="";
					}
				}
			}
		}
		// The bitfield is looked up only when both names are present. A failed lookup leaves the
		// crystal without an associated bitfield.
		if (registerName != "" && bitfieldName != "") {
			Bitfield bf = clkTree.getBitfield(registerName,bitfieldName);
			if (bf != null)	{
				((Block_Crystal)currentBlock).setAssociatedBitfield(bf);

			}
			registerName ="";
			bitfieldName ="";
		}
		// The list is sized first, then filled at positions 0 to n-1. For example, three
		// selectableFrequency elements fill positions 0, 1 and 2.
		if (frequencies.size() != 0) {
			frequencies.trimToSize();
			((Block_Crystal)currentBlock).initializeFreqList(frequencies.size());
			Iterator itorFreq = frequencies.iterator();
			while(itorFreq.hasNext()){
				
				Freq = parseIntString((String) itorFreq.next());
				((Block_Crystal)currentBlock).addFrequency(Freq,_pos);	
				_pos++;
			}
		}

		// This list uses its own position counter, so its indexes start at 0 no matter how many
		// frequencies there were.
		if (bitfieldValues.size() != 0) {
			bitfieldValues.trimToSize();
			((Block_Crystal)currentBlock).initializeBitfieldValuesList(bitfieldValues.size());
			Iterator itorFreq = bitfieldValues.iterator();
			while(itorFreq.hasNext()){
				Value = parseIntString((String) itorFreq.next());
				((Block_Crystal)currentBlock).addBitfieldValue(Value,_pos2);	
				_pos2++;
				
			}
		}

	}

	private static void treatPinNode (Node _pinNode) {
		String referenceParentNode ="";
		NodeList children = _pinNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				if (children.item(x).getNodeName().equals("referenceParentNode")) 
					referenceParentNode = children.item(x).getTextContent();
			}
		}
	}

	private static void treatOscillatorNode (Node _oscillatorNode) {
		String registerName="";
		String bitfieldName ="";
		
		NodeList children = _oscillatorNode.getChildNodes();
		if (children.getLength() != 0) {
			for (int x = 0; x < children.getLength(); x++) {
				
				if (children.item(x).getNodeName().equals("registerName")) {
					registerName = children.item(x).getTextContent();
				}
				else if (children.item(x).getNodeName().equals("bitfieldName")) {
					bitfieldName= children.item(x).getTextContent();
				}
				
			}
		}
	}
}
