/*
 * Models one field of a register as an inclusive range of bit positions, holding one Bit object
 * per position and converting between whole numbers and those per-bit states. Field-relative
 * values from getValue count from the field's lowest bit, while getRegisterValue and
 * setRegisterValue work with the field's bits in place within the whole register word. A change
 * made through a single Bit arrives at bitValueChanged, and a change made through a setValue
 * overload sets every bit and then raises a BitfieldEvent on the owning Register. The blocks
 * registered with associateEffectedBlock are refreshed by bitValueChanged and setValue(int,
 * boolean) but not by setValue(long).
 */
package org.ti.clockTreeTool.model;

import java.util.ArrayList;
import java.util.List;

import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;

public class Bitfield 
{
	//Variables and constants
	private final String name;
	private final long resetValue;
	private final int startBitPosition;
	private final int endBitPosition;
	private final String accessType;
	private final String description;
	/**
	 * Holds one Bit per position in ascending order, so index i here is position startBitPosition
	 * + i.
	 */
	private final ArrayList bits;
	private final Register register; //reference to the register container object
	/**
	 * Blocks whose update method runs after a change to this field; the same block may be added
	 * more than once.
	 */
	private final List effectedBlocks;

	//Constructor
	public Bitfield(Register _reg, 
					String _name, 
					int _startBitPos,
					int _endBitPos,
					long _resetValue,
					String _accessType,
					String _description)
	{
		name = _name;
		resetValue = _resetValue;
		startBitPosition = _startBitPos;
		endBitPosition = _endBitPos;
		description = _description;
		bits = new ArrayList();
		accessType = _accessType;
		this.register = _reg;
		effectedBlocks = new ArrayList();
		// The bit list must be filled before any getter runs, since every value method walks it.
		this.initializeBits();
	}
	
	//Methods
	public void associateEffectedBlock(Block _block)
	{	effectedBlocks.add(_block); }
	
	/**
	 * Tells the register first and then refreshes dependent blocks.
	 */
	public void bitValueChanged(BitEvent _event)
	{
		register.bitValueChanged(_event);
		updateEffectedBlocks();
	}
	
	public boolean containsBit(int _bitPos)
	{
		// Both bounds are inclusive, so a field spanning 4..7 contains 4 and 7.
		if( (_bitPos >= startBitPosition) && (_bitPos <= endBitPosition) )
		{	return true;	}
		else
		{	return false;	}
	}
	
	/**
	 * When _bitPos is true, _pos is an absolute register position searched for in the list;
	 * otherwise it is an index into the field, for example index 0 of a 4..7 field is position 4.
	 */
	public Bit getBit(boolean _bitPos, int _pos)
	{
		Bit ret;
		
		if(_bitPos == true)
		{
			if( (_pos >= startBitPosition) && (_pos <= endBitPosition) )
			{
				for(int i = 0; i < bits.size(); i++)
				{
					if(_pos == ((Bit) bits.get(i)).getPosition() )
					{	return (Bit) bits.get(i);	}
				}
			}
			ret = null;
		}
		else
		{
			if( (_pos > -1) && (_pos <= endBitPosition - startBitPosition))
			{
				ret = (Bit) bits.get(_pos);
			}
			else
			{	ret = null;	}
		}
		
		return ret;
	}
	
	/**
	 * Builds a mask with a one at each position of the field, for example 4..7 gives 240.
	 */
	private long getBitfieldMask()
	{
		long val = 0;
		
		for(int i = startBitPosition; i <= endBitPosition; i++)
		{	val += (1 << i);	}
		
		return val;
	}
	
	public ArrayList getBits() { return bits; }
	public String getDescription() { return description; }
	public int getEndBitPos() { return endBitPosition; }
	public String getName() { return name; }
	public Register getRegister() {return register; }
	
	/**
	 * Adds 2 to the power of each set bit's absolute position, so a 4..7 field with positions 4
	 * and 6 set yields 80.
	 */
	public long getRegisterValue()
	{
		long value = 0;
		
		for(int i = 0; i < bits.size(); i++)
		{
			Bit bit = this.getBit(false, i);
			
			if(bit.getValue() == true)
			{	value += (long) Math.pow(2, bit.getPosition());	}
		}
		
		return value;
	}
	
	public long getResetValue() { return resetValue; }
	public int getStartBitPos() { return startBitPosition; }
	public String getAccessType() { return accessType; }
	
	/**
	 * Adds 2 to the power of each set bit's index, so the same field with positions 4 and 6 set
	 * yields 5.
	 */
	public int getValue()
	{
		int value = 0;
		
		for(int i = 0; i < bits.size(); i++)
		{
			Bit bit = this.getBit(false, i);  //find bit by index within the bitfield
			
			if(bit.getValue() == true)
			{	value += (int) Math.pow(2, i);	}
		}
		
		return value;
	}
	
	public int getWidth() { return (endBitPosition - startBitPosition) + 1; }
	public boolean hasEffectedBlocks()
	{
		if(effectedBlocks.size() != 0)
			return true;
		else
			return false;
	}
	
