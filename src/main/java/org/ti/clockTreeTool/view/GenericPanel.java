package org.ti.clockTreeTool.view;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel with a titled border: the base of the controller panel and of the registers panel.
 */
public class GenericPanel extends JPanel
{
	public GenericPanel(TitledBorder _border)
	{
		super();
		setBorder(_border);
	}

	public GenericPanel(Dimension _dimension, TitledBorder _border)
	{
		this(_border);
		setPreferredSize(_dimension);
	}
}
