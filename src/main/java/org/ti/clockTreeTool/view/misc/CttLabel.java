/*
 * Swing label with preset looks chosen by an int type code: setLabelAttributes derives a new font
 * from the label's current one and sets centring, top padding and, for name labels, a fixed
 * preferred size, and the type codes are the public static ints below.
 */
package org.ti.clockTreeTool.view.misc;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/*
 * This class extends the javax.swing Label to add a few style standards
 */
public class CttLabel extends JLabel {
	
	public static int BOLDtype=0;
	public static int NORMALtype=1;
	public static int BLOCKNAMEtype=2;
	public static int SIGNALNAMEtype=3;
	public static int VERTICALtype=4;
	
	public CttLabel(String _text){
		super(_text);
	}
	
	public CttLabel(){
		super();
	}
	
	public void setLabelAttributes(int _type){
		Font aaaFont;
		if(_type==BOLDtype){
			aaaFont = this.getFont();
			aaaFont = aaaFont.deriveFont( 9.0F );
			setFont( aaaFont );
			setHorizontalAlignment(SwingConstants.CENTER);
		}else if(_type==BLOCKNAMEtype || _type==SIGNALNAMEtype){
			setFont( getFont().deriveFont(Font.BOLD) );
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
			setPreferredSize( new Dimension(177, 132) );
		}else if(_type==VERTICALtype){
			setFont( getFont().deriveFont(Font.BOLD) );
			aaaFont = this.getFont();
			aaaFont = aaaFont.deriveFont( 9.0F );
			setFont( aaaFont );
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
		}else{  //NORMALtype 
			// Reached by NORMALtype and by any int that matches none of the other codes; style is
			// derived before size because each deriveFont call keeps the attribute it does not
			// change, giving italic 9 pt.
			setFont( getFont().deriveFont(Font.ITALIC) );
			aaaFont = this.getFont();
			aaaFont = aaaFont.deriveFont( 9.0F );
			setFont( aaaFont );
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
		}
	}

	public int getHight(){
		// Height is 0 until the label is laid out, so this returns 50 then.
		return this.getHeight()+50;
	}
}
