/*
 * Shows one register of the ClockTree model as a grid of numbered bit cells, bit controls and
 * bitfield name labels, under a header holding the base address, the register address and the
 * register value as zero-padded hex text fields. The Register_controller sits beside that header;
 * displayRegister builds the grid through addBitControllers and then calls updateValuePanel, which
 * reads every header value from currRegister. Pressing Enter in a header field reaches
 * actionPerformed, which either writes the register value or looks up a register by address, and
 * colours the field green or red. bitValueChanged and registerSelected are the refresh entry
 * points, and currRegister is the state every method here shares.
 */
package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.ti.clockTreeTool.RegisterDump.RegisterDump;
import org.ti.clockTreeTool.controller.Bit_controller;
import org.ti.clockTreeTool.controller.Register_controller;
import org.ti.clockTreeTool.model.Bit;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;

public class Registers_view extends JPanel implements ActionListener
{

	/**
	 * Used only for its isHexString and clipHex checks while parsing typed text.
	 */
	RegisterDump regUtils;

	/**
	 * Register currently shown; the header fields, value edits and bitValueChanged all compare
	 * against or read from it.
	 */
	private Register currRegister;

	/**
	 * registerSelected empties this container before displayRegister adds the next register grid,
	 * so only one grid is shown at a time.
	 */
	private final JPanel registerContainer;

	/**
	 * Replaced on every displayRegister call; updateBitPanel scans its children for Bit_controller
	 * instances.
	 */
	private JPanel registerPanel;

	final JPanel valuePanel;

	private final Register_controller regCon;

	/**
	 * Holds the length of the longest bitfield name, never below 5, and is passed to each
	 * Bit_position_view.
	 */
	private int highestBit;

	JTextField valueTextField;

	JTextField physicalAddressTextField;

	JTextField baseAddressTextFieldnew;

	JRadioButton hex;

	JRadioButton dec;

	/**
	 * Shared constraints used by displayRegister to place the register grid at row 0 of
	 * registerContainer.
	 */
	GridBagConstraints c;

	private final ClockTree rdt;

	/**
	 * Reassigned for every bit-number cell that addBitControllers creates.
	 */
	JPanel tmpPanel;

	public Registers_view(final ClockTree _rdtModel)
	{
		super(new BorderLayout());

		this.rdt = _rdtModel;
		regUtils = new RegisterDump(null);

		// A GridLayout with one row and two components lays out regCon and valuePanel side by
		// side.
		final JPanel subPanel = new JPanel(new GridLayout(1, 1));

		this.regCon = new Register_controller(this.rdt);
		valuePanel = new JPanel();

		subPanel.add(this.regCon);
		subPanel.add(valuePanel);

		this.add(subPanel, BorderLayout.NORTH);
		registerContainer = new JPanel();
		registerContainer.setLayout(new GridBagLayout());
		c = new GridBagConstraints();
		this.add(registerContainer);

		// currRegister has not been assigned yet at this point, so with at least one register the
		// register named by regCon.getFirst is shown; with an empty model the lower area stays
		// blank.
		if ((this.rdt.getRegisters().size() > 0) && (currRegister == null))
		{
			displayRegister(this.rdt.getRegister(this.regCon.getFirst()));
		}
		else if ((this.rdt.getRegisters().size() > 0) && (currRegister != null))
			displayRegister(this.rdt.getRegister(currRegister.getName()));
	}

	/**
	 * currRegister must be set before updateValuePanel runs, because that method reads every
	 * header value from it.
	 */
	public void displayRegister(final Register _register)
	{

		currRegister = _register;
		final int registerSize = _register.getWidth();

		this.registerPanel = new JPanel(new GridBagLayout());

		addBitControllers(_register);
		registerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		c.weightx = 1.0;
		c.gridy = 0;

		registerContainer.add(this.registerPanel, c);
		c.weightx = 11;
		c.gridy = 1;

		updateValuePanel();

		this.revalidate();
		this.repaint();
	}

