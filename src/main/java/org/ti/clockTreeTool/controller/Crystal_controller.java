/*
 * Lets the user pick a crystal frequency from a combo box listing the block's available
 * frequencies as formatted strings. The chosen index is passed to the block both as its frequency
 * and as its bitfield value. The controller registers itself with the block so that update() can
 * later move the selection to the block's current frequency.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block_Crystal;
import org.ti.clockTreeTool.view.misc.FrequencyString;

public class Crystal_controller extends Block_controller implements ActionListener {

	private JComboBox frequencyList;
	
	public Crystal_controller(Block_Crystal _block, Dimension _dim) 
	{
		super(_block, _dim);


		// The strings are in the same order as the block's frequency array, so a combo index is
		// also an index into that array.
		String[] frequencyStrings = getFrequencyStrings();
		int currentFrequencyIndex = getCurrentFrequencyIndex();

		// When the block has no frequency array, no combo box is added.
		if(frequencyStrings != null)
		{
			frequencyList = new JComboBox(frequencyStrings);
			frequencyList.setSelectedIndex(currentFrequencyIndex);
			frequencyList.addActionListener(this);

			JPanel subPanel = new JPanel(new GridLayout(1,1));
			subPanel.add(frequencyList);
			this.add(subPanel, BorderLayout.CENTER);
		}

		this.repaint();

		((Block_Crystal)_block).setAssociatedController(this);		
	}
	
	/**
	 * Searches linearly over the first getNoOfFreqs() entries. For example, with frequencies {a,
	 * b, c} and current frequency b, it returns 1.
	 */
	private int getCurrentFrequencyIndex()
	{
		int[] frequencies = ((Block_Crystal)block).getFrequencies();		
		int currentFreq = ((Block_Crystal)block).getFrequency();			
	    int size = ((Block_Crystal)block).getNoOfFreqs();
	    
	    for(int i = 0; i < size; i ++)
	    {
	    	if(frequencies[i] == currentFreq)
	    	{			    				
	    		return i;
	   	    }
	    }
	    //Current frequency is not in the list
	    return -1;
	}
	
	/**
	 * Returns null when the block has no frequency array; otherwise returns one formatted string
	 * per frequency.
	 */
	private String[] getFrequencyStrings()
	{
		String[] frequencyStrings = null;

		int [] frequencies = ((Block_Crystal)block).getFrequencies();
		
		if(frequencies != null)
		{
		    frequencyStrings = new String[frequencies.length];
		
			for(int i = 0; i < frequencies.length; i ++)
			{
			  FrequencyString freqStr = new FrequencyString(frequencies[i]);
			  String freq = freqStr.getFrequencyString();
              frequencyStrings[i] = freq;              
			}
			return frequencyStrings;
	    }else
	    {
	      return frequencyStrings;	
	    }		
	}


	/**
	 * Only the selected index is sent to the block; the selected string is not used.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
        JComboBox cb = (JComboBox)e.getSource();
        String frequencyFactor = (String)cb.getSelectedItem();
        int index = cb.getSelectedIndex(); 

        //Changes cursor from arrow to wait. Because the process of changing the
        //clock frequency might take a while.	                
        setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
        
        ((Block_Crystal)block).setFrequency(index);		
        ((Block_Crystal)block).setBitfieldValue(index);

        //Changes cursor back to default setting (arrow)
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
	}
	
	public void update()
	{
	   // Moves the selection to match the block's current frequency.
	   frequencyList.setSelectedIndex(getCurrentFrequencyIndex());				
	}
}
