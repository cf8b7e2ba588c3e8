/*
 * Shows a signal's name on an orange header and, for clock signals only, a frequency line below it
 * that update refreshes from Signal_Clock.getFrequency. Binary and other signal types show the
 * name alone.
 */
package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Signal;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;
import org.ti.clockTreeTool.view.misc.FrequencyString;

public class SignalInfo_view extends JPanel
{

	private CttLabel signalFrequency;
	protected Signal signal;

	public SignalInfo_view(final Signal _signal, final Dimension _dim)
	{

		super(new BorderLayout());

		this.setPreferredSize(_dim);
		this.signal = _signal;

		final CttLabel signalName = new CttLabel(_signal.getName());

		signalName.setLabelAttributes(CttLabel.SIGNALNAMEtype);

		final JPanel topPanel = new JPanel(new BorderLayout());

		topPanel.setPreferredSize(new Dimension(10, 40));
		topPanel.setBackground(Color.ORANGE);
		topPanel.add(signalName, BorderLayout.CENTER);

		this.add(topPanel, BorderLayout.NORTH);

		// signalFrequency exists only for clock signals; update uses it under the same type test,
		// so the two checks must stay in step.
		if (this.signal.getType() == Signal.CLOCKtype)
		{
			this.signalFrequency = new CttLabel();
			this.add(this.signalFrequency, BorderLayout.CENTER);

		}
		else if (this.signal.getType() == Signal.BINARYtype)
		{
		}
		else
		{
		}

		this.update();
	}

	public Signal getSignal()
	{

		return this.signal;
	}

	/**
	 * Can be called again whenever the model frequency changes; each call rebuilds the text from
	 * the current frequency.
	 */
	public void update()
	{
		if (this.signal.getType() == Signal.CLOCKtype)
		{
			final Signal_Clock signal = (Signal_Clock) this.signal;
			final long frequency = signal.getFrequency();

			final FrequencyString freqStr = new FrequencyString(frequency);
			// The SYSCLKSEL signal shows LOW when its formatted frequency is exactly "0.0 Hz" and
			// HIGH otherwise, padded with spaces instead of the frequency text.
			if (this.signal.getName().equals("SYSCLKSEL"))
			{
				if (freqStr.getFrequencyString().equals("0.0 Hz"))
					this.signalFrequency.setText("                                 LOW");
				else
					this.signalFrequency.setText("                                  HIGH");
			}
			else
				this.signalFrequency.setText("Frequency: " + freqStr.getFrequencyString());
		}
		else if (this.signal.getType() == Signal.BINARYtype)
		{
		}
		else
		{
		}
	}

}