	/**
	 * The first pass finds the longest bitfield name so that all labels get the same width; the
	 * second pass places the cells. Bit k goes to column width - k, so in a 32-bit register bit 31
	 * is column 1 and bit 0 is column 32. Row 0 holds the bit number, row 1 the bitfield name and
	 * row 2 the Bit_controller.
	 */
	private void addBitControllers(final Register _register)
	{
		this.highestBit = 0;
		int i, j, k;
		for (i = _register.getWidth() - 1; i >= 0; i--)
			for (j = 0; j < _register.getBitfields().size(); j++)
			{
				final Bitfield bf = _register.getBitfield(false, j);

				// Only the bitfield whose end bit matches the current position is measured; the
				// break stops the search at the first such field.
				if (bf.getEndBitPos() == i)
				{
					for (k = bf.getEndBitPos(); k >= bf.getStartBitPos(); k--)
					{
						final Bit bit = bf.getBit(true, k);
						if (bit.getBitfield().getName().length() > this.highestBit)
						{
							this.highestBit = bit.getBitfield().getName().length();
						}
					}
					break;
				}
			}
		if (this.highestBit < 5)
			this.highestBit = 5;

		for (i = _register.getWidth() - 1; i >= 0; i--)
			for (j = 0; j < _register.getBitfields().size(); j++)
			{
				final Bitfield bf = _register.getBitfield(false, j);
				final int endPosition = bf.getEndBitPos();
				final int startPosition = bf.getStartBitPos();
				for (k = endPosition; k >= startPosition; k--)
				{

					tmpPanel = new JPanel(new BorderLayout());

					tmpPanel.setPreferredSize(new Dimension(40, 20));
					// Bits 8 to 15 and 24 and above are white and the other bits get a fixed tint,
					// which alternates the shading byte by byte in a 32-bit register.
					if ((k >= 8) && (k < 16) || (k > 23))
						tmpPanel.setBackground(Color.WHITE);
					else
						tmpPanel.setBackground(Color.getHSBColor(10.0f, 30.0f, 50.0f));
					final JLabel labelJTmp = new JLabel(Integer.toString(k));
					labelJTmp.setHorizontalAlignment(SwingConstants.CENTER);
					tmpPanel.add(labelJTmp, BorderLayout.CENTER);
					final GridBagConstraints tmp = new GridBagConstraints();

					tmp.gridx = _register.getWidth() - k;
					tmp.gridy = 0;
					this.registerPanel.add(tmpPanel, tmp);
					final Bit bit = bf.getBit(true, k);
					final Bit_controller bitCon = new Bit_controller(bit);
					bitCon.setHight(50);
					tmp.gridy = 2;
					this.registerPanel.add(bitCon, tmp);
				}
				// The bitfield name spans all of its bits, starting at the highest one
				k = endPosition;
				if (k >= startPosition)
				{

					final GridBagConstraints tmp = new GridBagConstraints();
					final Bit_position_view topPanel = new Bit_position_view(bf, this.highestBit);

					tmp.weightx = 1.0;
					tmp.gridx = _register.getWidth() - k;
					tmp.gridy = 1;
					// The label spans bf.getWidth() columns starting at the field's highest bit; a
					// field covering bits 7 to 4 starts at column 25 in a 32-bit register.
					tmp.gridwidth = bf.getWidth();
					this.registerPanel.add(topPanel, tmp);
				}
			}
	}

