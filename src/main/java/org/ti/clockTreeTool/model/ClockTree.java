/*
 * Holds a clock-tree model. Factory methods create blocks, signals and registers from a type code
 * or subtype string, keep one object per name in hash tables, and set this tree as the listener of
 * most of them. The connect methods then wire blocks to signals by name, and updateRootBlocks
 * drops blocks that gained clock inputs from the root list. Events raised by those parts pass
 * through this class's CTTListener methods to the outer listener given to
 * setClockTreeModelListener. Registers are also kept in an insertion-ordered map that can be
 * sorted by address, and are reset in bulk together with the blocks. checkFrequencies and
 * checkFrequenciesGrouped compare each module block's input clock frequencies with the limits in
 * the frequencies map and return nested result maps.
 */
package org.ti.clockTreeTool.model;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jgraph.graph.DefaultGraphModel;
import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.BlockListener;
import org.ti.clockTreeTool.event.CTTListener;
import org.ti.clockTreeTool.event.RegisterEvent;
import org.ti.clockTreeTool.event.RegisterListener;
import org.ti.clockTreeTool.event.SignalEvent;
import org.ti.clockTreeTool.event.SignalListener;



/**
 * Extends the JGraph graph model and serves as the CTTListener for the parts it builds, so their
 * events reach the outer listener through this one object.
 */
public class ClockTree extends DefaultGraphModel implements CTTListener{



	// Event listeners
	BlockListener blockListener;
	/**
	 * Outer listeners that the CTTListener methods below forward to. setClockTreeModelListener
	 * sets all three to one object, and they stay null until then.
	 */
	SignalListener signalListener;	
	RegisterListener registerListener;

	// Instance Variables
	/**	 ClockTree tool version. */
	public static String CTTVersion = "1.0.0.8";
	/**	 name of the device found in the ClockTree. */
	public String deviceName;
	/**	 version of the model used to construct the ClockTree. */
	public String modelVersion;
	/**	 version of the view used to construct the ClockTree. */
	public String viewVersion;
	/**	 list of all the block composing the ClockTree. */
	Hashtable blocks;
	/**	 list of the root blocks of the ClockTree. */
	ArrayList rootBlocks;
	/**	 list of all the signal composing the ClockTree. */
	Hashtable signals;
	/**	 list of all the register composing the ClockTree. */
	Hashtable registers;
	/**	 list of all the instances composing the ClockTree. */
	Hashtable instances;
	/** key the being register name and the value being the register object */
	LinkedHashMap sortedRegisters;
	/**  string to store the instance name */
	public String isntanceName;
	/** not sorted registers*/
	Hashtable notSortedRegisters;
	/** list which track the allowed max frequencies of clocks*/
	LinkedHashMap frequencies;

	/**
	 * Reset kinds that globalColdReset and globalWarmReset pass down. Any other value makes the
	 * two reset loops visit every element but reset none.
	 */
	public static final int GLOBALCOLDRESET = 0;
	public static final int GLOBALWARMRESET = 1;

	/**
	 * Every collection starts empty. setFrequencies later replaces the frequencies map as a whole
	 * rather than filling this one.
	 */
	public ClockTree(String _deviceName, String _modelVersion, String _viewVersion) {	
		setDeviceName(_deviceName);
		setModelVersion(_modelVersion);
		setViewVersion(_viewVersion);
		blocks = new Hashtable();
		rootBlocks = new ArrayList();
		signals = new Hashtable();
		registers = new Hashtable();
		instances = new Hashtable();
		sortedRegisters = new LinkedHashMap();
		notSortedRegisters = new Hashtable();
		frequencies = new LinkedHashMap();
	}

	public void setDeviceName(String _name){
		deviceName = _name;
	}


