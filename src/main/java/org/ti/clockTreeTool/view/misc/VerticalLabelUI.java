package org.ti.clockTreeTool.view.misc;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that draws the text turned by 90 degrees, for the narrow register bit cells. With
 * clockwise false the text reads from bottom to top; with true, from top to bottom.
 */
public class VerticalLabelUI extends BasicLabelUI
{
	protected boolean clockwise;

	private static final Rectangle paintIconR = new Rectangle();
	private static final Rectangle paintTextR = new Rectangle();
	private static final Rectangle paintViewR = new Rectangle();
	private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

	public VerticalLabelUI(boolean _clockwise)
	{
		super();
		this.clockwise = _clockwise;
	}

	// Width and height are swapped, as the text runs along the height.
	public Dimension getPreferredSize(JComponent _c)
	{
		Dimension dim = super.getPreferredSize(_c);
		return new Dimension(dim.height, dim.width);
	}

	public void paint(Graphics _g, JComponent _c)
	{
		JLabel label = (JLabel) _c;
		String text = label.getText();
		Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

		if ((icon == null) && (text == null))
			return;

		FontMetrics fm = _g.getFontMetrics();
		paintViewInsets = _c.getInsets(paintViewInsets);

		// The layout is done in the turned frame, where the label's height is the width.
		paintViewR.x = paintViewInsets.left;
		paintViewR.y = paintViewInsets.top;
		paintViewR.height = _c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
		paintViewR.width = _c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);

		paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
		paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

		String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

		Graphics2D g2 = (Graphics2D) _g;
		AffineTransform tr = g2.getTransform();
		if (clockwise)
		{
			g2.rotate(Math.PI / 2);
			g2.translate(0, -_c.getWidth());
		}
		else
		{
			g2.rotate(-Math.PI / 2);
			g2.translate(-_c.getHeight(), 0);
		}

		if (icon != null)
			icon.paintIcon(_c, g2, paintIconR.x, paintIconR.y);

		if (text != null)
		{
			int textX = paintTextR.x;
			int textY = paintTextR.y + fm.getAscent();

			if (label.isEnabled())
				paintEnabledText(label, g2, clippedText, textX, textY);
			else
				paintDisabledText(label, g2, clippedText, textX, textY);
		}

		g2.setTransform(tr);
	}
}
