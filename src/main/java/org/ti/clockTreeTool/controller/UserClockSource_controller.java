/*
 * Builds an editing panel for a user clock source block, with a combo box for INACTIVE/ACTIVE mode
 * and a text field for the output frequency in hertz. Both widgets start from the block's current
 * values. The controller listens to both: a mode choice sends the selected index to setMode, and
 * pressing Enter in the frequency field parses the text as an int and sends it to
 * setActiveOutputFrequency.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class UserClockSource_controller extends Block_controller implements ActionListener{

    JPanel modePanel;
    JPanel subPanel = new JPanel(new GridLayout(4,1));

    private JComboBox modeList;
    private JTextField freqField;
    /**
     * Holds the last value sent to the block from the text field.
     */
    private int frequency;

    CttLabel modeLabel;
    CttLabel clockFreq;

    public UserClockSource_controller ( Block _block, Dimension _dim )
    {
        super (_block, new Dimension(200,200));
        JPanel mainContainer = new JPanel( new GridLayout (1,1));
        JPanel subPanel = new JPanel(new GridLayout(4,1));

        // Only two rows are added to the four-row grid, so the lower two cells stay empty.
        setMode(subPanel);

        add(subPanel, BorderLayout.CENTER);
    }

    private void setMode ( JPanel _mainContainer ) {

        JPanel l_pan = new JPanel(new GridLayout(1,3));
        CttLabel lbl = new CttLabel ("Mode ");
        lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        l_pan.add(lbl);

        // The combo index is the mode number passed to the block: 0 is INACTIVE and 1 is ACTIVE,
        // in the order returned by getModeStrings().
        modeList = new JComboBox(getModeStrings());
        // The listener is attached only after this, so setting the initial selection does not call
        // back into setMode.
        modeList.setSelectedIndex(( (Block_UserClockSource) block).getMode());

        modeList.addActionListener(this);
        l_pan.add(modeList);

        JPanel l_pan2 = new JPanel(new GridLayout(1,3));
        CttLabel lbl2 = new CttLabel ("Frequency(Hz) ");
        lbl2.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        l_pan2.add(lbl2);

        freqField = new JTextField( Integer.toString(( (Block_UserClockSource) block) .getActiveOutputFrequency()));
        l_pan2.add( freqField);
        // A JTextField fires its action on Enter, so a typed frequency reaches the block only
        // then, not on each keystroke.
        freqField.addActionListener( this);

        _mainContainer.add(l_pan);
        _mainContainer.add(l_pan2);
    }

    private  String[] getModeStrings() {
        String[] modeStrings = {"INACTIVE","ACTIVE"};
        return modeStrings;
    }

    @Override
    public void actionPerformed( ActionEvent _event) {

        if( _event.getSource().equals(modeList)) {
            JComboBox cb = (JComboBox)_event.getSource();
            String mode = (String)cb.getSelectedItem();
            int index = cb.getSelectedIndex();
            ( (Block_UserClockSource) block) .setMode(index);
        }
        else if (_event.getSource().equals(freqField)) {
            try{
                // Example: "4000000000" is beyond int range, so parsing throws and 0 is sent to
                // the block while the field keeps the typed text.
                frequency = Integer.parseInt(freqField.getText());
            }
            catch (Exception E) { // user input cannot be converted to Integer, set it to 0
                frequency = 0;
            }
            ( (Block_UserClockSource) block).setActiveOutputFrequency(frequency);
        }
    }
}