	public String getModelVersion() {
		return modelVersion;
	}

	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}

	public String getViewVersion() {
		return viewVersion;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}
	/**
	 * Maps a numeric type code to a Block subclass and stores it under its name in blocks and
	 * rootBlocks; only a module (type 8) receives the switch lists. When a block of that name
	 * already exists, the new object is dropped and the stored one is returned, so the first build
	 * of a name wins. Unlike the other factories, this one sets the tree as listener on the
	 * returned block even when that block was already stored.
	 */
	public Block buildBlock(int _depth, int _type, String _name, ArrayList _associatedISwitches, ArrayList _associatedISwitchesClocks, ArrayList _associatedFSwitches, ArrayList _associatedFSwitchesClocks){
		Block newBlock=null;

		if (_type==0)
			newBlock = new Block_ClockSource(_name);	
		else if (_type==1)
			newBlock = new Block_Crystal(_name);
		else if (_type==2)
			newBlock = new Block_Oscillator(_name);
		else if (_type==3)
			newBlock = new Block_DPLL(_name);
		else if (_type==16)
			newBlock = new Block_ADPLLLJ(_name);
		// OMAP4 DPLL TYPE-x blocks
		else if (_type==17)
			newBlock = new Block_DPLL_OMAP4_TYPEA(_name);
		else if (_type==18)
			newBlock = new Block_DPLL_OMAP4_TYPEB(_name);
		else if (_type==19)
			newBlock = new Block_DPLL_OMAP4_PHY(_name);
		else if (_type==20)
			newBlock = new Block_DPLL_OMAP4_DCC(_name);

		else if (_type==4)
			newBlock = new Block_MUX(_name);
		else if (_type==12)	
			newBlock = new Block_Switch(_name);
		else if (_type==5)	
			newBlock = new Block_SwitchManual(_name);
		else if (_type==6)	
			newBlock = new Block_SwitchAuto(_name);	
		else if (_type==7)
			newBlock = new Block_Divider(_name);
		else if (_type==8)
			newBlock = new Block_Module(_name,_type,_associatedISwitches,_associatedISwitchesClocks,_associatedFSwitches,_associatedFSwitchesClocks);
		else if (_type==9)
			newBlock = new Block_Pin(_name);
		else if (_type==10)
			newBlock = new Block_Delimit(_name);
		else if (_type==21)
			newBlock = new Block_UserClockSource(_name);
		else if (_type==22)
            newBlock = new Block_APLL(_name);
		
		// Name is the identity: a duplicate name returns the earlier block, whatever type code
		// this call asked for.
		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());			
			}
		newBlock.setBlockListener(this);

		return newBlock;
	}


	/**
	 * Type-code factory without module switch lists. It also knows codes 11 and 23 to 28 and
	 * builds a plain Block_Module for 8; an unknown code returns null and stores nothing. The
	 * listener is set only when the block is newly stored.
	 */
	public Block buildBlock(int _type, String _name){
		Block newBlock=null;

		if (_type==11)
			newBlock = new Block_BinarySource(_name);		
		else if (_type==0)
			newBlock = new Block_ClockSource(_name);	
		else if (_type==1)
			newBlock = new Block_Crystal(_name);
		else if (_type==2)
			newBlock = new Block_Oscillator(_name);
		else if (_type==3)
			newBlock = new Block_DPLL(_name);

		else if (_type==16)
			newBlock = new Block_ADPLLLJ(_name);
		// OMAP4 DPLL TYPE-x blocks
		else if (_type==17)
			newBlock = new Block_DPLL_OMAP4_TYPEA(_name);
		else if (_type==18)
			newBlock = new Block_DPLL_OMAP4_TYPEB(_name);
		else if (_type==19)
			newBlock = new Block_DPLL_OMAP4_PHY(_name);
		else if (_type==20)
			newBlock = new Block_DPLL_OMAP4_DCC(_name);

		else if (_type==4)
			newBlock = new Block_MUX(_name);
		else if (_type==12)	
			newBlock = new Block_Switch(_name);
		else if (_type==5)	
			newBlock = new Block_SwitchManual(_name);

		else if (_type==23)	
			newBlock = new Block_ReversedSwitchManual(_name);

		else if (_type==24)	
			newBlock = new Block_ReversedSwitchAuto(_name);

		else if (_type==25)	
			newBlock = new Block_ReversedSwitchAutoOnly(_name);

		else if (_type==6)	
			newBlock = new Block_SwitchAuto(_name);	
		else if (_type==7)
			newBlock = new Block_Divider(_name);
		else if (_type==8)
			newBlock = new Block_Module(_name);
		else if (_type==9)
			newBlock = new Block_Pin(_name);
		else if (_type==10){
			// A delimit block comes paired with a label block named "label_" plus the name. The
			// object returned by setNameLabel is what gets stored, and it is stored before the
			// delimit block itself without a listener being set on it.
			newBlock = new Block_Delimit(_name);
			Block labelBlock = new Block_LabelBlock("label_"+_name);
			labelBlock = ((Block_Delimit) newBlock).setNameLabel(labelBlock);
			if (!blocks.containsKey(labelBlock.getName())){
				blocks.put(labelBlock.getName(),labelBlock);
				rootBlocks.add(labelBlock);
			}
		}else if (_type==21)
			newBlock = new Block_UserClockSource(_name);
		else if (_type==22)
            newBlock = new Block_APLL(_name);
		else if (_type==26)
			newBlock = new Block_DPLL_GALILEO(_name);
		else if (_type==27)
			newBlock = new Block_DPLL_GALILEO_SEC(_name);
		else if (_type==28)
			newBlock = new Block_PinClockSource(_name);
		
		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
				newBlock.setBlockListener(this);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());
			}

		return newBlock;

	}

	/**
	 * Knows the same codes as the two-argument factory up to 25. A module takes its mode from
	 * _moduleModeType plus the four switch lists, and codes 26 to 28 are not handled here, so they
	 * return null.
	 */
	public Block buildBlock(int _type,String _name,int _moduleModeType,ArrayList _associatedISwitches, ArrayList _associatedISwitchesClocks, ArrayList _associatedFSwitches, ArrayList _associatedFSwitchesClocks){
		Block newBlock=null;

		if (_type==11)
			newBlock = new Block_BinarySource(_name);		
		else if (_type==0)
			newBlock = new Block_ClockSource(_name);	
		else if (_type==1)
			newBlock = new Block_Crystal(_name);
		else if (_type==2)
			newBlock = new Block_Oscillator(_name);
		else if (_type==3)
			newBlock = new Block_DPLL(_name);

		else if (_type==16)
			newBlock = new Block_ADPLLLJ(_name);
		// OMAP4 DPLL TYPE-x blocks
		else if (_type==17)
			newBlock = new Block_DPLL_OMAP4_TYPEA(_name);
		else if (_type==18)
			newBlock = new Block_DPLL_OMAP4_TYPEB(_name);
		else if (_type==19)
			newBlock = new Block_DPLL_OMAP4_PHY(_name);
		else if (_type==20)
			newBlock = new Block_DPLL_OMAP4_DCC(_name);

		else if (_type==4)
			newBlock = new Block_MUX(_name);
		else if (_type==12)	
			newBlock = new Block_Switch(_name);
		else if (_type==5)	
			newBlock = new Block_SwitchManual(_name);

		else if (_type==23)	
			newBlock = new Block_ReversedSwitchManual(_name);

		else if (_type==24)	
			newBlock = new Block_ReversedSwitchAuto(_name);

		else if (_type==25)	
			newBlock = new Block_ReversedSwitchAutoOnly(_name);

		else if (_type==6)	
			newBlock = new Block_SwitchAuto(_name);	
		else if (_type==7)
			newBlock = new Block_Divider(_name);
		else if (_type==8)
			newBlock = new Block_Module(_name,_moduleModeType,_associatedISwitches,_associatedISwitchesClocks,_associatedFSwitches,_associatedFSwitchesClocks);
		else if (_type==9)
			newBlock = new Block_Pin(_name);
		else if (_type==10){
			// Same label pairing as in the two-argument factory: the label is stored under its own
			// name and gets no listener.
			newBlock = new Block_Delimit(_name);
			Block labelBlock = new Block_LabelBlock("label_"+_name);
			labelBlock = ((Block_Delimit) newBlock).setNameLabel(labelBlock);
			if (!blocks.containsKey(labelBlock.getName())){
				blocks.put(labelBlock.getName(),labelBlock);
				rootBlocks.add(labelBlock);
			}
		}
		else if (_type==21)
			newBlock = new Block_UserClockSource(_name);
		else if (_type==22)
            newBlock = new Block_APLL(_name);

		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
				newBlock.setBlockListener(this);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());
			}

		return newBlock;
	}



	/**
	 * Differs from the previous factory only for modules, which also receive the optional-switch
	 * clock list and its count; every other code builds the same block.
	 */
	public Block buildBlock(int _type,String _name,int _moduleModeType,ArrayList _associatedISwitches, ArrayList _associatedISwitchesClocks, ArrayList _associatedFSwitches, ArrayList _associatedFSwitchesClocks, ArrayList _associatedOptSwitchesClocks, int _numberAssociatedOptSwitches){
		Block newBlock=null;

		if (_type==11)
			newBlock = new Block_BinarySource(_name);		
		else if (_type==0)
			newBlock = new Block_ClockSource(_name);	
		else if (_type==1)
			newBlock = new Block_Crystal(_name);
		else if (_type==2)
			newBlock = new Block_Oscillator(_name);
		else if (_type==3)
			newBlock = new Block_DPLL(_name);

		else if (_type==16)
			newBlock = new Block_ADPLLLJ(_name);
		// OMAP4 DPLL TYPE-x blocks
		else if (_type==17)
			newBlock = new Block_DPLL_OMAP4_TYPEA(_name);
		else if (_type==18)
			newBlock = new Block_DPLL_OMAP4_TYPEB(_name);
		else if (_type==19)
			newBlock = new Block_DPLL_OMAP4_PHY(_name);
		else if (_type==20)
			newBlock = new Block_DPLL_OMAP4_DCC(_name);

		else if (_type==4)
			newBlock = new Block_MUX(_name);
		else if (_type==12)	
			newBlock = new Block_Switch(_name);
		else if (_type==5)	
			newBlock = new Block_SwitchManual(_name);

		else if (_type==23)	
			newBlock = new Block_ReversedSwitchManual(_name);

		else if (_type==24)	
			newBlock = new Block_ReversedSwitchAuto(_name);

		else if (_type==25)	
			newBlock = new Block_ReversedSwitchAutoOnly(_name);

		else if (_type==6)	
			newBlock = new Block_SwitchAuto(_name);	
		else if (_type==7)
			newBlock = new Block_Divider(_name);
		else if (_type==8)
			newBlock = new Block_Module(_name,_moduleModeType,_associatedISwitches,_associatedISwitchesClocks,_associatedFSwitches,_associatedFSwitchesClocks,_associatedOptSwitchesClocks,_numberAssociatedOptSwitches);
		else if (_type==9)
			newBlock = new Block_Pin(_name);
		else if (_type==10){
			newBlock = new Block_Delimit(_name);
			Block labelBlock = new Block_LabelBlock("label_"+_name);
			labelBlock = ((Block_Delimit) newBlock).setNameLabel(labelBlock);
			if (!blocks.containsKey(labelBlock.getName())){
				blocks.put(labelBlock.getName(),labelBlock);
				rootBlocks.add(labelBlock);
			}
		}
		else if (_type==21)
			newBlock = new Block_UserClockSource(_name);
		else if (_type==22)
            newBlock = new Block_APLL(_name);

		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
				newBlock.setBlockListener(this);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());
			}

		return newBlock;
	}



	/**
	 * Builds a multiplexer by subtype string only when _blockType is 4, and falls back to
	 * Block_MUX for an unrecognised subtype. Any other _blockType returns null and leaves the maps
	 * unchanged.
	 */
	public Block buildMUXBlock(int _blockType, String _subType, String _name){
		Block newBlock=null;


		if (_blockType==4){	
			if (_subType.equals("BASIC_MUX"))
				newBlock = new Block_MUX(_name);
			else if (_subType.equals("SC_MUX"))
				newBlock = new Block_MUX_SC(_name);
			else if (_subType.equals("PB_HC_MUX"))
				newBlock = new Block_MUX_HS_PB(_name);
			else
				newBlock = new Block_MUX(_name);
		}
		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
				newBlock.setBlockListener(this);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());
			}

		return newBlock;
	}

	/**
	 * Picks a divider class by subtype string and falls back to Block_Divider, so newBlock is
	 * never null after this chain.
	 */
	public Block buildDividerBlock(String _subType, String _name){
		Block newBlock=null;
		if (_subType.equals("BASIC_DIVIDER"))
			newBlock = new Block_Divider(_name);
		else if (_subType.equals("SC_MDF_DIVIDER"))
			newBlock = new Block_Divider_MDF_SC(_name);
		else if (_subType.equals("FOF_HC_MDF_DIVIDER"))
			newBlock = new Block_Divider_MDF_HC_FOF(_name);
		else
			newBlock = new Block_Divider(_name);

		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
				newBlock.setBlockListener(this);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());
			}

		return newBlock;


	}

	/**
	 * Clock sources get a mode argument of 0 for BASIC_CLOCKSOURCE and 1 for CONFIG_CLOCKSOURCE.
	 * Any other subtype returns null and stores nothing.
	 */
	public Block buildClockSourceBlock(String _subType, String _name){
		Block newBlock=null;

		if (_subType.equals("BASIC_CLOCKSOURCE"))
			newBlock = new Block_ClockSource(_name,0);
		else if(_subType.equals("CONFIG_CLOCKSOURCE")){
			newBlock = new Block_ClockSource(_name,1);
		}

		if (newBlock!=null)
			if (!blocks.containsKey(newBlock.getName())){
				blocks.put(newBlock.getName(),newBlock);
				rootBlocks.add(newBlock);
				newBlock.setBlockListener(this);
			}else{
				newBlock = (Block) blocks.get(newBlock.getName());
			}

		return newBlock;

	}

	/**
	 * Every factory appends to rootBlocks, so after wiring this keeps only blocks with no clock
	 * inputs; binary inputs are not checked. Removal runs as a second loop because removing from
	 * the list while its iterator is open would make the iterator throw
	 * ConcurrentModificationException.
	 */
	public void updateRootBlocks(){
		Iterator itorBlocks;
		Block blk;
		ArrayList removeBlocks = new ArrayList();
		for (itorBlocks = rootBlocks.iterator();itorBlocks.hasNext();){
			blk = (Block) itorBlocks.next();
			if (blk.getClkInputs().size()!=0){
				removeBlocks.add(blk);
			}
		}
		for (itorBlocks = removeBlocks.iterator();itorBlocks.hasNext();){
			rootBlocks.remove(itorBlocks.next());
		}
		rootBlocks.trimToSize();
	}
	/**
	 * Creates a clock or binary signal by type and keys it by name in signals; any other type
	 * returns null. A new clock signal also gets a Block_LabelSignal named "label_" plus its name,
	 * which is stored as a root block with this tree as listener and linked back to the signal. A
	 * repeated name returns the stored signal, whose listener is set again.
	 */
	public Signal buildSignal(int _type,String _name){
		Signal newSignal=null;


		if (_type==Signal.CLOCKtype){
			newSignal = new Signal_Clock(_name);	
			if (newSignal!=null)
				if (!signals.containsKey(newSignal.getName())){
					Block newBlock = new Block_LabelSignal("label_"+_name);
					((Signal_Clock) newSignal).setFrequencyLabel(newBlock);
					signals.put(newSignal.getName(),newSignal);	


					// If a block of the label's name already exists, the signal still refers to
					// the new label object, but that object is neither stored nor linked back to
					// the signal.
					if (!blocks.containsKey(newBlock.getName())){
						blocks.put(newBlock.getName(),newBlock);
						rootBlocks.add(newBlock);
						newBlock.setBlockListener(this);

						((Block_LabelSignal) newBlock).setAssociatedSignal(newSignal);

					}

				}else{
					newSignal = (Signal) signals.get(newSignal.getName());
				}

		}			
		else if (_type==Signal.BINARYtype){
			newSignal = new Signal_Binary(_name);
			if (newSignal!=null)
				if (!signals.containsKey(newSignal.getName())){
					signals.put(newSignal.getName(),newSignal);	
				}else{
					newSignal = (Signal) signals.get(newSignal.getName());
				}
		}
		if (newSignal!=null)
			newSignal.setSignalListener(this);

		return newSignal;

	}
	/**
	 * Stores a register by name and returns the earlier object when the name repeats, then sets
	 * this tree as its listener. The returned register is also put into sortedRegisters. instances
	 * maps the module name to that same shared map object, so every module name leads to the one
	 * map holding all registers built so far.
	 */
	public Register buildRegister(String _moduleName,String _name, int _size, String rw, String _resetType ,long _physicalAddress, long _offsetAddress, String _description){
		Register newRegister=null;

		newRegister = new Register(_moduleName,_name, _size, rw, _resetType ,_physicalAddress, _offsetAddress, _description);
		if (newRegister!=null)
			if (!registers.containsKey(newRegister.getName())){
				registers.put(newRegister.getName(),newRegister);	
			}else{
				newRegister = (Register) registers.get(newRegister.getName());								
			}

		newRegister.setRegisterListener(this);	
		if (newRegister!=null){
			sortedRegisters.put(newRegister.getName(),newRegister);
			instances.put(_moduleName,sortedRegisters);
		}
		return newRegister;
	}
	
	/**
	 * Reorders sortedRegisters in place by descending physical address and returns it. The entries
	 * are copied into a list and sorted, then each key is moved to the end of the map in list
	 * order. For example, addresses 100, 300 and 200 end in the map as 300, 200, 100.
	 */
	public LinkedHashMap sortByRegisterAddress(String _currentInstance){	
		ArrayList myArrayList = new ArrayList(sortedRegisters.entrySet()); 
		Collections.sort(myArrayList, new Comparator() 
		{ 
			@Override
			public int compare(Object obj1, Object obj2) { 
				int result=0;
				Map.Entry e1 = (Map.Entry) obj1;
				Map.Entry e2 = (Map.Entry) obj2;
				Long value1 = ((Register )e1.getValue()).getPhysicalAddress();
				Long value2 = ((Register) e2.getValue()).getPhysicalAddress();

				//note: swapped 1 and 2 here so its value desc instead of asc
				return value2.compareTo(value1);
			} 
		});
		
		for(int i = 0; i < myArrayList.size(); i++){   
			Map.Entry tmp = (Map.Entry)myArrayList.get(i);  
			// Removing first is what moves the key, because put on a key that is already present
			// keeps its old position in a LinkedHashMap.
			sortedRegisters.remove(tmp.getKey());
			sortedRegisters.put(tmp.getKey(), tmp.getValue());
		}
		return sortedRegisters;
	}



	public Block getBlock(String _name){
		return (Block) blocks.get(_name);
	}
	public Signal getSignal(String _name){
		return (Signal) signals.get(_name);
	}
	
	
	/**
	 * Accepts a bare register name or the "module. name" form built by getRegisterNames. When ". "
	 * is present, everything up to and including the first space is dropped, so "MOD. REG" looks
	 * up "REG". A miss prints ERROR 0022 and returns null.
	 */
	public Register getRegister(String _name){
		String registerName = _name;
		if (registerName.contains(". ")){
			int index = registerName.indexOf(" ");
			registerName = registerName.substring(index+1, registerName.length());
		}
		Register reg = (Register) registers.get(registerName);
		if (reg==null)
			System.out.println("ERROR 0022: "+_name+" Regsiter not found");
			
		return (Register) registers.get(registerName);
	}
	
	public Hashtable getRegisters(){
		return registers;
	}


	/**
	 * Wires one signal between two blocks by name through the unindexed calls, which act only on
	 * clock signals, so a binary signal passed here is left unconnected.
	 */
	public void connect(String _srcBlkName,String _destBlkName, String _sigName){
		connectSource(_srcBlkName,_sigName);
		connectDestination(_destBlkName,_sigName);
	}

	/**
	 * An index of -1 or lower selects the unindexed call for that end, where only clock signals
	 * connect. An index of 0 or more also allows binary signals.
	 */
	public void connect(String _srcBlkName,int outputID,String _destBlkName, int inputID, String _sigName){

		if (outputID>-1)
			connectSource(_srcBlkName,outputID,_sigName);
		else
			connectSource(_srcBlkName,_sigName);

		if (inputID>-1)
			connectDestination(_destBlkName,inputID,_sigName);
		else
			connectDestination(_destBlkName,_sigName);

	}
	/**
	 * Does nothing if either name is missing or the signal is not a clock. Otherwise it links both
	 * ways: the block lists the signal as an output and the signal records the block as its
	 * source.
	 */
	public void connectSource(String _srcBlkName, String _sigName){
		Block srcBlk = getBlock(_srcBlkName);
		Signal signal = getSignal(_sigName);
		if (signal!=null && srcBlk!=null)
			if (signal.getType()==Signal.CLOCKtype){
				srcBlk.addClkOutput((Signal_Clock) signal);
				signal.setSourceBlock(srcBlk);
			}
	}
	/**
	 * Indexed variant: puts the signal at outputID on the block and handles binary signals too; a
	 * signal of any other type is ignored.
	 */
	public void connectSource(String _srcBlkName, int outputID, String _sigName){
		Block srcBlk = getBlock(_srcBlkName);
		Signal signal = getSignal(_sigName);

		if (signal!=null && srcBlk!=null)
			if (signal.getType()==Signal.CLOCKtype){
				srcBlk.addClkOutput(outputID,(Signal_Clock) signal);
				signal.setSourceBlock(srcBlk);
			}
			else if (signal.getType()==Signal.BINARYtype){
				srcBlk.addBinaryOutput(outputID,(Signal_Binary) signal);
				signal.setSourceBlock(srcBlk);
			}

	}

	/**
	 * Input-side mirror of the unindexed connectSource. Repeated calls with the same signal give
	 * it several destination blocks.
	 */
	public void connectDestination(String _destBlkName, String _sigName){
		Block destBlk = getBlock(_destBlkName);
		Signal signal = getSignal(_sigName);
		if (signal!=null && destBlk!=null){
			if (signal.getType()==Signal.CLOCKtype){
				destBlk.addClkInput((Signal_Clock) signal);
				signal.addDestinationBlock(destBlk);
			}
		}
	}
	/**
	 * Indexed input variant; like connectSource with an index, it accepts clock and binary signals
	 * and ignores a missing block or signal.
	 */
	public void connectDestination(String _destBlkName, int inptuID, String _sigName){
		Block destBlk = getBlock(_destBlkName);
		Signal signal = getSignal(_sigName);
		if (signal!=null && destBlk!=null){
			if (signal.getType()==Signal.CLOCKtype){
				destBlk.addClkInput(inptuID,(Signal_Clock) signal);
				signal.addDestinationBlock(destBlk);
			}
			else if (signal.getType()==Signal.BINARYtype){
				destBlk.addBinInput(inptuID,(Signal_Binary) signal);
				signal.addDestinationBlock(destBlk);
			}
		}
	}
	/**
	 *  Returns the full list of blocks in clock tree.
	 */
	public ArrayList getBlocks(){
		// Builds a fresh list on each call, so callers can change it without touching the tree.
		// Its order follows the Hashtable keys and is not fixed.
		ArrayList blocksList = new ArrayList();
		Block block;
		for (Iterator itorBlocksKey = blocks.keySet().iterator();itorBlocksKey.hasNext();){
			block = (Block)blocks.get(itorBlocksKey.next()) ;			
			blocksList.add(block);
		}
		return blocksList;
	}
	/**
	 *  Returns the full list of modules blocks in clock tree.
	 */
	public ArrayList getModuleBlocks(){
		ArrayList blocksList = new ArrayList();
		Block block;
		for (Iterator itorBlocksKey = blocks.keySet().iterator();itorBlocksKey.hasNext();){
			block = (Block)blocks.get(itorBlocksKey.next()) ;	
			// 8: module block
			if (block.getType()==8)
				blocksList.add(block);
		}
		return blocksList;
	}
	/**
	 *  Returns the full list of label blocks in clock tree.
	 */
	public ArrayList getLabelBlocks(){
		ArrayList blocksList = new ArrayList();
		Block block;
		for (Iterator itorBlocksKey = blocks.keySet().iterator();itorBlocksKey.hasNext();){
			block = (Block)blocks.get(itorBlocksKey.next()) ;	
			// 14 and 15: block and signal label types
			if (block.getType()==14||block.getType()==15)
				blocksList.add(block);
		}
		return blocksList;
	}
	/**
	 *  Returns the names of the register instances composing the clock tree.
	 */
	public String[] getInstanceNames(){
		// Each module name passed to buildRegister appears once, since instances is keyed by
		// module name; the order follows the Hashtable.
		String[] tmp = new String[instances.size()];
		Enumeration e = instances.keys();
		int ctr = 0;
		while (e.hasMoreElements()) {
			tmp[ctr]=(String) e.nextElement();
			ctr++;
		}
		return tmp;
	}
	
	/**
	 *  Returns the full list of clocks in clock tree.
	 */
	public ArrayList getClocks(){
		// Binary signals are left out; getSignals returns both kinds.
		ArrayList clocksList = new ArrayList();
		Signal signal;
			for (Iterator itorSignalsKey = signals.keySet().iterator();itorSignalsKey.hasNext();){
				signal = (Signal)signals.get(itorSignalsKey.next()) ;	
				if (signal.getType()==Signal.CLOCKtype)
					clocksList.add(signal);
			}
			return clocksList;
	}


	/**
	 * One object serves as block, signal and register listener. It must be set before any
	 * selection event: BlockSelected, BlockMUXSourceClockChanged, RegisterSelected and
	 * SignalSelected forward without a null check, while the other forwarding methods skip a null
	 * listener.
	 */
	public void setClockTreeModelListener(CTTListener listener){
		setBlockListener(listener);	
		setSignalListener(listener);
		setRegisterListener(listener);
	}			

	private void setSignalListener(CTTListener listener){
		signalListener=listener;
	}

	private void setBlockListener(CTTListener listener){		
		blockListener=listener;	

	}




	@Override
	public void BlockSelected(BlockEvent blockEvent) {
		blockListener.BlockSelected(blockEvent);
	}	
	@Override
	public void BlockMUXSourceClockChanged(BlockEvent blockEvent) {
		blockListener.BlockMUXSourceClockChanged(blockEvent);
	}
	/**
	 * Divider factor changes stop here and are not forwarded to the outer listener.
	 */
	@Override
	public void BlockDividerDivideFactorChanged(BlockEvent event) {
	}
	/**
	 * Public, unlike the other two setters, so a register listener can also be set on its own.
	 * Each call prints a line to standard output.
	 */
	public void setRegisterListener(RegisterListener listener){		
		System.out.println("setting reg listener");
		registerListener=listener;	
		

	}
	@Override
	public void BitValueChanged(BitEvent bitEvent) {
		if (registerListener!=null)
			registerListener.BitValueChanged(bitEvent);
	}
	@Override
	public void BitfieldValueChanged(BitfieldEvent _bitfieldValueChangedEvent){
		if (registerListener!=null)
			registerListener.BitfieldValueChanged(_bitfieldValueChangedEvent);
	}

	/**
	 * Builds "module. name" strings, the form getRegister strips back to a bare register name. The
	 * array is filled from the last slot down, but the final Arrays.sort makes the result
	 * alphabetical whatever the fill order.
	 */
	public String[] getRegisterNames(){
		int size = getRegisters().size();		
		String [] registerNames = new String[size];
		Enumeration registers = getRegisters().elements();
		for (int i=size-1 ; i>-1 ;i-- )
		{
			Register currReg = (Register) registers.nextElement();
			String registerName = currReg.getModuleName()+". "+currReg.getName();
			registerNames[i]=registerName;			
		}
		Arrays.sort(registerNames);
		return registerNames;
	}


	@Override
	public void RegisterSelected(RegisterEvent newRegisterSelectedEvent) {
		registerListener.RegisterSelected(newRegisterSelectedEvent);
	}	

	@Override
	public void SignalSelected(SignalEvent signalEvent) {
		signalListener.SignalSelected(signalEvent);
	}

	@Override
	public void SignalClockToggledON(SignalEvent signalEvent) {
		if (signalListener!=null)
			signalListener.SignalClockToggledON(signalEvent);		
	}
	@Override
	public void SignalClockToggledOFF(SignalEvent signalEvent) {
		if (signalListener!=null)
			signalListener.SignalClockToggledOFF(signalEvent);
		
	}
	@Override
	public void SignalBinaryToggledHIGH(SignalEvent signalEvent) {
		if (signalListener!=null)
			signalListener.SignalBinaryToggledHIGH(signalEvent);
	
}
	@Override
	public void SignalBinaryToggledLOW(SignalEvent signalEvent) {
		if (signalListener!=null)
			signalListener.SignalBinaryToggledLOW(signalEvent);
			
	}
	@Override
	public void UpdateBlockController(BlockEvent _blockEvent) {
		if (blockListener!=null)
			blockListener.UpdateBlockController(_blockEvent);
		
	}
	@Override
	public void UpdateBlockView(BlockEvent _blockEvent) {
		if (blockListener!=null)
			blockListener.UpdateBlockView(_blockEvent);
		
	}
	@Override
	public void UpdateSignalController(SignalEvent _signalEvent) {
		if (signalListener!=null)
			signalListener.UpdateSignalController(_signalEvent);
		
	}
	@Override
	public void SignalClockFrequencyChangement(SignalEvent signalEvent) {
		if (signalListener!=null)
			signalListener.SignalClockFrequencyChangement(signalEvent);
	}

	/**
	 * Creates a bitfield for the given register; nothing is added to this tree's own maps.
	 */
	public Bitfield buildBitfield(Register _register,String _name, int _startBitPos, int _endBitPos , int _resetValue, String _accessType, String _description){
		return new Bitfield (_register,_name, _startBitPos, _endBitPos , _resetValue, _accessType, _description);
	}


	

	
	
	/**
	 * Both reset kinds reset all registers first and then all blocks.
	 */
	public void globalColdReset(){
		globalResetRegisters(GLOBALCOLDRESET);
		globalResetBlocks(GLOBALCOLDRESET);
	}
	public void globalWarmReset(){
		globalResetRegisters(GLOBALWARMRESET);
		globalResetBlocks(GLOBALWARMRESET);
	}
	
	public void setInstanceName(String _instance){
		isntanceName = _instance;
	}
	public String getInstanceName(){
		return isntanceName;
	}
	
	/**
	 * Shape that the check methods read: signal name to a map from module name to the maximum
	 * frequency in MHz, stored as a numeric string.
	 */
	public void setFrequencies(LinkedHashMap _freq){
		frequencies = _freq;
	}
	public LinkedHashMap getFrequencies(){
		return frequencies;
	}
	
	
	/**
	 * For each module block (type 8) and each of its clock inputs, compares the signal's current
	 * frequency with the limit stored under the signal name and the exact module name. A signal
	 * above its limit is an error and one at or below it passes; each record holds the module
	 * name, the limit and the current frequency. A signal with no entry at all is a warning with 0
	 * for both values, and a signal whose entry lacks this module is not reported.
	 */
	public LinkedHashMap checkFrequencies(){
		LinkedHashMap mainlog = new LinkedHashMap();
		Set<String> keys = frequencies.keySet();
		
		ArrayList modules = getModuleBlocks();
		LinkedHashMap moduleErrors = new LinkedHashMap();
		LinkedHashMap moduleWarnings = new LinkedHashMap();
		LinkedHashMap modulePassed = new LinkedHashMap();
		for (int i=0;i<modules.size();i++){
			Block_Module module = (Block_Module) modules.get(i);
			String moduleName = module.getName();
			ArrayList clocks = module.getClkInputs();
			LinkedHashMap moduleClockErrors = new LinkedHashMap();
			LinkedHashMap moduleClockWarnings = new LinkedHashMap();
			LinkedHashMap moduleClockPassed = new LinkedHashMap();
			for (int j=0;j<clocks.size();j++){
				Signal_Clock signal = (Signal_Clock) clocks.get(j);
				String signalName = signal.getName();
				if (frequencies.containsKey(signalName)){
					LinkedHashMap associatedClocks = (LinkedHashMap) frequencies.get(signalName);
					if(associatedClocks.containsKey(moduleName)){
						String maxFreqStr = (String) associatedClocks.get(moduleName);
						// A limit that is not a number makes parseDouble throw
						// NumberFormatException, which ends the whole check.
						double maxFreqInt = Double.parseDouble(maxFreqStr);
						// Scales MHz to Hz and cuts any fraction by the cast: "0.5" gives 500000.
						long maxFreq = (long) (maxFreqInt*1000000);
						long currentFreq = signal.getFrequency();
						if (currentFreq>maxFreq){
							ArrayList tmp = new ArrayList();
							tmp.add(moduleName);
							tmp.add(maxFreq);
							tmp.add(currentFreq);							
							moduleClockErrors.put(signalName,tmp);
						}else{
							ArrayList tmp = new ArrayList();
							tmp.add(moduleName);
							tmp.add(maxFreq);
							tmp.add(currentFreq);		
							moduleClockPassed.put(signalName,tmp);
						}
					}
				}else{
					ArrayList tmp = new ArrayList();		
					tmp.add(moduleName);
					tmp.add(0);
					tmp.add(0);		
					moduleClockWarnings.put(signalName,tmp);
				}
			}
			// A module joins a group only if at least one of its clocks landed there.
			if (moduleClockPassed.size()>0)
				modulePassed.put(moduleName,moduleClockPassed);
			if (moduleClockWarnings.size()>0)
				moduleWarnings.put(moduleName, moduleClockWarnings);
			if (moduleClockErrors.size()>0)
				moduleErrors.put(moduleName, moduleClockErrors);
		}
		// A top-level key appears only when its group has entries, so the result can lack any of
		// PASSED, WARNINGS and ERRORS and is empty when there are no module blocks.
		if (modulePassed.size()>0)
			mainlog.put("PASSED", modulePassed);
		if (moduleWarnings.size()>0)
			mainlog.put("WARNINGS", moduleWarnings);
		if (moduleErrors.size()>0)
			mainlog.put("ERRORS", moduleErrors);
		
		return mainlog;
		
		
	}
	
	
	/**
	 * Variant of checkFrequencies that keeps every outcome in one map per module and marks each
	 * record with a status string as its fourth element. Signal names have every "_Div" removed
	 * before lookup and module names are looked up in upper case, so "CLK_Div" on module "uart" is
	 * checked against the entry for "CLK" under "UART".
	 */
	public LinkedHashMap checkFrequenciesGrouped(boolean _round){
		LinkedHashMap mainlog = new LinkedHashMap();
		Set<String> keys = frequencies.keySet();
		for (String s : keys){
		}
		
		ArrayList modules = getModuleBlocks();
		LinkedHashMap moduleErrors = new LinkedHashMap();
		for (int i=0;i<modules.size();i++){
			Block_Module module = (Block_Module) modules.get(i);
			String moduleName = module.getName();
			ArrayList clocks = module.getClkInputs();
			LinkedHashMap moduleClockErrors = new LinkedHashMap();
			for (int j=0;j<clocks.size();j++){
				Signal_Clock signal = (Signal_Clock) clocks.get(j);
				String signalName = signal.getName();
				// Two inputs that differ only by "_Div" share one key in the module's map, and the
				// later one overwrites the earlier record.
				if(signalName.contains("_Div")){
					signalName = signalName.replace("_Div","");
				}
				if (frequencies.containsKey(signalName)){
					LinkedHashMap associatedClocks = (LinkedHashMap) frequencies.get(signalName);
					if(associatedClocks.containsKey(moduleName.toUpperCase())){
						String maxFreqStr = (String) associatedClocks.get(moduleName.toUpperCase());
						double maxFreqInt = Double.parseDouble(maxFreqStr);
						long maxFreq = (long) (maxFreqInt*1000000);
						long currentFreq = signal.getFrequency();
						
						
						// Exact mode compares hertz values. Rounded mode compares both values in
						// MHz after truncation, which can turn an exact error into OK.
						if (!_round){
							//exact comparison
							if (currentFreq>maxFreq){
								ArrayList tmp = new ArrayList();
								tmp.add(moduleName);
								tmp.add(maxFreq);
								tmp.add(currentFreq);
								tmp.add("ERROR");
								moduleClockErrors.put(signalName,tmp);
							}else{
								ArrayList tmp = new ArrayList();
								tmp.add(moduleName);
								tmp.add(maxFreq);
								tmp.add(currentFreq);
								tmp.add("OK");
								moduleClockErrors.put(signalName,tmp);
							}
						}else{
							//comparison in MHz trimmed to one decimal (three below 1 MHz)
							double currentFreqD = currentFreq/1000000.0;
							// The separator is forced to '.' so Double.parseDouble can read the
							// formatted string back in any default locale. The patterns have no
							// grouping, so no thousands separators appear.
							DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.getDefault()); 
							formatSymbols.setDecimalSeparator('.'); 
							DecimalFormat df;
							if (currentFreqD<1){
								df = new DecimalFormat("#.###",formatSymbols);
							}else{
								df	= new DecimalFormat("#.#",formatSymbols);
							}
							df.setRoundingMode(RoundingMode.DOWN);
							String trimmedcurrentFreqDString = df.format(currentFreqD);
							double trimmedcurrentFreqD = Double.parseDouble(trimmedcurrentFreqDString);
							
							// The limit gets the same treatment, with its precision chosen from
							// its own size.
							if (maxFreqInt<1){
								df	= new DecimalFormat("#.###",formatSymbols);
							}else{
								df	= new DecimalFormat("#.#",formatSymbols);
							}
							String trimmedmaxFreqIntFreqDString = df.format(maxFreqInt);
							double trimmedmaxFreqIntFreq = Double.parseDouble(trimmedmaxFreqIntFreqDString);
							
							
							
							
							if (trimmedcurrentFreqD>trimmedmaxFreqIntFreq){
								ArrayList tmp = new ArrayList();							
								tmp.add(moduleName);													
								tmp.add(maxFreq);
								tmp.add(currentFreq);																
								tmp.add("ERROR");
								// Rounded records carry the truncated limit and current value as
								// fifth and sixth elements; exact records have only four.
								tmp.add(trimmedmaxFreqIntFreq);
								tmp.add(trimmedcurrentFreqD);
								moduleClockErrors.put(signalName,tmp);
							}else{
								ArrayList tmp = new ArrayList();
								tmp.add(moduleName);													
								tmp.add(maxFreq);
								tmp.add(currentFreq);
								tmp.add("OK");
								tmp.add(trimmedmaxFreqIntFreq);
								tmp.add(trimmedcurrentFreqD);
								moduleClockErrors.put(signalName,tmp);
							}
						}
					}
				}else{
					// A signal with no limit entry is reported with "NA" as its limit and status
					// WARNING. One whose entry lacks this module is skipped.
					long currentFreq = signal.getFrequency();
					ArrayList tmp = new ArrayList();
					tmp.add(moduleName);
					tmp.add("NA");
					tmp.add(currentFreq);		
					tmp.add("WARNING");
					moduleClockErrors.put(signalName,tmp);
				}
			}
			if (moduleClockErrors.size()>0)
				moduleErrors.put(moduleName, moduleClockErrors);
		}
		// Every record, including errors and warnings, goes under the single key PASSED, so
		// callers read the status from each record's fourth element.
		if (moduleErrors.size()>0)
			mainlog.put("PASSED", moduleErrors);
		
		return mainlog;
		
		
	}

	
	/**
	 * Walks exactly size elements of the enumeration and resets each register cold or warm
	 * according to the constant.
	 */
	private void globalResetRegisters(int _resetType){
		int size = registers.size();
		Enumeration registerElements = registers.elements();
		Register currReg;
		for (int i=0;i<size;i++){
			currReg = (Register) registerElements.nextElement();
			if (_resetType==GLOBALCOLDRESET)
				currReg.coldReset();
			else if (_resetType==GLOBALWARMRESET)
				currReg.warmReset();
		}
	}
	/**
	 * Same walk over every stored block, including label and delimit blocks.
	 */
	private void globalResetBlocks(int _resetType){
		int size = blocks.size();
		Enumeration blockElements = blocks.elements();
		Block currBlock;
		for (int i=0;i<size;i++){
			currBlock = (Block) blockElements.nextElement();

			if (_resetType==GLOBALCOLDRESET)
				currBlock.coldReset();
			else if (_resetType==GLOBALWARMRESET)
				currBlock.warmReset();
		}
	}


	/**
	 * Goes through getRegister, so the "module. name" form works here, and a missing register
	 * prints its error before null is returned.
	 */
	public Bitfield getBitfield(String _registerName, String _bitfieldName){
		Register register = getRegister(_registerName);
		if (register!=null)
			return register.getBitfield(_bitfieldName);
		else
			return null;
	}


	/**
	 * Starts from a fresh list of all blocks and removes each given block by equals, so the tree's
	 * own maps are untouched. A null or empty argument returns every block.
	 */
	public ArrayList getOtherBlocks(ArrayList _blocks){
		ArrayList otherBlocks = this.getBlocks();

		if (_blocks!=null && _blocks.size()>0){
			Block block;
			for (int i=0;i<_blocks.size();i++){			
				block = (Block) _blocks.get(i);
				otherBlocks.remove(block);				
			}
			return otherBlocks;
		}else
			return otherBlocks;
	}

	/**
	 * Calls update once on every stored block, in Hashtable order rather than in signal-flow
	 * order.
	 */
	public void update() {
		ArrayList blks = getBlocks();
		Block blk;
		for (int i=0;i<blks.size();i++){
			blk = (Block) blks.get(i);
			blk.update();
		}

	}
	
	public String getDeviceName(){
		return deviceName;
	}
	
	//returns a list of all registers used in this ClockTree
	public ArrayList getPRCM_usedRegisters(){
		// A register counts as used when any of its bitfields has affected blocks or holds a value
		// other than its reset value. The break adds each register at most once.
		ArrayList usedRegisters = new ArrayList();
		for (Iterator itorRegistersKey = registers.keySet().iterator();itorRegistersKey.hasNext();){
			Register register = (Register)registers.get(itorRegistersKey.next()) ;	
			ArrayList bitfields = register.getBitfields();
			for (int i=0;i<bitfields.size();i++){
				if (((Bitfield)bitfields.get(i)).hasEffectedBlocks() || ((Bitfield)bitfields.get(i)).getValue()!=((Bitfield)bitfields.get(i)).getResetValue()){
					usedRegisters.add(register);
					break;
				}
			}
		}
		return usedRegisters;
	}
	//returns a list of all user clock source blocks
		public ArrayList getSourceClocks(){
			// Scans the fresh list from getBlocks, so the order is the Hashtable's.
			ArrayList sourceClocks = new ArrayList();
			for (Iterator bocks = getBlocks().iterator();bocks.hasNext();){
				Block block = (Block)bocks.next();
				// Type 21 is the user clock source and 28 the pin clock source built by the factories.
				if (block.getType()==21 || block.getType()==28)
					sourceClocks.add(block);
			}
			return sourceClocks;
		}
	/**
	 * Returns every stored register whatever its bitfields hold, unlike getPRCM_usedRegisters.
	 */
	public ArrayList getPRCM_allRegisters(){
		ArrayList usedRegisters = new ArrayList();
		for (Iterator itorRegistersKey = registers.keySet().iterator();itorRegistersKey.hasNext();){
			Register register = (Register)registers.get(itorRegistersKey.next()) ;	
			ArrayList bitfields = register.getBitfields();
			usedRegisters.add(register);			
		}
		return usedRegisters;
	}
	

	/**
	 * Holds clock and binary signals alike, in Hashtable key order.
	 */
	public ArrayList getSignals(){
		ArrayList signalsList = new ArrayList();
		Signal signal;
			for (Iterator itorSignalsKey = signals.keySet().iterator();itorSignalsKey.hasNext();){
				signal = (Signal)signals.get(itorSignalsKey.next()) ;	
				signalsList.add(signal);
			}
		return signalsList;
	}
	/**
	 * Returns the static tool version, which all trees share.
	 */
	public String getCTTVersion(){
		return CTTVersion;
	}






}
