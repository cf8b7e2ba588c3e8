package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.CTTListener;

public abstract class Block {
	String name;
	int type;
	CTTListener clockTreeListener;

	/* All possible blocks used in the clock tree */
	public final static int CLOCKSOURCEtype = 0;
	public final static int CRYSTALtype = 1;
	public final static int OSCILLATORtype = 2;
	public final static int DPLLtype = 3;
	public final static int MUXtype = 4;
	public final static int SWITCHMANUALtype = 5;
	public final static int SWITCHAUTOtype = 6;
	public final static int DIVIDERtype = 7;
	public final static int MODULEtype = 8;
	public final static int PINtype = 9;
	public final static int DELIMITtype = 10;
	public final static int BINARYSOURCEtype = 11;
	public final static int SWITCHHARDtype = 12;
	public final static int GROUPBLOCKStype = 13;
	public final static int LABELSIGNALtype = 14;
	public final static int LABELBLOCKtype = 15;
	public final static int ADPLLLJtype = 16;
	public final static int DPLL_OMAP4_TYPEAtype = 17;
	public final static int DPLL_OMAP4_TYPEBtype = 18;
	public final static int DPLL_OMAP4_PHYtype = 19;
	public final static int DPLL_OMAP4_DCCtype = 20;
	public final static int USERCLOCKSOURCEtype = 21;
	public final static int APLLtype = 22;
	public final static int REVERSEDSWITCHMANUALtype = 23;
	public final static int REVERSEDSWITCHAUTOtype = 24;
	public final static int REVERSEDSWITCHAUTOONLYtype = 25;
	int priority;
	/* Inputs and outputs of a block */
	protected ArrayList clkInputs;
	protected ArrayList clkOutputs;
	protected ArrayList binInputs;
	protected ArrayList binOutputs;

	/**
	 * Entries do not line up one to one with the type constants, so look up a block's name through
	 * getTypeString rather than by index.
	 */
	protected static String listTypeBlockName[] = { "CLOCKSOURCE", "CRYSTAL",
			"OSCILLATOR", "DPLL", "MUX", "SWITCHMANUAL", "SWITCHAUTO",
			"DIVIDER", "MODULE", "PIN", "DELIMIT", "BINARYSOURCE",
			"SWITCHHARD", "GROUPBLOCKS", "LABELSIGNAL", "LABELBLOCK",
			"ADPLLLJ", "DPLL_OMAP4_TYPEA", "DPLL_OMAP4_TYPEB",
			"DPLL_OMAP4_PHY", "USERCLOCKSOURCE",
			"REVERSEDSWITCHMANUAL", "REVERSEDSWITCHAUTO", "REVERSEDSWITCHAUTOONLY" };

	/**
	 * Subset of type names listed for use; the order differs from the type codes.
	 */
	protected static String listUsedTypeBlockName[] = { "CLOCKSOURCE",
			"CRYSTAL", "DPLL", "MUX", "SWITCHMANUAL", "SWITCHAUTO", "DIVIDER",
			"MODULE", "PIN", "DELIMIT", "SWITCHHARD", "LABELSIGNAL",
			"LABELBLOCK", "ADPLLLJ", "USERCLOCKSOURCE",
			"REVERSEDSWITCHMANUAL", "REVERSEDSWITCHAUTO", "REVERSEDSWITCHAUTOONLY"};

	/*
	 * If this is set to true, this means the corresponding block is rotated,
	 * false otherwise.
	 */
	private boolean rotated;

	/**
	 * Only grows and keeps duplicates, so a block registered twice is updated twice on every pass.
	 */
	private final List effectedBlocks;

	/* Constructor. */
	public Block(String _name, int _type) {
		name = _name;
		type = _type;
		clkInputs = new ArrayList();
		clkOutputs = new ArrayList();
		binInputs = new ArrayList();
		binOutputs = new ArrayList();

		// Blocks built without a location start at priority 1; the location constructor starts at
		// 0.
		priority = 1;
		rotated = false;
		effectedBlocks = new ArrayList();
	}

	/* Constructor. */
	public Block(String _name, int _type, Point2D _location) {
		name = _name;
		type = _type;
		clkInputs = new ArrayList();
		clkOutputs = new ArrayList();
		binInputs = new ArrayList();
		binOutputs = new ArrayList();

		priority = 0;
		rotated = false;
		effectedBlocks = new ArrayList();

	}

	/* Returns the name of the block */
	public String getName() {
		return name;
	}

