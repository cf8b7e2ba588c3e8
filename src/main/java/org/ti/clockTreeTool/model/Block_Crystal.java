package org.ti.clockTreeTool.model;

import java.util.Iterator;

import org.ti.clockTreeTool.controller.Crystal_controller;

public class Block_Crystal extends Block {

    private static int maxOutputs = 1;
    private Register associatedRegister;
    private Bitfield associatedBitfield;
    private Crystal_controller controller;
    
    int[] frequencies;              // integer array of frequencies
    int[] bitfieldValues;
    int noOfFreqs;
    int noOfBitfieldValues;
    int selectedFreq = 0;        // XTAL frequency


    public Block_Crystal ( String _name, int _noOfFreq )    // the frequency count argument is not used
    {
	super(_name,1);                // crystal blocks NEVER have inputs
	// At construction noOfFreqs and noOfBitfieldValues are still 0, so both calls are ignored by
	// their range checks. The still-null bitfield is therefore never touched.
	setFrequency(selectedFreq);        // sets relevant frequency
    setBitfieldValue(0);
		
    }
    
    
    public Block_Crystal ( String _name )    // creates logically a single frequency crystal element
                                                
    {
	super(_name,1);                // crystal blocks NEVER have inputs
	setFrequency(selectedFreq);        // sets relevant frequency
    setBitfieldValue(0);
		
    }
    
    
    public void addInput(Signal _signal)
    {
        // no code -> crystal blocks can NEVER have inputs
    }
    

    public void addClkOutput ( Signal_Clock _signal )
    {
        // Only the first clock output is kept, and later ones are silently dropped. The accepted
        // signal immediately takes the current frequency.
        if (clkOutputs.size() < maxOutputs)   // no. of clocks on output does not exceed max
                                              // i.e. one for a crystal element
        {
            // add connection to 'clkOutputs' of Block
            super.addClkOutput(_signal,maxOutputs);
            _signal.setFrequency(selectedFreq);
        }

    }

    public void setFrequency ( int _freqIndex )
    {
        // out-of-range indices are ignored
        if (_freqIndex>-1 && _freqIndex<noOfFreqs)
        {
            selectedFreq = frequencies[_freqIndex];    // latch in new freq.
            // update ALL OUTPUT SIGNALS:
            if (clkOutputs.size()>0 )
            {
                // transmit freq along ALL CLK OUTPUTS:
                Iterator itorOutputCLKs = clkOutputs.iterator();
                while( itorOutputCLKs.hasNext())
                {
                    Signal_Clock outputSig = (Signal_Clock) itorOutputCLKs.next();
                    outputSig.setFrequency(selectedFreq);    // sets signal frequency to same as crystal fundam.
                }
            }
        }
    }
    
    
    public void setBitfieldValue ( int _valueIndex )
    {
        // out-of-range indices are ignored
        if (_valueIndex>-1 && _valueIndex<noOfBitfieldValues)
        {
            getAssociatedBitfield().setValue(bitfieldValues[_valueIndex]);    // latch in new value..
        }

    }


    /**
     *   Returns frequency selected
     *
     *   @return         Integer value of frequency currently selected
     */
    public int getFrequency() {   return selectedFreq;  }
    
    /**
     * This requires an associated bitfield to have been set.
     */
    public int getBitfieldValue() {   return getAssociatedBitfield().getValue();  }


    public int[] getFrequencies()    // returns array
                                                          // e.g. for constructing GUI components
    {
        // This is the internal array, so writes by the caller change the block's list.
        return frequencies;
    }
    
    
    public int[] getBitfieldValues()    // returns array
                                                          // e.g. for constructing GUI components
    {
        return bitfieldValues;
    }
    

    public void update()
    {
        if (getAssociatedBitfield()!=null) {
            // The bitfield's value is used as an index into frequencies, not as a frequency. A
            // value outside 0..noOfFreqs-1 leaves the selection unchanged.
            setFrequency(getAssociatedBitfield().getValue());
            if (getAssociatedController()!=null)
            {
                getAssociatedController().update();
            }
        }
    }

    public void updateState()
    {
    }
    
    
    public int getNoOfFreqs()
    {
        if (frequencies!=null) return frequencies.length;
        else return 0;
    }
    
    public void initializeFreqList(int _length)
    {
        frequencies = new int[_length];
        noOfFreqs = _length;
    }
    
    public void initializeBitfieldValuesList (int _length)
    {
        bitfieldValues = new int[_length];
        noOfBitfieldValues = _length;
    }
    
    
    public void addFrequency(int _freq, int _pos)
    {
        // insert this freq into specified list position - primarily for loading
        if (_pos>-1 && _pos<noOfFreqs)
                                            { frequencies[_pos] = _freq; }
        // if required, new selected freq.
        if (selectedFreq == 0 && frequencies[0]>0)
                                            { selectedFreq = frequencies[0]; }
    }
    
    /**
     * There is no range check here. _pos must lie within the length given to
     * initializeBitfieldValuesList, or the array access throws.
     */
    public void addBitfieldValue(int _value, int _pos)
    {
        // insert this bitfield value into specified list position - primarily for loading
        bitfieldValues[_pos] = _value;
    }
    
    
    public void setAssociatedRegister(Register _register) {
        associatedRegister = _register;
    }
    
    public Register getAssociatedRegister() {
        return associatedRegister;
    }
    
    public void setAssociatedBitfield(Bitfield _bitfield) {
        associatedBitfield = _bitfield;
        // This registers the block with the bitfield, so a null argument throws here.
        associatedBitfield.associateEffectedBlock(this);
    }
    
    public Bitfield getAssociatedBitfield() {
        return associatedBitfield;
    }
    
    
    public void setAssociatedController(Crystal_controller _controller) {
        controller = _controller;
    }
    
    public Crystal_controller getAssociatedController () {
        return controller;
    }
}