	/**
	 * Removes and rebuilds every header component on each call, so repeated calls replace the text
	 * fields rather than adding new ones. The fields are reassigned to the new instances, so
	 * actionPerformed compares event sources against the fields currently shown.
	 */
	private void updateValuePanel()
	{
		valuePanel.removeAll();
		valuePanel.setLayout(new GridLayout(1, 2, 2, 2));

		final JComboBox tmpCombo = new JComboBox();
		// The field font copies the family and style of a default JComboBox but uses size 13.
		final Font tmpFont = tmpCombo.getFont();
		final Font tmpFont2 = new Font(tmpFont.getFontName(), tmpFont.getStyle(), 13);

		final JPanel selectBaseAddressBag = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The FlowLayout given to the constructor is replaced at once by a GridBagLayout.
		selectBaseAddressBag.setLayout(new GridBagLayout());

		final GridBagConstraints tmp = new GridBagConstraints();
		tmp.anchor = GridBagConstraints.WEST;
		tmp.weightx = 1.0;
		tmp.gridwidth = 17;

		// The base address is the physical address minus the offset, padded to 8 hex digits;
		// physical 0x4A004100 with offset 0x100 gives "4A004000".
		final String baseaddress = processHexString(32, Long.toHexString(this.currRegister.getPhysicalAddress() - this.currRegister.getOffsetAddress()));

		tmp.gridwidth = 17;

		this.baseAddressTextFieldnew = new JTextField(baseaddress.toUpperCase());

		this.baseAddressTextFieldnew.addActionListener(this);

		this.baseAddressTextFieldnew.setFont(tmpFont2);
		this.baseAddressTextFieldnew.setPreferredSize(new Dimension(70, 28));
		this.baseAddressTextFieldnew.setMargin(new Insets(3, 3, 3, 3));
		selectBaseAddressBag.add(this.baseAddressTextFieldnew, tmp);
		valuePanel.add(selectBaseAddressBag);

		final ButtonGroup group = new ButtonGroup();

		final JPanel selectPhysicalAddressBag = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selectPhysicalAddressBag.setLayout(new GridBagLayout());

		tmp.gridwidth = 13;

		selectPhysicalAddressBag.add(new JLabel("Register Address "), tmp);

		final String phyaddress = processHexString(32, Long.toHexString(this.currRegister.getPhysicalAddress()));
		tmp.gridwidth = 13;

		this.physicalAddressTextField = new JTextField(phyaddress.toUpperCase());

		this.physicalAddressTextField.addActionListener(this);

		this.physicalAddressTextField.setFont(tmpFont2);
		this.physicalAddressTextField.setPreferredSize(new Dimension(85, 28));
		this.physicalAddressTextField.setMargin(new Insets(3, 3, 3, 3));

		selectPhysicalAddressBag.add(new JLabel("0x"));
		selectPhysicalAddressBag.add(this.physicalAddressTextField, tmp);

		valuePanel.add(selectPhysicalAddressBag);

		final JPanel selectValueBag = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		selectValueBag.setLayout(new GridBagLayout());
		tmp.gridwidth = 17;
		selectValueBag.add(new JLabel("Register Value "), tmp);

		String value;
		value = processHexString(32, Long.toHexString(this.currRegister.getValue()));
		valueTextField = new JTextField(value.toUpperCase());

		valueTextField.setSize(20, 9);
		tmp.gridwidth = 17;

		valueTextField.setFont(tmpFont2);
		valueTextField.setPreferredSize(new Dimension(81, 28));
		valueTextField.setMargin(new Insets(3, 3, 3, 3));

		valueTextField.addActionListener(this);

		selectValueBag.add(new JLabel("0x"));

		selectValueBag.add(valueTextField, tmp);
		// Registers whose access mode is exactly "Read Only" get a disabled value field, so it
		// raises no edits.
		if ("Read Only".equals(this.currRegister.getAccessMode()))
		{
			valueTextField.setBackground(super.getBackground());
			valueTextField.setEditable(false);
			valueTextField.setEnabled(false);
		}
		else
			valueTextField.setBackground(Color.WHITE);

		valuePanel.add(selectValueBag);

		this.revalidate();
		this.repaint();
	}

	/**
	 * Left-pads with '0' until the string holds at least size bits (4 per digit); size 32 turns
	 * "1f" into "0000001f". Sizes outside 1 to 63 and strings already long enough come back
	 * unchanged, and longer strings are never cut.
	 */
	private String processHexString(final int size, String _hex)
	{
		if (size > 0 && size < 64)
		{
			while ((_hex.length() * 4) < size)
			{
				_hex = "0" + _hex;
			}
			return _hex;
		}

		else
			return _hex;
	}