	/*
	 * Adds a clock signal _clkSignal to the specified input of the
	 * corresponding block.
	 */
	public void addClkInput(
			Signal_Clock _clkSignal) {
		// Forwards to the subclass overload chosen by the type code. The cast requires the runtime
		// class to match the code. Types with no branch here, such as DELIMIT, BINARYSOURCE,
		// GROUPBLOCKS and the label types, ignore the signal.
		if (type == Block.CLOCKSOURCEtype) {
			((Block_ClockSource) this).addClkInput(_clkSignal);
		} else if (type == Block.CRYSTALtype) {
			((Block_Crystal) this).addClkInput(_clkSignal);
		} else if (type == Block.OSCILLATORtype) {
			((Block_Oscillator) this).addClkInput(_clkSignal);
		} else if (type == Block.DIVIDERtype) {
			((Block_Divider) this).addClkInput(_clkSignal);
		} else if (type == Block.DPLLtype) {
			((Block_DPLL) this).addClkInput(_clkSignal);
		} else if (type == Block.ADPLLLJtype) {
			((Block_ADPLLLJ) this).addClkInput(_clkSignal);
		} else if (type == Block.DPLL_OMAP4_TYPEAtype) {
			((Block_DPLL_OMAP4_TYPEA) this).addClkInput(_clkSignal);
		} else if (getType() == Block.DPLL_OMAP4_TYPEBtype) {
			((Block_DPLL_OMAP4_TYPEB) this).addClkInput(_clkSignal);
		} else if (getType() == Block.DPLL_OMAP4_PHYtype) {
			((Block_DPLL_OMAP4_PHY) this).addClkInput(_clkSignal);
		} else if (getType() == Block.DPLL_OMAP4_DCCtype) {
			((Block_DPLL_OMAP4_DCC) this).addClkInput(_clkSignal);
		} else if (type == Block.MODULEtype) {
			((Block_Module) this).addClkInput(_clkSignal);
		} else if (type == Block.MUXtype) {
			((Block_MUX) this).addClkInput(_clkSignal);
		} else if (type == Block.SWITCHHARDtype
				|| getType() == Block.SWITCHAUTOtype
				|| getType() == Block.SWITCHMANUALtype) {
			((Block_Switch) this).addClkInput(_clkSignal);
		} else if (type == Block.REVERSEDSWITCHMANUALtype
				|| getType() == Block.REVERSEDSWITCHAUTOtype) {
			((Block_ReversedSwitch) this).addClkInput(_clkSignal);
		}else if (type == Block.REVERSEDSWITCHAUTOONLYtype) {
			((Block_Switch) this).addClkInput(_clkSignal);
		} else if (type == Block.PINtype) {
			((Block_Pin) this).addClkInput(_clkSignal);
		} else if (type == Block.USERCLOCKSOURCEtype) {
			((Block_UserClockSource) this).addClkInput(_clkSignal);
		} else if (type == Block.APLLtype) {
			((Block_APLL) this).addClkInput(_clkSignal);
		}
	}

