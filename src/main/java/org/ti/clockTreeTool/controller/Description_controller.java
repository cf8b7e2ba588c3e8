/*
 * Shows a register's bitfields as a table: a header row, then one row per bitfield with its bit
 * range, name, wrapped description, access type, reset value in hex and a combo box for the field
 * value. Each combo box is stored in a table keyed by bitfield name and has this panel as its
 * listener. actionPerformed finds the firing box by that key, writes the decoded choice into the
 * register's bitfield, and turns the box magenta when it differs from the reset value. Combo
 * entries are read as integers by matching the leading "0xHEX: " or "decimal: " text of each item,
 * and updatePanel rebuilds all rows from the register's current state.
 */
package org.ti.clockTreeTool.controller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.ti.clockTreeTool.RegisterDump.RegisterDump;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.view.misc.CttLabel;

/**
 * This controller controls the register description panel in the main tool GUI.
 *
 */
public class Description_controller 
  extends JPanel
  implements ActionListener, Runnable
{
  /**
   * Model whose bitfields are listed here and written to by the combo boxes.
   */
  private final Register register;
  /**
   * Maps bitfield name to its value combo box; if two bitfields share a name, the later one
   * replaces the earlier entry, so only its box is found in actionPerformed.
   */
  private final Hashtable enumComboBoxTable;
  /**
   * Maps bitfield name to a text field; actionPerformed parses the text of a firing field as hex
   * and stores it in that bitfield.
   */
  private final Hashtable valueTextTable;
  private final ClockTree rdt;
  /**
   * Header label for the description column, held as a field so the 596-pixel size set in the
   * constructor is kept when updatePanel rebuilds the header.
   */
  private final CttLabel desc = new CttLabel("Description" );
  
  /**
   * The controller's constructor.
   *
   * @param _register The model of the register to display
   * @param _rdt The clock tree tool object
   */
  public Description_controller (Register _register, ClockTree _rdt)
  {
    rdt = _rdt;
    register = _register;
    
    enumComboBoxTable = new Hashtable();  
    valueTextTable = new Hashtable();
    
    desc.setMaximumSize(new Dimension (596, 20));
    desc.setPreferredSize(new Dimension(596, 20));
    
    //Set the layout of the panel to GridBagLayout
    setLayout(new GridBagLayout());
    // The header must be added first; it occupies grid row 0, and each bitfield row uses its index
    // plus 1 beneath it.
    createRegisterDescriptionHeader();
    createRegisterDescription();
  }
  
  /**
   * Creates the header row of the description panel.
   */      
  private void createRegisterDescriptionHeader()
  {
    GridBagLayout grid      = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    
    c.weightx = 1.0;
    c.gridy = 0;
    
    JPanel regHeader = new JPanel(grid);
    regHeader.setBorder(BorderFactory.createMatteBorder(1,0,1,0, Color.BLACK));
    
    CttLabel bits = new CttLabel("Bits");
    bits.setMaximumSize(new Dimension (128, 20));
    bits.setPreferredSize(new Dimension (128, 20));
    bits.setHorizontalAlignment(SwingConstants.CENTER);
    
    CttLabel field = new CttLabel("Field Name");
    field.setMaximumSize(new Dimension (300, 20));
    field.setPreferredSize(new Dimension (300, 20));
    
    CttLabel type = new CttLabel("Type");
    type.setMaximumSize(new Dimension (65, 20));
    type.setPreferredSize(new Dimension (65, 20));
    type.setHorizontalAlignment(SwingConstants.CENTER);
    
    CttLabel reset = new CttLabel("Reset");
    reset.setMaximumSize(new Dimension (65, 20));
    reset.setPreferredSize(new Dimension (65, 20));
    reset.setHorizontalAlignment(SwingConstants.CENTER);
    
    CttLabel value = new CttLabel("Field Value");
    value.setMaximumSize(new Dimension (126, 20));
    value.setPreferredSize(new Dimension (126, 20));
    value.setHorizontalAlignment(SwingConstants.CENTER);
    
    // A weight of 11 replaces the 1.0 set above for all six header cells, so they share extra
    // width equally; the data rows use the same weight.
    c.weightx = 11.0;
    regHeader.add(bits, c);
    regHeader.add(field, c);
    regHeader.add(desc, c);
    regHeader.add(type, c);
    regHeader.add(reset, c);
    regHeader.add(value, c);
    // The whole header strip goes into this panel with gridy 0, above every bitfield row.
    add(regHeader, c);
  }
  
  /**
   * Creates the description section of the description panel.
   */  
  public void createRegisterDescription() 
  {
    // One GridBagLayout instance is shared by every row panel and description panel built in this
    // call.
    GridBagLayout grid      = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    
    c.weightx = 11.0;
    
    MatteBorder tmpMatteBorder = BorderFactory.createMatteBorder(1,0,1,0, Color.BLACK);
    
    ArrayList bitfields = register.getBitfields();
    
    // An empty bitfield list leaves only the header.
    for(int i = 0; i < bitfields.size(); i++)
    {
      JPanel reg = new JPanel(grid);
      reg.setBorder(tmpMatteBorder);
      
      Bitfield currentBitfield = (Bitfield)bitfields.get(i);
      
      Long.valueOf(currentBitfield.getResetValue());
      Long.valueOf(currentBitfield.getValue());
      String currentBitfieldValueName = currentBitfield.getName();
      
      // Row i goes to grid row i + 1 because row 0 holds the header; fill BOTH stretches each row
      // across its cell.
      c.gridy = i + 1;
      c.fill = GridBagConstraints.BOTH;
      CttLabel bits;
      // A single-bit field shows just its position, such as "5"; wider fields show end:start, so a
      // 4-bit field from bit 4 to bit 7 gives "7:4".
      if(currentBitfield.getWidth() == 1)
      {
        bits = new CttLabel(currentBitfield.getStartBitPos() + "");
      }
      else
      {
        bits = new CttLabel(currentBitfield.getEndBitPos() + ":" + currentBitfield.getStartBitPos());
      }
      
      bits.setMaximumSize(new Dimension (128, 20));
      bits.setPreferredSize(new Dimension (128, 20));
      bits.setHorizontalAlignment(SwingConstants.CENTER);
      
      CttLabel field = new CttLabel(currentBitfieldValueName);
      field.setMaximumSize(new Dimension (300, 20));
      field.setPreferredSize(new Dimension (300, 20));
      field.setHorizontalAlignment(SwingConstants.LEFT);
      
      GridBagConstraints d = new GridBagConstraints(); 
      d.weightx = 11.0;
      d.fill = GridBagConstraints.BOTH;
      d.gridy = 0;
      
      JPanel descPanel = new JPanel(grid);
      // This local text area hides the desc header field inside the loop; it is read-only and
      // wraps lines, so long text makes the row taller rather than wider.
      JTextArea desc = new JTextArea(insertBreaksInDescription(currentBitfield.getDescription()));
      descPanel.setMaximumSize(new Dimension(512, 20));
      desc.setMaximumSize(new Dimension(512,20));
      desc.setLineWrap(true);
      desc.setEditable(false);
      
      String value     = "";
      String mnem      = "";
      String description = "";
      
      ArrayList tmpArrayList = new ArrayList();
      
      descPanel.add(desc, d);
      
      JComboBox tmpCombo = new JComboBox();
      
      // The box is registered under the bitfield name so that actionPerformed can map an event
      // from it back to this bitfield.
      enumComboBoxTable.put(currentBitfieldValueName, tmpCombo);
      
      CttLabel tmp = new CttLabel("");
      // The text area borrows the font of a fresh CttLabel so that it matches the other cells.
      desc.setFont(tmp.getFont());
      
      CttLabel type = new CttLabel(currentBitfield.getAccessType());
      type.setMaximumSize(new Dimension (65, 20));
      type.setPreferredSize(new Dimension (65, 20));
      type.setHorizontalAlignment(SwingConstants.CENTER);
      
      // Reset value in upper-case hex; a reset value of 10 gives "0xA".
      CttLabel reset = new CttLabel("0x" + Long.toHexString(currentBitfield.getResetValue()).toUpperCase());
      reset.setMaximumSize(new Dimension (65, 20));
      reset.setPreferredSize(new Dimension (65, 20));
      reset.setHorizontalAlignment(SwingConstants.CENTER);
      
      tmpCombo.addActionListener(this);
      
      reg.add(bits, d);
      reg.add(field, d);
      reg.add(descPanel, d);
      reg.add(type, d);
      reg.add(reset, d);
      reg.add(tmpCombo, d);
      add(reg, c);
    }
    
  }
  
  /**
   * Decodes the selected item by trying each number i from 0 to the item count minus one,
   * returning the first i whose "0x" hex form or plain decimal form, followed by ": ", starts the
   * item text. With 12 items, "0xA: mode" returns 10. Values at or above the item count are never
   * tried, and no match gives -1.
   */
  private long getSelectedComboBoxValue(JComboBox _comboBox)
  {
    String value = null;
    try
    {
      // If reading the selection throws, a dialog is shown and the whole JVM exits with status 0.
      value = _comboBox.getSelectedItem().toString();
    }
    catch(Exception E)
    {
      JOptionPane.showMessageDialog(null, "Something went horribly wrong with device register DB. Contact support. Error 0011.");
      System.exit(0);
    }
    
    for( long i=0; i < _comboBox.getItemCount(); i++) 
    {
      if(value.startsWith("0x" + Long.toHexString(i).toUpperCase() + ": "))
      {
        return i;
      }
      else if(value.startsWith(i  + ": "))
      {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Same decoding as getSelectedComboBoxValue, but applied to the item at the given index instead
   * of the selection; the renderer uses it for the item under the cursor.
   */
  private long getSelectedComboBoxValueByIndex(JComboBox _comboBox, int index)
  {
    String value = _comboBox.getItemAt(index).toString();
    
    for( long i=0; i < _comboBox.getItemCount(); i++) 
    {
      if(value.startsWith("0x" + Long.toHexString(i).toUpperCase() + ": "))
      {
        return i;
      }
      else if(value.startsWith(i  + ": "))
      {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Inverse of the decoding: selects the first item whose text starts with "0x" plus the
   * upper-case hex of _value, or with its decimal form, each followed by ": ". A value of 10
   * matches "0xA: ..." or "10: ...", and when nothing matches the selection is left unchanged.
   */
  private void setSelectedComboBoxValue(JComboBox _comboBox, long _value)
  {
    for( int i = 0; i < _comboBox.getItemCount(); i++) 
    {
      if(_comboBox.getItemAt(i).toString().startsWith("0x" + Long.toHexString(_value).toUpperCase() + ": "))
      {
        _comboBox.setSelectedIndex(i);
        break;
      }
      else if(_comboBox.getItemAt(i).toString().startsWith(_value + ": "))
      {
        _comboBox.setSelectedIndex(i);
        break;
      }
    }
  }
  
  @Override
  /**
   * Updates the bitfield value from the combo box or text field that fired the event,
   * and highlights a combo box whose value differs from the reset value.
   */
  public void actionPerformed(ActionEvent _event)
  {
    /*Get Enumerated combo boxes */
    Enumeration enumationKeys = enumComboBoxTable.keys();  
    Enumeration valueKeys = valueTextTable.keys();
    
    // Finds the combo box that fired by comparing the event source with each table entry, stopping
    // at the first match.
    while(enumationKeys.hasMoreElements())
    {
      String tmp = (String)enumationKeys.nextElement();
      JComboBox tmpBox = (JComboBox)enumComboBoxTable.get(tmp);
      
      if(_event.getSource().equals(tmpBox)) 
      {
        //update model data if needed
        if (register.getBitfield(tmp).getValue() != getSelectedComboBoxValue(tmpBox))
        {
          register.getBitfield(tmp).setValue(getSelectedComboBoxValue(tmpBox));
        }
        //change color if needed.
        if(getSelectedComboBoxValue(tmpBox) != register.getBitfield(tmp).getResetValue())
        {
          //A Pink color.
          tmpBox.setBackground(Color.MAGENTA);
        }
        else
        {
          tmpBox.setBackground(super.getBackground());
        }
        
        break;
      }
    }
    
    
    // Text fields are checked only after the combo boxes. A matching field's text is parsed by
    // strToLong with the bitfield width as the length limit, and the result, which is -1 on a
    // parse error, is stored.
    while(valueKeys.hasMoreElements())
    {
      String tmp = (String)valueKeys.nextElement();
      
      JTextField tmpValue = (JTextField)valueTextTable.get(tmp);
      
      if(_event.getSource().equals(tmpValue))
      {
        Long valueLong = strToLong((String)tmpValue.getText(), register.getBitfield(tmp).getWidth());
        register.getBitfield(tmp).setValue(valueLong.longValue());
        return;
      }
    }
  }
  
  /**
   * Rebuilds the contents of the panel.
   */
  public void updatePanel()
  {
    // Removing all children first stops rows from being appended twice; the rebuild puts a fresh
    // combo box under each bitfield name, replacing the old boxes in the table.
    removeAll();
    createRegisterDescriptionHeader();
    createRegisterDescription();
  }
  
  /**
   * Starts a new line before each "Read" and "Write", so "Read only. Write ignored" becomes
   * "\nRead only. \nWrite ignored"; replaceAll treats the words as regex patterns, which here
   * match literally.
   */
  private String insertBreaksInDescription(String _desc)
  {
    String desc;
    
    desc = _desc.replaceAll("Read", "\nRead");
    desc = desc.replaceAll("Write", "\nWrite");
    
    return desc;
  }
  
  @Override
  public void run()
  {
  }
  
  /**
   * This class determines how the dropdown menu of a particular combobox will appear.
   */    
  class UpdatedComboBoxRenderer 
    extends BasicComboBoxRenderer
  {
    /**
     * Maps enumeration values to lists whose first element is used as the tooltip text.
     */
    Hashtable tooltips;
    JComboBox comboBox;
    public UpdatedComboBoxRenderer(Hashtable _tooltips, JComboBox _tmpCombo)
    {
      tooltips = _tooltips;
      comboBox = _tmpCombo;
    }
    
    @Override
    public Component getListCellRendererComponent(JList list,
      Object value, int index, boolean isSelected,
      boolean cellHasFocus)
    {
      // A selected cell takes the list's selection colours. Items in the open drop-down (index 0
      // or more; Swing passes -1 for the closed combo's own display) also set the list tooltip.
      if (isSelected) 
      {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
        
        if (-1 < index) 
        {
          Enumeration enumKeys = tooltips.keys();
          
          while(enumKeys.hasMoreElements())
          {
            // Each key is read through its string form as an int and compared with the value
            // decoded from the hovered item. The lookup then uses the boxed Integer, so it finds
            // the list only when the keys are stored as Integer.
            int enumTmp = Integer.parseInt(enumKeys.nextElement().toString());
            
            if(enumTmp == getSelectedComboBoxValueByIndex(comboBox, index))
            {
              ArrayList tmpArrayEnums = (ArrayList)tooltips.get(enumTmp);
              list.setToolTipText((String)tmpArrayEnums.get(0));
            }
          }
        }
      } 
      else 
      {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      
      setFont(list.getFont());
      // A null item is shown as an empty string.
      setText((value == null) ? "" : value.toString());
      return this;
    }
  }
  
  /**
   * Parses a hex string into a long.
   * @param _string Hex value, optionally prefixed with 0x
   * @param _bitfieldSize Maximum accepted length of the hex string
   * @return the parsed value, or -1 if the value could not be parsed
   */  
  public long strToLong(String _string, int _bitfieldSize)
  {
    // The result stays -1 when the text is too long or is not valid hex; each of these cases also
    // shows a dialog.
    long data = -1;
    RegisterDump regUtils = new RegisterDump(null);
    
    //remove prepended 0x
    if(_string.contains("0x"))
    {
      _string = regUtils.clipHex(_string);
    }
    
    // The limit compares the character count, after any clipping, with _bitfieldSize. "1F" with a
    // size of 8 passes and parses to 31, while "G1" fails parsing and returns -1.
    if(_string.length() <= _bitfieldSize)
    {
      try
      {
        data = Long.parseLong(_string, 16);
      }
      catch(Exception E)
      {
        JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox.");
      }
    }
    else
    {
      JOptionPane.showMessageDialog(null, "Do not understand the hex value in current textbox. Please make sure value is in hex or value is not greater than bitfield size");
    }
    
    return data;
  }
}