	/**
	 * Pads to width/4 digits and adds "0x"; a 16-bit register holding 0xA gives "0x000A". Widths
	 * that are not multiples of 4 round the digit count down.
	 */
	private String getValueHexString(final Register _register)
	{
		int maxHexSize = _register.getWidth() >> 2;
		int stringLength = 0;
		long value = _register.getValue();
		String hexValue = Long.toHexString(value).toUpperCase();
		stringLength = hexValue.length();

		if (stringLength < maxHexSize)
		{
			for (int i = 0; i < (maxHexSize - stringLength); i++)
			{
				hexValue = "0" + hexValue;
			}
		}
		return "0x" + hexValue;
	}

	/**
	 * Parses only when regUtils.isHexString reports false: clipHex trims the text, then it is read
	 * in base 16 and written to the register. An exception from any of these steps shows a dialog
	 * and returns false, which actionPerformed turns into a red field.
	 */
	private boolean setValueHexString(final Register _register, String _value)
	{
		Long data = null;

		if (!(regUtils.isHexString(_value)))
		{
			try
			{
				_value = regUtils.clipHex(_value);
				data = Long.parseLong(_value, 16);

				_register.setValue(data);
			} catch (final Exception E)
			{
				JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox");
				return false;
			}
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox. Please make sure it does not contain '0x' or other incorrect characters.");
			return false;
		}
		return true;
	}

