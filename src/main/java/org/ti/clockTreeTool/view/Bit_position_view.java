/*
 * Builds a small Swing panel that shows either one register bit or one whole bitfield as a label
 * with a VerticalLabelUI inside a register layout. The single-bit constructor stacks the label
 * with a BoxLayout, shades the panel by bit position and makes it a fixed 40-pixel column. The
 * bitfield constructor draws a black line border, multiplies the width by the field's bit count
 * and greys out fields whose name contains RESERVED. Both forms put the description into the
 * tooltip and make the height the given value times 9 pixels.
 */
package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.ti.clockTreeTool.model.Bit;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.VerticalLabelUI;

/**
 * Represents visualy the bit's representation in a Register block.
 *
 */
public class Bit_position_view extends JPanel
  {
    /**
     * Null when the panel was built from a whole bitfield, because only the single-bit constructor
     * sets it.
     */
    private final Bit bit;
    public CttLabel textLabel;
    private  JLabel labelJ;


    /**
     * Creates a new view for a single bit.
     */
    public Bit_position_view(Bit _bit, int _hight)
      {
        super(new FlowLayout());
        bit = _bit;
        // Replaces the FlowLayout handed to super, so the label is laid out along the page axis
        // instead.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        Border empty = BorderFactory.createEmptyBorder();
        this.setBorder(empty); //default
        int tempPOS = _bit.getPosition();
        // bits 0-7 and 16-23 get a shaded background
        if ((tempPOS > 7) && !((tempPOS >= 16) && (tempPOS <= 23)))
          {
            this.setBackground(Color.WHITE);
          }
        else
          {
            this.setBackground(Color.getHSBColor(10, 30, 50));

          }

        String tmp;
        // Single-digit positions get one extra space so the name starts in the same column:
        // position 5 gives " 5   " and position 12 gives " 12  ", both five characters before the
        // name.
        if (_bit.getPosition() < 10)
          { tmp = " " + _bit.getPosition() + "   " + _bit.getBitfield().getName() + " ";}
        else
          { tmp = " " + _bit.getPosition() + "  " + _bit.getBitfield().getName() + " ";}
        this.addTextToPanel(tmp);
        this.setToolTipText(bit.getBitfield().getDescription());
        // A height of 4 gives a 40 by 36 pixel panel.
        this.setHight(_hight);



      }

      
    public Bit_position_view( Bitfield _bitfield, int _hight)
      {
        super(new BorderLayout());
        bit = null;
        this.setLayout(new BorderLayout());
        Border empty = BorderFactory.createLineBorder(Color.BLACK);
        this.setBorder(empty); //default
        

       String tmp =  " "+_bitfield.getName()+" ";

        this.addTextToPanel(tmp);
        this.setToolTipText(_bitfield.getDescription());
      
        // Height comes first, then the width in bits; a 3-bit field with height 4 becomes 120 by
        // 36 pixels, as wide as three single-bit panels.
        this.setWidthHight(_hight, _bitfield.getWidth());
        if (_bitfield.getName().contains("RESERVED"))
          this.setBackground(Color.GRAY);
        else
          this.setBackground(Color.WHITE);
        

      }


    public void setHight(int _hight){

        this.setPreferredSize(new Dimension(40, (_hight*9)));
        this.setMinimumSize(new Dimension(40,(_hight*9)));

    }

    public void setWidthHight(int _hight, int _width){

        this.setPreferredSize(new Dimension((_width*40), (_hight*9)));
        this.setMinimumSize(new Dimension((_width*40),(_hight*9)));

    }
   

    private void addTextToPanel(String _text)
      {
        labelJ = new JLabel(_text);
        labelJ.setUI(new   VerticalLabelUI(false));

        this.add(labelJ, BorderLayout.CENTER);

      }

    private String createHTMLVerticalText(String _text)
      {
        char[] chars = new char[_text.length()];
        chars = _text.toCharArray();
        String tmp = "";
        for (final char c : chars)
          { tmp = tmp + c + "<br>"; }
        return tmp;
      }
}