	/*
	 * Adds a clock signal _clkSignal to the specified input of the
	 * corresponding block.
	 */
	public void addClkInput(int inputID,
			Signal_Clock _clkSignal) {
		// Only the PLL and MUX types receive inputID. Every other type drops it and uses its own
		// input handling.
		if (type == Block.CLOCKSOURCEtype) {
			((Block_ClockSource) this).addClkInput(_clkSignal);
		} else if (type == Block.CRYSTALtype) {
			((Block_Crystal) this).addClkInput(_clkSignal);
		} else if (type == Block.OSCILLATORtype) {
			((Block_Oscillator) this).addClkInput(_clkSignal);
		} else if (type == Block.DIVIDERtype) {
			((Block_Divider) this).addClkInput(_clkSignal);
		} else if (type == Block.DPLLtype) {
			((Block_DPLL) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.ADPLLLJtype) {
			((Block_ADPLLLJ) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.DPLL_OMAP4_TYPEAtype) {
			((Block_DPLL_OMAP4_TYPEA) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.DPLL_OMAP4_TYPEBtype) {
			((Block_DPLL_OMAP4_TYPEB) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.DPLL_OMAP4_PHYtype) {
			((Block_DPLL_OMAP4_PHY) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.DPLL_OMAP4_DCCtype) {
			((Block_DPLL_OMAP4_DCC) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.MODULEtype) {
			((Block_Module) this).addClkInput(_clkSignal);
		} else if (type == Block.MUXtype) {
			((Block_MUX) this).addClkInput(_clkSignal, inputID);
		} else if (type == Block.SWITCHHARDtype
				|| getType() == Block.SWITCHAUTOtype
				|| getType() == Block.SWITCHMANUALtype) {
			((Block_Switch) this).addClkInput(_clkSignal);
		} else if (type == Block.REVERSEDSWITCHMANUALtype
				|| getType() == Block.REVERSEDSWITCHAUTOtype) {
			((Block_ReversedSwitch) this).addClkInput(_clkSignal);
		}else if (type == Block.REVERSEDSWITCHAUTOONLYtype) {
			((Block_Switch) this).addClkInput(_clkSignal);
		} else if (type == Block.PINtype) {
			((Block_Pin) this).addClkInput(_clkSignal);
		} else if (type == Block.USERCLOCKSOURCEtype) {
			((Block_UserClockSource) this).addClkInput(_clkSignal);
		} else if (type == Block.APLLtype) {
			((Block_APLL) this).addClkInput(_clkSignal);
		} else if (type == 26) {
			((Block_DPLL_GALILEO) this).addClkInput(_clkSignal, inputID);
		} else if (type == 27) {
			((Block_DPLL_GALILEO_SEC) this).addClkInput(_clkSignal, inputID);
		}
	}

	/* Adds an clock output signal of the corresponding block */
	public void addClkOutput(int outputID,
			Signal_Clock _clkSignal) {
		// Only the PLL and MUX types receive outputID. Every other type drops it and uses its own
		// output handling.
		if (type == Block.CLOCKSOURCEtype) {
			((Block_ClockSource) this).addClkOutput(_clkSignal);
		} else if (type == Block.CRYSTALtype) {
			((Block_Crystal) this).addClkOutput(_clkSignal);
		} else if (type == Block.OSCILLATORtype) {
			((Block_Oscillator) this).addClkOutput(_clkSignal);
		} else if (type == Block.DIVIDERtype) {
			((Block_Divider) this).addClkOutput(_clkSignal);
		} else if (type == Block.DPLLtype) {
			((Block_DPLL) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.ADPLLLJtype) {
			((Block_ADPLLLJ) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.DPLL_OMAP4_TYPEAtype) {
			((Block_DPLL_OMAP4_TYPEA) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.DPLL_OMAP4_TYPEBtype) {
			((Block_DPLL_OMAP4_TYPEB) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.DPLL_OMAP4_PHYtype) {
			((Block_DPLL_OMAP4_PHY) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.DPLL_OMAP4_DCCtype) {
			((Block_DPLL_OMAP4_DCC) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.MODULEtype) {
			((Block_Module) this).addClkOutput(_clkSignal);
		} else if (type == Block.MUXtype) {
			((Block_MUX) this).addClkOutput(_clkSignal, outputID);
		} else if (type == Block.SWITCHHARDtype
				|| getType() == Block.SWITCHAUTOtype
				|| getType() == Block.SWITCHMANUALtype) {
			((Block_Switch) this).addClkOutput(_clkSignal);
		}  else if (type == Block.REVERSEDSWITCHMANUALtype
				|| getType() == Block.REVERSEDSWITCHAUTOtype) {
			System.out.println(((Block_ReversedSwitch) this).getName());
			((Block_ReversedSwitch) this).addClkOutput(_clkSignal);
		}else if (type == Block.REVERSEDSWITCHAUTOONLYtype) {
			((Block_Switch) this).addClkOutput(_clkSignal);
		}else if (type == Block.PINtype) {
			((Block_Pin) this).addClkOutput(_clkSignal);
		} else if (type == Block.USERCLOCKSOURCEtype) {
			((Block_UserClockSource) this).addClkOutput(_clkSignal);
		} else if (type == Block.APLLtype) {
			((Block_APLL) this).addClkOutput(_clkSignal);
		} else if (type == 26) {
			((Block_DPLL_GALILEO) this).addClkOutput(_clkSignal, outputID);
		} else if (type == 27) {
			((Block_DPLL_GALILEO_SEC) this).addClkOutput(_clkSignal, outputID);
		} else if (type == 28) {
			((Block_PinClockSource) this).addClkOutput(_clkSignal);
		}
	}

	/* Adds an clock output signal of the corresponding block */
	public void addClkOutput(
			Signal_Clock _clkSignal) {
		if (type == Block.CLOCKSOURCEtype) {
			((Block_ClockSource) this).addClkOutput(_clkSignal);
		} else if (type == Block.CRYSTALtype) {
			((Block_Crystal) this).addClkOutput(_clkSignal);
		} else if (type == Block.OSCILLATORtype) {
			((Block_Oscillator) this).addClkOutput(_clkSignal);
		} else if (type == Block.DIVIDERtype) {
			((Block_Divider) this).addClkOutput(_clkSignal);
		} else if (type == Block.DPLLtype) {
			((Block_DPLL) this).addClkOutput(_clkSignal);
		} else if (type == Block.ADPLLLJtype) {
			((Block_ADPLLLJ) this).addClkOutput(_clkSignal);
		} else if (type == Block.DPLL_OMAP4_TYPEAtype) {
			((Block_DPLL_OMAP4_TYPEA) this).addClkOutput(_clkSignal);
		} else if (type == Block.DPLL_OMAP4_TYPEBtype) {
			((Block_DPLL_OMAP4_TYPEB) this).addClkOutput(_clkSignal);
		} else if (type == Block.DPLL_OMAP4_PHYtype) {
			((Block_DPLL_OMAP4_PHY) this).addClkOutput(_clkSignal);
		} else if (type == Block.DPLL_OMAP4_DCCtype) {
			((Block_DPLL_OMAP4_DCC) this).addClkOutput(_clkSignal);
		} else if (type == Block.MODULEtype) {
			((Block_Module) this).addClkOutput(_clkSignal);
		} else if (type == Block.MUXtype) {
			((Block_MUX) this).addClkOutput(_clkSignal);
		} else if (type == Block.SWITCHHARDtype
				|| getType() == Block.SWITCHAUTOtype
				|| getType() == Block.SWITCHMANUALtype) {
			((Block_Switch) this).addClkOutput(_clkSignal);
		} else if (type == Block.REVERSEDSWITCHMANUALtype
				|| getType() == Block.REVERSEDSWITCHAUTOtype) {
			((Block_ReversedSwitch) this).addClkOutput(_clkSignal);
		}else if (type == Block.REVERSEDSWITCHAUTOONLYtype) {
			((Block_Switch) this).addClkOutput(_clkSignal);
		}else if (type == Block.PINtype) {
			((Block_Pin) this).addClkOutput(_clkSignal);
		} else if (type == Block.USERCLOCKSOURCEtype) {
			((Block_UserClockSource) this).addClkOutput(_clkSignal);
		} else if (type == Block.APLLtype) {
			((Block_APLL) this).addClkOutput(_clkSignal);
		}
	}

	/*
	 * Adds a binary signal _binSignal to the specified input binary port of the
	 * corresponding block such that there are at most _maxBinInputs.
	 */
	protected void addBinInput(
			Signal_Binary _binSignal,
			int inputID, int maxBinInputs) {
		// The guard compares the current size. Replacing a slot with addSignal does not grow the
		// list, while padding can grow it by more than one.
		if (binInputs.size() <= maxBinInputs) {
			addSignal(binInputs, _binSignal, inputID);
		}
	}

	/*
	 * Adds a binary signal _binSignal to the specified output binary port of
	 * the corresponding block such that there are at most _maxBinOutputs.
	 */
	protected void addBinOutput(
			Signal_Binary _binSignal,
			int outputID, int maxBinOutputs) {
		if (binOutputs.size() <= maxBinOutputs) {
			addSignal(binOutputs, _binSignal, outputID);
		}
	}

	/*
	 * Adds a clock signal _clkSignal to the specified input of the
	 * corresponding block such that there are at most _maxClockInputs.
	 */
	protected void addClkInput(
			Signal_Clock _clkSignal,
			int maxClockInputs) {
		if (clkInputs.size() <= maxClockInputs) {
			addClockSignal(clkInputs, _clkSignal);
		}
	}

	/*
	 * Adds a clock signal _clkSignal to the specified input of the
	 * corresponding block such that there are at most _maxClockInputs.
	 */
	protected void addClkInput(
			Signal_Clock _clkSignal,
			int inputID, int maxClockInputs) {
		if (clkInputs.size() <= maxClockInputs) {
			addSignal(clkInputs, _clkSignal, inputID);
		}
	}

	/*
	 * Adds an clock output signal of the corresponding block such that there
	 * are at most _maxClockOutputs.
	 */
	protected void addClkOutput(
			Signal_Clock _clkSignal,
			int maxClockOutputs) {
		if (clkOutputs.size() <= maxClockOutputs) {
			// Rejects a signal that is already present by equals before the name check inside
			// addClockSignal.
			if (!clkOutputs.contains(_clkSignal)) {
				addClockSignal(clkOutputs, _clkSignal);
			}
		}
	}

	/*
	 * Adds an clock output signal of the corresponding block such that there
	 * are at most _maxClockOutputs.
	 */
	protected void addClkOutput(
			Signal_Clock _clkSignal,
			int outputID, int maxClockOutputs) {
		if (clkOutputs.size() <= maxClockOutputs) {
			addSignal(clkOutputs, _clkSignal, outputID);
		}
	}

	/*
	 * Adds a clock signal _clkSignal to the specified _signals vector. If
	 * _signals is empty or the vector does not contain a signal with same
	 * name,then it will be added and hence it returns TRUE. Otherwise, FALSE is
	 * returned.
	 */
	private boolean addClockSignal(ArrayList _signals,
			Signal_Clock _signal) {
		boolean signalsIsEmpty = _signals.isEmpty();

		/* If not empty, check its contents */
		if (!signalsIsEmpty) {
			String signalName = _signal.getName();
			Iterator itor = _signals.iterator();

			while (itor.hasNext()) {
				Signal sig = (Signal) itor.next();

				/* find signal with same name */
				if (sig.getName().equals(signalName)) {
					return false;
				}
			}
		}

		/* Add signal */
		_signals.add(_signal);

		return true;
	}

	/*
	 * Adds a _signal to the specified _id of the _signals vector. If _signals
	 * is empty or the _id is bigger than _signal.size() then addSignal will
	 * simply be added. If the specified _id is not bigger than _signal.size()
	 * then the contents of _signal at location specified by _id will be
	 * replaced by specified signal _signal. If the specified signal already
	 * exists in the _signals vector, then no adding is performed.
	 */
	private boolean addSignal(ArrayList _signals, Signal _signal, int id) {
		int signalsSize = _signals.size();
		boolean signalsIsEmpty = _signals.isEmpty();

		/* If not empty, check its contents */
		if (!signalsIsEmpty) {
			String signalName = _signal.getName();
			Iterator itor = _signals.iterator();

			while (itor.hasNext()) {
				Signal sig = (Signal) itor.next();

				/* find signal with same name only if signal is not null */
				if (sig != null) {
					if (sig.getName().equals(signalName)) {
						return false;
					}
				}
			}
		}

		/*
		 * If specified id is not below the vector size, pad with nulls and add
		 * the signal at that id location; otherwise overwrite the signal stored
		 * at that id location.
		 */
		if (id >= signalsSize) {
			// Padding makes index id equal to the list size, so the add below appends rather than
			// throwing.
			for (int i = signalsSize; i < id; i++) {
				_signals.add(null);
			}

			_signals.add(id, _signal);
		} else {
			/* Make sure vector is not empty */
			if (!signalsIsEmpty) {
				_signals.set(id, _signal);
			} else {
				_signals.add(_signal);
			}
		}

		return true;
	}

	/* Returns the type of the block */
	public int getType() {
		return this.type;
	}

	/* Returns the block type in string format. */
	public String getTypeString() {
		if(this.getType() == Block.CLOCKSOURCEtype){
			return "CLOCKSOURCE";
		}
		if (this.getType() == Block.CRYSTALtype) {
			return "CRYSTAL";
		}
		if (this.getType() == Block.OSCILLATORtype) {
			return "OSCILLATOR";
		}
		if (this.getType() == Block.DPLLtype) {
			return "DPLL";
		}
		if (this.getType() == Block.MUXtype) {
			return "MUX";
		}
		if (this.getType() == Block.SWITCHMANUALtype) {
			return "SWITCHMANUAL";
		}
		if (this.getType() == Block.SWITCHAUTOtype) {
			return "SWITCHAUTO";
		}
		if (this.getType() == Block.DIVIDERtype) {
			return "DIVIDER";
		}
		if (this.getType() == Block.MODULEtype) {
			return "MODULE";
		}
		if (this.getType() == Block.PINtype) {
			return "PIN";
		}
		if (this.getType() == Block.DELIMITtype) {
			return "DELIMIT";
		}
		if (this.getType() == Block.BINARYSOURCEtype) {
			return "BINARYSOURCE";
		}
		if (this.getType() == Block.SWITCHHARDtype) {
			return "SWITCHHARD";
		}
		if (this.getType() == Block.GROUPBLOCKStype) {
			return "GROUPBLOCKS";
		}
		if (this.getType() == Block.LABELSIGNALtype) {
			return "LABELSIGNAL";
		}
		if (this.getType() == Block.LABELBLOCKtype) {
			return "LABELBLOCK";
		}
		if (this.getType() == Block.ADPLLLJtype) {
			return "ADPLLLJ";
		}
		if (this.getType() == Block.DPLL_OMAP4_TYPEAtype) {
			return "DPLL_OMAP4_TYPEA";
		}
		if (this.getType() == Block.DPLL_OMAP4_TYPEBtype) {
			return "DPLL_OMAP4_TYPEB";
		}
		if (this.getType() == Block.DPLL_OMAP4_PHYtype) {
			return "DPLL_OMAP4_PHY";
		}
		if (this.getType() == Block.DPLL_OMAP4_DCCtype) {
			return "DPLL_OMAP4_DCC";
		}
		if (this.getType() == Block.USERCLOCKSOURCEtype) {
			return "USERCLOCKSOURCE";
		}
		if (this.getType() == Block.APLLtype) {
			return "APLL";
		}
		if (this.getType() == Block.REVERSEDSWITCHMANUALtype) {
			return "REVERSEDSWITCHMANUAL";
		}
		if (this.getType() == Block.REVERSEDSWITCHAUTOtype) {
			return "REVERSEDSWITCHAUTO";
		}
		if (this.getType() == Block.REVERSEDSWITCHAUTOONLYtype) {
			return "REVERSEDSWITCHAUTOONLY";
		}
		// An unknown type code gives the empty string.
		return "";
	}

	/*
	 * Returns a ArrayList containing all clocking signals appearing at clock
	 * port inputs of the corresponding block.
	 */
	public java.util.ArrayList getClkInputs() {
		// Returns the live list. Callers that change it change this block's ports and the port
		// numbers derived from its size.
		return clkInputs;
	}

	/* Returns the list of binary input signals of the corresponding block. */
	public java.util.ArrayList getBinaryInputs() {
		return binInputs;
	}

	/*
	 * Returns a ArrayList containing all clocking signals appearing at clock
	 * port outputs of the corresponding block.
	 */
	public java.util.ArrayList getClkOutputs() {
		return clkOutputs;
	}

	/* Returns the list of binary output signals of the corresponding block. */
	public java.util.ArrayList getBinaryOutputs() {
		return binOutputs;
	}

	/*
	 * Returns the number of the port associated with the specified input signal
	 * _signal.
	 */
	public int getInputPortCount(Signal _signal) {
		// Sizes include null padding slots, so empty ports still take up numbers. Matching uses
		// equals, not name. Null padding slots are skipped.
		int clkInputsSize = clkInputs.size();
		int i = 0;

		if (_signal.getType() == Signal.CLOCKtype) {
			for (i = 0; i < clkInputsSize; i++) {
				if ((clkInputs.get(i) != null) && clkInputs.get(i).equals(_signal)) {
					return i;
				}
			}
		} else if (_signal.getType() == Signal.BINARYtype) {
			/* binary ports are numbered after all clock ports */
			int clkInputPortCount = clkInputs.size();
			int clkOutputPortCount = clkOutputs.size();

			for (i = 0; i < binInputs.size(); i++) {
				if ((binInputs.get(i) != null) && binInputs.get(i).equals(_signal)) {
					return (clkInputPortCount + clkOutputPortCount + i);
				}
			}
		}

		/* Special case: USB_HOST_HS always reports port 0 */
		if (this.getName().equals("USB_HOST_HS")) {
			return 0;
		}

		return -1;
	}

	/*
	 * Returns the number of the port associated with the specified output
	 * signal _signal.
	 */
	public int getOutputPortCount(Signal _signal) {
		// Clock output k is numbered after every clock input. Example: with 2 clock inputs, clock
		// output 0 is port 2 and binary output 0 is port 2 + clock outputs + binary inputs. A
		// signal of any other type gives -1.
		int clkInputPortCount = clkInputs.size();
		int signalType = _signal.getType();
		int clkOutputsSize = clkOutputs.size();
		int i = 0;

		if (signalType == Signal.CLOCKtype) {
			for (i = 0; i < clkOutputsSize; i++) {
				if ((clkOutputs.get(i) != null) && clkOutputs.get(i).equals(_signal)) {
					return (clkInputPortCount + i);
				}
			}

			return -1;

		} else if (signalType == Signal.BINARYtype) {
			/* binary output ports are numbered after clock and binary input ports */
			int clkOutputPortCount = clkOutputs.size();
			int binInputPortCount = binInputs.size();

			for (i = 0; i < binOutputs.size(); i++) {
				if ((binOutputs.get(i) != null) && binOutputs.get(i).equals(_signal)) {
					return (clkInputPortCount + clkOutputPortCount + binInputPortCount + i);
				}
			}

			return -1;
		}

		return -1;
	}

	/* Returns the priority of the block. */
	public int getPriority() {
		return priority;
	}

	/* Compute the output of the corresponding block. */
	public abstract void update();

	/**
	 * Without a listener, selection has no effect.
	 */
	public void select() {
		if (clockTreeListener != null) {
			clockTreeListener.BlockSelected(new BlockEvent(this));
		}
	}

	public void setBlockListener(CTTListener listener) {
		clockTreeListener = listener;
	}

	protected Signal_Clock getInputClock(
			String _clockName) {
		Iterator itor = this.getClkInputs().iterator();
		Signal_Clock inputSignal = null;

		// Null padding slots are skipped, so clocks stored after them are still found by name.
		while (itor.hasNext()) {
			inputSignal = (Signal_Clock) itor.next();

			if (inputSignal != null && inputSignal.getName().equals(_clockName)) {
				return inputSignal;
			}
		}

		return null;
	}

	/*
	 * Returns TRUE if _block has the same name with the corresponding block
	 * otherwise FALSE.
	 */
	public boolean isSame(Block _block) {
		// Identity is by name only; _block must be non-null.
		if (_block.getName().equals(this.getName())) {
			return true;
		}
		return false;
	}

	/**
	 * No check for duplicates or null. A null entry would fail when update passes read its type.
	 */
	public void addEffectedBlock(Block _block) {
		effectedBlocks.add(_block);
	}

	/**
	 * Runs update on each dependent block in the order it was registered. Types without a case
	 * here, such as CLOCKSOURCE, OSCILLATOR, PIN and the label types, are skipped without notice.
	 */
	protected void updateEffectedBlocks() {

		for (int i = 0; i < effectedBlocks.size(); i++) {
			Block block = ((Block) effectedBlocks.get(i));
			switch (block.getType()) {
			case Block.CRYSTALtype: {
				((Block_Crystal) block).update();
				break;
			}
			case Block.DPLLtype: {
				((Block_DPLL) block).update();
				break;
			}
			case Block.MUXtype: {
				((Block_MUX) block).update();
				break;
			}
			case Block.SWITCHMANUALtype: {
				((Block_SwitchManual) block).update();
				break;
			}
			case Block.SWITCHAUTOtype: {
				((Block_SwitchAuto) block).update();
				break;
			}
			case Block.DIVIDERtype: {
				((Block_Divider) block).update();
				break;
			}
			case Block.MODULEtype: {
				((Block_Module) block).update();
				break;
			}
			case Block.SWITCHHARDtype: {
				((Block_Switch) block).update();
				break;
			}
			case Block.ADPLLLJtype: {
				((Block_ADPLLLJ) block).update();
				break;
			}
			case Block.DPLL_OMAP4_TYPEAtype: {
				((Block_DPLL_OMAP4_TYPEA) block).update();
				break;
			}
			case Block.DPLL_OMAP4_TYPEBtype: {
				((Block_DPLL_OMAP4_TYPEB) block).update();
				break;
			}
			case Block.DPLL_OMAP4_PHYtype: {
				((Block_DPLL_OMAP4_PHY) block).update();
				break;
			}
			case Block.DPLL_OMAP4_DCCtype: {
				((Block_DPLL_OMAP4_DCC) block).update();
				break;
			}
			case Block.APLLtype: {
				((Block_APLL) block).update();
				break;
			}
			case Block.REVERSEDSWITCHMANUALtype: {
				((Block_ReversedSwitchManual) block).update();
				break;
			}
			case Block.REVERSEDSWITCHAUTOtype: {
				((Block_ReversedSwitchAuto) block).update();
				break;
			}
			case Block.REVERSEDSWITCHAUTOONLYtype: {
				((Block_ReversedSwitchAutoOnly) block).update();
				break;
			}
			}
		}
	}

	/**
	 * Same as updateEffectedBlocks, except that a SWITCHHARD block is updated only when its name
	 * is in the list. It is updated once per matching entry, so a repeated name updates it more
	 * than once.
	 */
	protected void updateEffectedBlocks(ArrayList<String> _associated_switches_names) {

		for (int i = 0; i < effectedBlocks.size(); i++) {
			Block block = ((Block) effectedBlocks.get(i));
			switch (block.getType()) {
			case Block.CRYSTALtype: {
				((Block_Crystal) block).update();
				break;
			}
			case Block.DPLLtype: {
				((Block_DPLL) block).update();
				break;
			}
			case Block.MUXtype: {
				((Block_MUX) block).update();
				break;
			}
			case Block.SWITCHMANUALtype: {
				((Block_SwitchManual) block).update();
				break;
			}
			case Block.SWITCHAUTOtype: {
				((Block_SwitchAuto) block).update();
				break;
			}
			case Block.DIVIDERtype: {
				((Block_Divider) block).update();
				break;
			}
			case Block.MODULEtype: {
				((Block_Module) block).update();
				break;
			}
			case Block.SWITCHHARDtype: {
				/*
				 * since all switches may have this block
				 * as effected block, only call the update
				 * for the switches which are in the
				 * provided _associated_switches_names list
				 */
				int size = _associated_switches_names.size();
				String name = ((Block_Switch) block).getName();
				for (int x = 0; x < size; x++) {
					if (name.equals(_associated_switches_names.get(x))) {
						((Block_Switch) block).update();
					}
				}
				break;
			}
			case Block.ADPLLLJtype: {
				((Block_ADPLLLJ) block).update();
				break;
			}
			case Block.DPLL_OMAP4_TYPEAtype: {
				((Block_DPLL_OMAP4_TYPEA) block).update();
				break;
			}
			case Block.DPLL_OMAP4_TYPEBtype: {
				((Block_DPLL_OMAP4_TYPEB) block).update();
				break;
			}
			case Block.DPLL_OMAP4_PHYtype: {
				((Block_DPLL_OMAP4_PHY) block).update();
				break;
			}
			case Block.DPLL_OMAP4_DCCtype: {
				((Block_DPLL_OMAP4_DCC) block).update();
				break;
			}
			case Block.APLLtype: {
				((Block_APLL) block).update();
				break;
			}
			case Block.REVERSEDSWITCHMANUALtype: {
				((Block_ReversedSwitchManual) block).update();
				break;
			}
			case Block.REVERSEDSWITCHAUTOtype: {
				((Block_ReversedSwitchAuto) block).update();
				break;
			}
			case Block.REVERSEDSWITCHAUTOONLYtype: {
				((Block_ReversedSwitchAutoOnly) block).update();
				break;
			}
			}
		}
	}

	/**
	 * MUX and SWITCHHARD blocks are updated only when their name is in _tmp, once per matching
	 * entry. Every other listed type is always updated.
	 */
	protected void updateOptClockEffectedBlocks(ArrayList<String> _tmp) {

		for (int i = 0; i < effectedBlocks.size(); i++) {
			Block block = ((Block) effectedBlocks.get(i));
			switch (block.getType()) {
			case Block.CRYSTALtype: {
				((Block_Crystal) block).update();
				break;
			}
			case Block.DPLLtype: {
				((Block_DPLL) block).update();
				break;
			}
			case Block.MUXtype: {
				/*
				 * since all muxes may have this block
				 * as effected block, only call the update
				 * for the muxes which are in the
				 * provided _tmp list
				 */
				int size = _tmp.size();
				String name = ((Block_MUX) block).getName();
				for(int x = 0; x < size; x++){
					if(name.equals(_tmp.get(x))){
						((Block_MUX) block).update();
					}
				}
				break;
			}
			case Block.SWITCHMANUALtype: {
				((Block_SwitchManual) block).update();
				break;
			}
			case Block.SWITCHAUTOtype: {
				((Block_SwitchAuto) block).update();
				break;
			}
			case Block.DIVIDERtype: {
				((Block_Divider) block).update();
				break;
			}
			case Block.MODULEtype: {
				((Block_Module) block).update();
				break;
			}
			case Block.SWITCHHARDtype: {
				/*
				 * since all switches may have this block
				 * as effected block, only call the update
				 * for the switches which are in the
				 * provided _tmp list
				 */
				int size = _tmp.size();
				String name = ((Block_Switch) block).getName();
				for(int x = 0; x < size; x++){
					if(name.equals(_tmp.get(x))){
						((Block_Switch) block).update();
					}
				}
				break;
			}
			case Block.ADPLLLJtype: {
				((Block_ADPLLLJ) block).update();
				break;
			}
			case Block.DPLL_OMAP4_TYPEAtype: {
				((Block_DPLL_OMAP4_TYPEA) block).update();
				break;
			}
			case Block.DPLL_OMAP4_TYPEBtype: {
				((Block_DPLL_OMAP4_TYPEB) block).update();
				break;
			}
			case Block.DPLL_OMAP4_PHYtype: {
				((Block_DPLL_OMAP4_PHY) block).update();
				break;
			}
			case Block.DPLL_OMAP4_DCCtype: {
				((Block_DPLL_OMAP4_DCC) block).update();
				break;
			}
			case Block.APLLtype: {
				((Block_APLL) block).update();
				break;
			}
			case Block.REVERSEDSWITCHMANUALtype: {
				((Block_ReversedSwitchManual) block).update();
				break;
			}
			case Block.REVERSEDSWITCHAUTOtype: {
				((Block_ReversedSwitchAuto) block).update();
				break;
			}
			case Block.REVERSEDSWITCHAUTOONLYtype: {
				((Block_ReversedSwitchAutoOnly) block).update();
				break;
			}
			}
		}
	}

	/**
	 * There is no way here to clear the rotated flag once set.
	 */
	public void setRotated() {
		rotated = true;
	}

	public boolean isRotated() {
		return rotated;
	}

	public void coldReset() {
	}

	public void warmReset() {
	}

	/**
	 * Fills and returns the given list when one is passed, otherwise a new one. Each source block
	 * is added before recursing into it, so the contains check stops a block from being visited
	 * twice. Frequency labels are added but not recursed into.
	 */
	public ArrayList getParentBlocks(ArrayList _parentBlocks) {
		ArrayList parentBlocks = new ArrayList();
		if(_parentBlocks != null){
			parentBlocks = _parentBlocks;
		}
		ArrayList inputClocks = this.getClkInputs();
		int inputClocksSize = inputClocks.size();

		for(int i = 0; i < inputClocksSize; i++){
			Signal_Clock signal = (Signal_Clock)inputClocks.get(i);
			if(signal != null){
				Block sourceBlock = signal.getSource();
				if(sourceBlock != null){
					if(!parentBlocks.contains(sourceBlock)){
						parentBlocks.add(sourceBlock);
						parentBlocks = sourceBlock.getParentBlocks(parentBlocks);
					}
				}
				Block frequencyLabel = signal.getFrequencyLabel();
				if(frequencyLabel != null){
					if(!parentBlocks.contains(frequencyLabel)){
						parentBlocks.add(frequencyLabel);
					}
				}
			}
		}
		return parentBlocks;
	}

	/**
	 * Fills and returns the given list when one is passed, otherwise a new one. Each destination's
	 * descendants are gathered before the destination itself is placed after them. The signal's frequency
	 * label is added at most once.
	 */
	public ArrayList getChildBlocks(ArrayList _childBlocks) {
		ArrayList childBlocks = new ArrayList();
		if(_childBlocks != null){
			childBlocks = _childBlocks;
		}
		ArrayList outputClocks = this.getClkOutputs();
		int outputClocksSize = outputClocks.size();

		for(int i = 0; i < outputClocksSize; i++){
			Signal_Clock signal = (Signal_Clock)outputClocks.get(i);
			if(signal != null){
				ArrayList sigChildBlocks = signal.getDestinations();
				int sigChildBlocksSize = sigChildBlocks.size();
				for(int j = 0; j < sigChildBlocksSize; j++){
					Block childBlock = (Block)sigChildBlocks.get(j);
					if(childBlock != null){
						if(!childBlocks.contains(childBlock)){
							childBlocks.add(childBlock);
							childBlocks = childBlock.getChildBlocks(childBlocks);
							childBlocks.remove(childBlock);
							childBlocks.add(childBlock);
						}
					}
					Block frequencyLabel = signal.getFrequencyLabel();
					if(frequencyLabel != null){
						if(!childBlocks.contains(frequencyLabel)){
							childBlocks.add(frequencyLabel);
						}
					}
				}
			}
		}
		return childBlocks;
	}

	/**
	 * Always appends and ignores _outputID, unlike addBinOutput, which places the signal at its
	 * id.
	 */
	public void addBinaryOutput(int _outputID, Signal_Binary _signal){
		binOutputs.add(_signal);
	}

	public void addBinaryOutput(Signal_Binary _signal) {
		binOutputs.add(_signal);
	}

	/* Sets the type of the corresponding block. */
	public void setType(int type){
		this.type = type;
	}

	/* Returns the level of the binary signal of specified output _signalID. */
	public boolean getBinaryOutputLevel(int _SignalID){
		Signal_Binary binSignal = getBinaryOutputSignal(_SignalID);
		if(binSignal != null){
			return binSignal.getLevel();
		}
		return false;
	}

	/* Returns the binary signal associated to the specified output port. */
	public Signal_Binary getBinaryOutputSignal(int _SignalID){
		// Only the upper bound is checked, so _SignalID must be non-negative or get throws. A
		// missing or null port gives null.
		if((binOutputs != null) && (_SignalID < binOutputs.size())){
			Signal_Binary binSignal = (Signal_Binary)binOutputs.get(_SignalID);
			if(binSignal != null){
				return binSignal;
			}
		}
		return null;
	}

	/* Sets the binary signal level of specified _signalID output port. */
	public void setBinaryOutputLevel(int _SignalID, boolean _level){
		Signal_Binary binSignal = getBinaryOutputSignal(_SignalID);
		if(binSignal != null){
			binSignal.setLevel(_level);
		}
	}

	/**
	 * Appends at the end and ignores the id argument.
	 */
	public void addBinInput(int inptuID, Signal_Binary binSignal) {
		binInputs.add(binSignal);
	}

	public static String[] getListTypeBlockName() {
		return listTypeBlockName;
	}

	public static String[] getUsedTypeBlockName() {
		return listUsedTypeBlockName;
	}
}
