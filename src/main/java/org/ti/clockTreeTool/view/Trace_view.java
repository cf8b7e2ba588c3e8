package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.model.Bitfield;

/**
 * The "Trace View" tab: one line per bitfield change, in the order the changes happen, until
 * Trace -> Reset clears it.
 */
public class Trace_view extends JPanel
{
	JTextArea traceArea;

	public Trace_view()
	{
		super(new BorderLayout());
		traceArea = new JTextArea();
		traceArea.setEditable(false);
		traceArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(traceArea), BorderLayout.CENTER);
	}

	/**
	 * Empties the trace.
	 */
	public void clear()
	{
		traceArea.setText("");
	}

	/**
	 * Appends "REGISTER.BITFIELD[end:start] = value (0xhex)" for the bitfield that raised the
	 * event, with its value after the change.
	 */
	public void processBitfieldValueChangedEvent(BitfieldEvent _event)
	{
		Bitfield bitfield = (Bitfield) _event.getSource();
		String line = bitfield.getRegister().getName() + "." + bitfield.getName()
				+ "[" + bitfield.getEndBitPos() + ":" + bitfield.getStartBitPos() + "]"
				+ " = " + bitfield.getValue()
				+ " (0x" + Integer.toHexString(bitfield.getValue()).toUpperCase() + ")\n";
		traceArea.append(line);
		traceArea.setCaretPosition(traceArea.getDocument().getLength());
	}
}
