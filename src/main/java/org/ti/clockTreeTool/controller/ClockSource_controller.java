/*
 * Shows one clock-source block: its output frequency as text and its mode as a green ACTIVE or red
 * INACTIVE strip. Only the block named "tclkin" also gets an editable frequency field. Pressing
 * Enter in that field parses the text, stores it as the block's output frequency and rebuilds the
 * frequency label. update() refreshes the mode strip and, for "tclkin", the field text.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_ClockSource;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

public class ClockSource_controller extends Block_controller implements ActionListener  {

    JPanel modePanel;
    JPanel subPanel = new JPanel(new GridLayout(4, 1));
    JPanel clockFreqPanel = new JPanel(new GridLayout(1, 1));
    CttLabel modeLabel;
    CttLabel clockFreq;
    JTextField freq_field;

	//Separate properties panel
	public ClockSource_controller(Block _block, Dimension _dim)
    {		
		// The _dim argument is ignored; every clock-source panel is built at 200x200.
		super(_block, new Dimension(200,200));
        
        modePanel = new JPanel(new GridLayout(1,1));		
		subPanel.add(clockFreqPanel);
		subPanel.add(modePanel);

        if (((Block_ClockSource) _block).getName().equals("tclkin")) {
            JPanel freqFieldPanel = new JPanel(new GridLayout(1, 1));
            subPanel.add(freqFieldPanel);
            // Must run before update(), because update() writes to freq_field whenever the block
            // is "tclkin".
            setMidStage(freqFieldPanel);
            ((Block_ClockSource) _block).setActiveOutputFrequency(
                    ((Block_ClockSource) _block).getActiveOutputFrequency());
        }

		//Used to display the frequency of each clock source in Hz
		int freq = ((Block_ClockSource)_block).getActiveOutputFrequency();
		// FrequencyString turns the integer frequency into the label text.
		FrequencyString strFreq = new FrequencyString(freq);
		clockFreq = new CttLabel(strFreq.getFrequencyString());
		clockFreq.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        clockFreqPanel.add(clockFreq);


		//Used to display mode of each clock source
		modePanel.add(new JLabel("Mode"));
		modePanel.setBorder(BorderFactory.createEtchedBorder());

		modeLabel = new CttLabel();
        modePanel.add(modeLabel);

        this.add(subPanel, BorderLayout.CENTER);
        // Runs after modeLabel exists, because updateMode() writes into it.
        update();
	}

    @Override
    public void actionPerformed(ActionEvent _event) {
        System.out.println("ACTION!");

        // Blocks other than "tclkin" have no field, so only the label refresh below applies to
        // them.
        if (freq_field != null) {
            if (_event.getSource().equals(freq_field)) {
                JTextField tf = (JTextField) _event.getSource();
                String str_factor = tf.getText();
                // Bad input becomes 0, and 0 is then stored as the frequency. For example, "abc"
                // gives 0, and so does "30000000", which is out of range.
                int selected_freq = convertToInt(str_factor);
                ((Block_ClockSource) block).setActiveOutputFrequency(selected_freq);
            }
        }

        // A new label replaces the old one, so the panel is cleared, then revalidated and
        // repainted so the change shows.
        FrequencyString strFreq = new FrequencyString(((Block_ClockSource)block).getActiveOutputFrequency());
        clockFreq = new CttLabel(strFreq.getFrequencyString());
        clockFreq.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        clockFreqPanel.removeAll();
        clockFreqPanel.add(clockFreq);
        clockFreqPanel.revalidate();
        clockFreqPanel.repaint();
    }

    // Return the selected frequency, or 0 when it is out of range or not a number
    private int convertToInt(String _strFreq) {
        int value = 0;
        try {
            value = Integer.parseInt(_strFreq);
            // Accepts 0 to 24390242 inclusive. For example, -5 and 24390243 both return 0.
            if (value > -1 && value < 24390243) {
                return value;
            } else {
                return 0;
            }
        } catch (NumberFormatException ex) {
            // The text is not a number, so the field shows a message and value is still 0 when it
            // is returned.
            freq_field.setText("Invalid Value ....");
        }
        return value;
    }

    private void setMidStage(JPanel _midStage) {
        JPanel mid_F = new JPanel(new GridLayout(1, 2));
        CttLabel lbl = new CttLabel("Input Freq (Hz)");
        lbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
        mid_F.add(lbl);


        // The field starts with the block's current output frequency.
        freq_field = new JTextField(Integer.toString(((Block_ClockSource) block).getActiveOutputFrequency()));
        mid_F.add(freq_field);

        // A JTextField fires its action on Enter, so the frequency changes only when Enter is
        // pressed.
        freq_field.addActionListener(this);

        _midStage.add(mid_F);
    }

	public void update() {
		updateMode();

		// Rewriting the field from the block replaces any typed text, including the invalid-value
		// message.
		if (((Block_ClockSource) block).getName().equals("tclkin")) {
            freq_field.setText(
                    Integer.toString(((Block_ClockSource) block).getActiveOutputFrequency()
                    ));
        }
    }
	
	private void updateMode()
	{
		// A mode other than ACTIVE or INACTIVE leaves the label and the background as they were.
		if(((Block_ClockSource)block).getMode() == Block_ClockSource.ACTIVE)
		{
			modeLabel.setText("ACTIVE");
			modePanel.setBackground(Color.GREEN);
		}else if (((Block_ClockSource)block).getMode() == Block_ClockSource.INACTIVE) 
		{
			modeLabel.setText("INACTIVE");
			modePanel.setBackground(Color.RED);
		}

	}
}
