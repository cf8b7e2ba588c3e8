/*
 * Shows one bit of a register bitfield as a Swing panel. Bits of a bitfield named "RESERVED" get a
 * fixed "1" or "0" label. Any other bit gets a toggle button: clicking it flips the bit and sends
 * a BitfieldEvent to the bitfield's register. update() copies the bit's current value back onto
 * the button.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.model.Bit;
import org.ti.clockTreeTool.view.Bit_position_view;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class Bit_controller extends JPanel {


	private final Bit bit;
	private JToggleButton bitValue;
    JPanel botPanel;
	public Bit_position_view topPanel;

	public Bit_controller(Bit _bit)
	{
		super();
		bit = _bit;
		this.setLayout(new BoxLayout(this,  BoxLayout.PAGE_AXIS));

		Border empty = BorderFactory.createEmptyBorder();
		this.setBorder(empty);

        botPanel = new JPanel(new BorderLayout());
        
		// A reserved bit never gets a button, so bitValue stays null for it and update() does
		// nothing.
		if (_bit.getBitfield().getName().equals("RESERVED"))
		{
			 
			  if(bit.getValue())
		      {		        
		    	  botPanel.setPreferredSize(new Dimension(40,40));
		    	  addTextToPanel(botPanel, "1");
		      }
			  else {
				  botPanel.setPreferredSize(new Dimension(40,40));
				  addTextToPanel(botPanel, "0");
			  }
			  
		}else {
			addButton(botPanel);
			}
        
		this.add(botPanel);
	}

    /**
     * The width is capped at 70 and only the height comes from the caller.
     */
    public void setHight(int _height)
    {
    	botPanel.setMaximumSize(new Dimension(70, _height)); 
    }
	
	private void addTextToPanel(JPanel _panel, String _text)
	{
		CttLabel textLabel = new CttLabel(_text);
		textLabel.setLabelAttributes(CttLabel.NORMALtype);

		_panel.add(textLabel ,BorderLayout.CENTER);
	}

	private void addButton(JPanel _panel)
	{
		bitValue = new JToggleButton();
		// Sets the button's initial label and selection from the bit before the listener is
		// attached.
		update();

		ActionListener actionListener = new ActionListener() {
		      public void actionPerformed(ActionEvent e) {
		        // The bit is flipped before the event is built and sent, so the register is
		        // notified only after the change.
		        bit.toggle();
		        BitfieldEvent bitfieldEvent = new BitfieldEvent(bit.getBitfield());
		        bit.getBitfield().getRegister().bitfieldValueChanged(bitfieldEvent);
		      }
		    };
	    
		    bitValue.addActionListener(actionListener);
		    
		    
		    // Only an access type of exactly "R" disables the button; any other string leaves it
		    // clickable.
		    if(bit.getBitfield().getAccessType().equals("R"))
		    {
		    	bitValue.setEnabled(false);
		    }else
		    {bitValue.setEnabled(true);}

		    _panel.add(bitValue ,BorderLayout.CENTER);
	}

	public void update()
	{

		if(bitValue != null)
		{
			Font currentFont = bitValue.getFont();
			Font newFont=currentFont.deriveFont(10.0F);
		    bitValue.setFont(newFont);


		    // Copies the default border from a fresh toggle button, so the button always has the
		    // standard look.
		    bitValue.setBorder(new JToggleButton().getBorder());
		    if(!bit.getValue())
		    {
		    	bitValue.setLabel("0");
		    	bitValue.setSelected(false);
		    }else
		    {
		    	bitValue.setLabel("1");
		    	bitValue.setSelected(true);
		    }
		}
	}

	public Bit getBit()
	{
		return bit;
	}
}