	private void initializeBits()
	{
		for(int i = this.startBitPosition; i <= this.endBitPosition; i++)
		{	bits.add(new Bit(this, i));	}
	}
	
	public boolean isSameAs(Bitfield _bitfield)
	{
		// Matches when the other field's name ends with this name and both bounds are equal.
		if ( (_bitfield.getName().endsWith(name))
				&& (_bitfield.getStartBitPos() == startBitPosition)
				&& (_bitfield.getEndBitPos() == endBitPosition))
		{	return true;	}
		else
		{	return false;	}
	}

	public void reset()
	{	setValue(resetValue);	}
	
	/*
	 * Flips the leading digit of the binary representation of the value
	 */
	public void setNotValue(int _value)
	{
		// For 6 this gives "110", which becomes "010" and sets the value to 2; 0 gives "0", which
		// becomes "1".
		String value = Integer.toBinaryString(_value);
		String newValue = "";
		
		for(int i = 0; i < value.length(); i++)
		{
			if(i == 0)
			{
				if(value.charAt(0) == '0')
				{	newValue += '1';	}
				else
				{	newValue += '0';	}
			}
			else
			{	newValue += value.charAt(i);	}
		}
		setValue(Integer.parseInt(newValue, 2));
	}
	
	/**
	 * With bits 4..7 and data 165, the mask 240 leaves 160, which shifts down to 10.
	 */
	public void setRegisterValue(long _data)
	{
		long mask = getBitfieldMask();
		long bfVal = _data & mask;
		bfVal = bfVal >> startBitPosition;
		
		if(getValue() != bfVal)
		{	setValue(bfVal);	}
	}
	
	public void setValue(int _value, boolean grouped)
	{
		if(this.getValue() != _value)
		{
			String value = Integer.toBinaryString(_value);
			int valueStringLength = value.length();
			
			for(int j = 0; j < bits.size(); j++)
			{
				if(j < valueStringLength)
				{
				}
			}
			
			for(int i = 0; i < bits.size(); i++)
			{
				Bit bit = this.getBit(false, i);  //find bit by index within the bitfield
				
				if(i < valueStringLength)
				{
					// The binary string puts its lowest digit last, so index i reads the character
					// counted back from the end; positions past the string's length are cleared,
					// and digits beyond the field width are dropped.
					if(value.charAt(valueStringLength -1 - i) == '0')
					{	bit.setValue(false);	}
					else
					{	bit.setValue(true);	}
				}
				else
				{	bit.setValue(false);
				}
			}
			
			register.bitfieldValueChanged(new BitfieldEvent(this));
			this.updateEffectedBlocks();
		}
	}
	
	public void setValue(long _value)
	{
		// Negative values and values equal to the current one change nothing and raise no event.
		if( (this.getValue() != _value) && (_value > -1))
		{
			String valueString = Long.toBinaryString(_value);
			int valueStringLength = valueString.length();
			
			for(int i = 0; i < bits.size(); i++)
			{
				Bit bit = this.getBit(false, i);  //find bit by index within the bitfield
				
				if(i < valueStringLength)
				{
					if(valueString.charAt(valueStringLength -1 - i) == '0')
					{	bit.setValue(false);	}
					else
					{	bit.setValue(true);	}
				}
				else
				{	bit.setValue(false);
				}
			}
			
			register.bitfieldValueChanged(new BitfieldEvent(this));
		}
	}
	
	private void updateEffectedBlocks()
	{
		for(int i = 0; i < effectedBlocks.size(); i++)
		{
			Block block = (Block) effectedBlocks.get(i);
			
			// Each type code is cast to its block class before update is called; blocks whose code
			// is not listed are skipped.
			switch(block.getType())
			{
				case 1:
					((Block_Crystal) block).update();
					break;
					
				case 6:
					((Block_SwitchAuto) block).update();
					break;
			
				case 7:
					((Block_Divider) block).update();
					break;
					
				case 3:
					((Block_DPLL) block).update();
					break;

				case 17:
					((Block_DPLL_OMAP4_TYPEA) block).update();
					break;
	
				case 18:
					((Block_DPLL_OMAP4_TYPEB) block).update();
					break;
	
				case 20:
					((Block_DPLL_OMAP4_DCC) block).update();
					break;
					
				case 19:
					((Block_DPLL_OMAP4_PHY) block).update();
					break;

				case 22:
					((Block_APLL) block).update();
					break;
					
				case 16:
					((Block_ADPLLLJ) block).update();
					break;
			
				case 8:
					((Block_Module) block).update();
					break;
					
				case 4:
					((Block_MUX) block).update();
					break;
			
				case 24:
					((Block_ReversedSwitchAuto) block).update();
					break;
					
				case 25:
					((Block_ReversedSwitchAutoOnly) block).update();
					break;
					
				case 23:
					((Block_ReversedSwitchManual) block).update();
					break;
		
				case 5:
					((Block_SwitchManual) block).update();
					break;

				case 12:
					((Block_Switch) block).update();
					break;

				case 26:
					((Block_DPLL_GALILEO) block).update();
					break;

				case 27:
					((Block_DPLL_GALILEO_SEC) block).update();
					break;
			}
		}
	}
}
