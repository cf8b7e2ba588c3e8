package org.ti.clockTreeTool.controller;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.ti.clockTreeTool.event.RegisterEvent;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;

/**
 * Panel with two combo boxes: the sorted module names, and the register names belonging to the
 * selected module. Choosing a register passes it to the model as a RegisterEvent.
 */
public class Register_controller extends JPanel implements ActionListener
{
	public ClockTree  clkTreeModel;
	
	private String[] 			instanceNames;		// List of Instances names 
	private final JComboBox		instanceNamesList;

	private final JComboBox		registerNamesList;	// List of register names 
	private String[] 			registerNames; 

	
	public Register_controller(ClockTree _clkTreeModel) 
	{
		// Link GUI with Model 
		clkTreeModel = _clkTreeModel;
		setLayout(new GridBagLayout());
		
		//TMP Varibales
		GridBagConstraints tmpGlobal = new GridBagConstraints();
		
		tmpGlobal.weightx = 0.50;
		tmpGlobal.gridx = 0;
		tmpGlobal.gridy = 0;
		tmpGlobal.ipadx = 10;
		tmpGlobal.ipady = 0;
		tmpGlobal.anchor = GridBagConstraints.WEST;
		
		JPanel selectDeviceBag = new JPanel(new GridBagLayout());
		GridBagConstraints tmp = new GridBagConstraints();
		tmp.anchor = GridBagConstraints.WEST;
		tmp.weightx= 1.0;
		tmp.gridwidth = GridBagConstraints.REMAINDER;     //end row
		add(selectDeviceBag,tmpGlobal);
		
		JPanel selectInstanceBag = new JPanel();
		selectInstanceBag.setLayout(new GridBagLayout());
		selectInstanceBag.setAlignmentX(Component.LEFT_ALIGNMENT);      
		tmp.anchor = GridBagConstraints.WEST;

        // Chose the instance name
		JLabel SelectInstance = new JLabel("Module ");
		tmp.gridwidth = GridBagConstraints.REMAINDER;     //end row
		selectInstanceBag.add(SelectInstance,tmp);
		instanceNames = clkTreeModel.getInstanceNames();     
		// Sorts the model's array in place. Combo indices then match instanceNames indices, which
		// getInstanceComboBoxIndex relies on.
		Arrays.sort( instanceNames );  // sort the Instance Names
		instanceNamesList = new JComboBox(instanceNames);
		// Runs before this listener is attached, so the initial selection fires no event here. An
		// empty module list makes setSelectedIndex(0) throw IllegalArgumentException.
		instanceNamesList.setSelectedIndex(0);
		instanceNamesList.addActionListener(this);
		instanceNamesList.setMaximumRowCount(30); // Show up to 30 rows in the drop-down list
		tmp.gridwidth = GridBagConstraints.REMAINDER;     //end row
		selectInstanceBag.add(instanceNamesList,tmp);
		tmpGlobal.gridx = 1;
		tmpGlobal.gridy = 0;
		add(selectInstanceBag,tmpGlobal);
		
		JPanel selectRegisterBag = new JPanel();
		selectRegisterBag.setLayout(new GridBagLayout());
          
          // Chose the register name
		JLabel SelectRegister = new JLabel("Register ");
		tmp.gridwidth = GridBagConstraints.REMAINDER;     //end row
		selectRegisterBag.add(SelectRegister,tmp);  

		// Chose the register name (filtered by the instance name)
		registerNames = clkTreeModel.getRegisterNames();     
		ArrayList<String> tmpRegisterNames = new ArrayList<String>();
		// Walks from last to first, so a module's registers appear in reverse of the model's
		// order. The filter needs a selected module; with none, no register matches.
		for(int i = registerNames.length-1; i >= 0; i--)
		{
		    if(clkTreeModel.getRegister(registerNames[i]).getModuleName().equals(instanceNamesList.getSelectedItem()))
		    {
		        tmpRegisterNames.add(registerNames[i]);
		    }
		}
		
		String Strings[] = new String[tmpRegisterNames.size()];
		tmpRegisterNames.toArray(Strings);		
		
		String[] trmRegisterNames2 = new String[tmpRegisterNames.size()];
		for(int i = 0; i < tmpRegisterNames.size(); i++)
		{
		    trmRegisterNames2[i] = tmpRegisterNames.get(i);
		}
		
		// Built from an array, so the first register starts selected; the listener is attached
		// afterwards.
		registerNamesList = new JComboBox(trmRegisterNames2);     
		registerNamesList.addActionListener(this);
		registerNamesList.setMaximumRowCount(30); // Show up to 30 rows in the drop-down list
		tmp.gridwidth = GridBagConstraints.REMAINDER;     //end row
		selectRegisterBag.add(registerNamesList,tmp);  
		
		tmpGlobal.gridx = 0;
		tmpGlobal.anchor = GridBagConstraints.WEST;
		tmpGlobal.gridwidth = GridBagConstraints.REMAINDER;     //end row
		tmpGlobal.gridy = 1;
		add(selectRegisterBag,tmpGlobal);
	}
	
	/**
	 * Returns null when the selected module has no registers, since getItemAt gives null for an
	 * index out of range.
	 */
	public String getFirst()
	{
	    return (String)(registerNamesList.getItemAt(0));
	}
	