	/**
	 * Reads _value in base 16 only when regUtils.isHexString accepts it; otherwise, or when
	 * parsing or setValue throws, it shows a dialog and returns false.
	 */
	private boolean setValueDecString(final Register _register, final String _value)
	{
		Long data = null;

		if (regUtils.isHexString(_value))
		{
			try
			{
				data = Long.parseLong(_value, 16);

				_register.setValue(data);
			} catch (final Exception E)
			{
				JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox. Please make sure it is following \"0x<HexValue>\" format");
				return false;
			}
		}
		else
		{
			JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox. Please make sure it is following \"0x<HexValue>\" format");
			return false;
		}
		return true;
	}

	/**
	 * Removes spaces and parses in base 16, returning -1 after showing a dialog on failure.
	 * Callers test for -1, so typed text that parses to -1 is handled like an error. Each call
	 * re-parses the text and may show its own dialog.
	 */
	public long strToLong(String _string)
	{

		long data = -1;

		if (!(regUtils.isHexString(_string)))
		{
			try
			{
				_string = _string.replace(" ", "");
				data = Long.parseLong(_string, 16);

			} catch (final Exception E)
			{
				JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox. Please make sure it is following \"0x<HexValue>\" format");
			}
		}
		else
			JOptionPane.showMessageDialog(null, "Found symbols insidete text field. Please make sure it entered value a valid hex address");

		return data;
	}

	/**
	 * A bit from another register first makes regCon select that register; both branches then
	 * rebuild the header and refresh the matching bit control.
	 */
	public void bitValueChanged(final Bit _bit)
	{

		if (_bit.getBitfield().getRegister().isSameAs(this.currRegister))
		{
			updateValuePanel();
			this.updateBitPanel(_bit);
		}
		else
		{
			this.regCon.selectRegister(_bit.getBitfield().getRegister());
			updateValuePanel();
			this.updateBitPanel(_bit);
		}
	}

	/**
	 * registerPanel also holds plain JPanels and Bit_position_view labels; casting those throws
	 * and the empty catch skips them, so only Bit_controller instances whose bit isSameAs _bit get
	 * updated.
	 */
	private void updateBitPanel(final Bit _bit)
	{
		for (int i = 0; i < this.registerPanel.getComponentCount(); i++)
			try
			{
				final Bit_controller bitCon = (Bit_controller) this.registerPanel.getComponent(i);
				if (bitCon.getBit().isSameAs(_bit))
					bitCon.update();
			} catch (final Exception e)
			{

			}
	}

	public void registerSelected(final Register _register)
	{
		this.registerContainer.removeAll();
		this.displayRegister(_register);
	}

	public Register getCurrRegister()
	{
		return this.currRegister;
	}

	public void setCurrRegister(final Register _register)
	{
		this.currRegister = _register;
	}

	/**
	 * Handles Enter in the three header fields. The address branches change only currRegister and
	 * the combo index and do not rebuild the panels themselves.
	 */
	@Override
	public void actionPerformed(final ActionEvent _event)
	{
		if (_event.getSource().equals(valueTextField))
		{
			if (setValueHexString(this.currRegister, valueTextField.getText()))
				valueTextField.setBackground(Color.GREEN);
			else
				valueTextField.setBackground(Color.RED);
		}
		else if (_event.getSource().equals(this.physicalAddressTextField))
		{
			boolean flag;
			// Every register in the model is checked. When several share the address, the last one
			// visited becomes current.
			final Iterator mapIt = this.regCon.clkTreeModel.getRegisters().entrySet().iterator();

			if (!(strToLong(this.physicalAddressTextField.getText()) == -1))
			{
				flag = true;
				while (mapIt.hasNext())
				{
					final Map.Entry entry = (Map.Entry) mapIt.next();
					final Register tmpReg = (Register) entry.getValue();

					if (tmpReg.getPhysicalAddress() == strToLong(this.physicalAddressTextField.getText()))
					{
						this.setCurrRegister(tmpReg);
						this.regCon.updateRegisterComboBoxIndex(tmpReg.getName());
						this.physicalAddressTextField.setBackground(Color.GREEN);
						flag = false;
					}
				}
				// With no match, the red field and the dialog appear only when the background is
				// not the Color.WHITE instance; otherwise control falls through and the field
				// turns green.
				if (flag && (this.physicalAddressTextField.getBackground() != Color.WHITE))
				{
					this.physicalAddressTextField.setBackground(Color.RED);
					JOptionPane.showMessageDialog(null, "Did not find register with such address.");
					return;
				}
				this.physicalAddressTextField.setBackground(Color.GREEN);
				return;
			}
			else
				this.physicalAddressTextField.setBackground(Color.RED);
		}
		else if (_event.getSource().equals(this.baseAddressTextFieldnew))
		{
			// Matches registers by physical address minus offset, so several registers of one
			// instance can match; the last one visited becomes current.
			final Iterator mapIt = this.regCon.clkTreeModel.getRegisters().entrySet().iterator();
			boolean flag = true;

			if (!(strToLong(this.baseAddressTextFieldnew.getText()) == -1))
			{

				while (mapIt.hasNext())
				{

					final Map.Entry entry = (Map.Entry) mapIt.next();
					final Register tmpReg = (Register) entry.getValue();
					if ((tmpReg.getPhysicalAddress() - tmpReg.getOffsetAddress()) == strToLong(this.baseAddressTextFieldnew.getText()))
					{
						this.setCurrRegister(tmpReg);
						this.regCon.updateRegisterComboBoxIndex(tmpReg.getName());
						this.baseAddressTextFieldnew.setBackground(Color.GREEN);
						flag = false;
					}
				}
				if (flag && (this.baseAddressTextFieldnew.getBackground() != Color.WHITE))
				{
					this.baseAddressTextFieldnew.setBackground(Color.RED);
					JOptionPane.showMessageDialog(null, "Did not find instance with such address.");
					return;
				}
				this.baseAddressTextFieldnew.setBackground(Color.GREEN);
				return;
			}
			else
				this.baseAddressTextFieldnew.setBackground(Color.RED);

		}

	}

	/**
	 * Returns the model given to the constructor.
	 */
	public ClockTree getRegisterModel()
	{
		return rdt;
	}
}