	public void actionPerformed(ActionEvent _event) 
	{
		if (_event.getSource().equals(registerNamesList)) 
		{
			JComboBox cb = (JComboBox)_event.getSource();
			
			// Display the information about the register          
			String tmp = (String)cb.getSelectedItem();
			
			String registerName = (String)cb.getSelectedItem();
			// Clearing or refilling the list can fire this event with no selection, so null is
			// skipped.
			if(registerName != null)
			{
			    clkTreeModel.RegisterSelected(new RegisterEvent(clkTreeModel.getRegister(registerName)));
			}
		}
		else if (_event.getSource().equals(instanceNamesList))
		{
	      JComboBox cb = (JComboBox)_event.getSource();
	      String instanceName = (String)cb.getSelectedItem();
	      // Any module change rebuilds the register list.
	      updateRegisterComboBox();            
		}		
	}

	public void selectRegister(Register _register)
	{
	    if(_register.getName() != null)
        {
	        // The model is notified before the combo moves. If the name is not listed, the index
	        // is -1 and the combo selection is cleared.
	        clkTreeModel.RegisterSelected(new RegisterEvent(clkTreeModel.getRegister(_register.getName())));
	        registerNamesList.removeActionListener(this);
	        try
	        {
	            updateRegisterComboBoxIndex(_register.getName());
	        }
	        finally
	        {
	            registerNamesList.addActionListener(this);
	        }
        }
	}
	
	public void updateRegisterComboBox()
    {
        registerNames = clkTreeModel.getRegisterNames();
        // Clears before refilling, so the list only holds the current module's registers.
        registerNamesList.removeAllItems();
        
        registerNames = clkTreeModel.getRegisterNames();
        ArrayList<String> tmpRegisterNames = new ArrayList<String>();
        // Same reverse walk as the constructor, so indices match across rebuilds.
        for(int i = registerNames.length-1; i >= 0; i--)
        {
            if(clkTreeModel.getRegister(registerNames[i]).getModuleName().equals(instanceNamesList.getSelectedItem()))
            {
                tmpRegisterNames.add(registerNames[i]);
            }
        }
        
        String Strings[] = new String[tmpRegisterNames.size()];
        tmpRegisterNames.toArray(Strings);      
        
        String[] trmRegisterNames2 = new String[tmpRegisterNames.size()];
        for(int i = 0; i < tmpRegisterNames.size(); i++)
        {
            trmRegisterNames2[i] = tmpRegisterNames.get(i);
        }
        
        for(String string : trmRegisterNames2)
        {
            registerNamesList.addItem(string);
        }
        registerNamesList.revalidate();
        registerNamesList.repaint();
    } 
    
    public void updateInstanceComboBox()
    {
        instanceNames = clkTreeModel.getInstanceNames();
        instanceNamesList.removeAllItems();
        Arrays.sort( instanceNames );  // sort the Instance Names
        for(String string : instanceNames)
        {
            instanceNamesList.addItem(string);
        }
        instanceNamesList.revalidate();
        instanceNamesList.repaint();
    } 
    
    public void updateInstanceComboBoxIndex()
	{
        // Set the name of the instance of register that has been clicked on in the clock tree      
        instanceNamesList.setSelectedIndex(getInstanceComboBoxIndex(clkTreeModel.getInstanceName()));
	}
	
	
	public void updateRegisterComboBoxIndex(String _registerName)
	{
	    // List the register's module first, so that the register can be found in the list
	    clkTreeModel.setInstanceName(clkTreeModel.getRegister(_registerName).getModuleName());
	    if (!clkTreeModel.getInstanceName().equals(instanceNamesList.getSelectedItem()))
	        updateInstanceComboBoxIndex();
	    // Set the name of the register name that has been clicked on in the clock tree      
	    registerNamesList.setSelectedIndex(getRegisterComboBoxIndex(_registerName));
	}

	//Get the index of Instance ComboBox with the element that matches the string passed into the function
		public int getInstanceComboBoxIndex(String _instanceName)
		{
				// Relies on the combo holding instanceNames in the same order. A null name throws
				// NullPointerException.
				for (int i = 0; i < instanceNames.length; i++) 
				{
					if(_instanceName.equals(instanceNamesList.getItemAt(i).toString())){
						return i;
					}
				}
				return -1;
		}

	// Get the index of Register ComboBox with the element that matches the string passed into the function
	public int getRegisterComboBoxIndex(String _registerName)
	{
	        for (int i = 0; i < registerNamesList.getItemCount(); i++) 
	        {
	        	String tmpRegName = registerNamesList.getItemAt(i).toString();
	        	// Items shaped like "12. NAME" are compared by the text after the first space, so
	        	// "12. NAME" matches "NAME".
	        	if(tmpRegName.contains(". "))
	        	{
	        		int index = tmpRegName.indexOf(" ");
	        		tmpRegName = tmpRegName.substring(index+1, tmpRegName.length());
	        	}
                if(_registerName.equals(tmpRegName))
                {
                    return i;
                }
	        }
	        // -1 when no item matches; callers pass this straight to setSelectedIndex.
	        return -1;
	}
	

}
