/*
 * Clock signal that carries a frequency, kept both as a long and as the last double given, plus an
 * ACTIVE or INACTIVE state tied to whether the frequency is above zero. Setting a new frequency
 * notifies the listener, toggles the state when it crosses zero, calls update() on each
 * destination block so the change spreads down the tree, and then asks the listener to refresh its
 * signal controller.
 */
package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.event.SignalEvent;

public class Signal_Clock extends Signal{

	private long frequency;
	private double frequencyDouble;
	/**
	 * State values compared against the state field.
	 */
	public static int INACTIVE = 0;
	public static int ACTIVE = 1;
	private int state;
	private Block frequencyLabel;
	

	public Signal_Clock( String _name ) {
		super( _name );
		this.setType( Signal.CLOCKtype );
		this.frequency = 0;
		this.frequencyDouble = 0;
		this.state = INACTIVE;
	}
	
	public void setFrequency( long _freq ) {
		this.frequencyDouble = _freq;
		// Nothing below runs when the frequency is unchanged, but frequencyDouble has already been
		// overwritten.
		if( this.frequency != _freq ) {
			this.frequency = _freq;
			
			if (clockTreeListener!=null)
				clockTreeListener.SignalClockFrequencyChangement( new SignalEvent( this ));
	
			// State changes only on crossing zero: 0 to 24000000 turns it ACTIVE, 24000000 to 0
			// turns it INACTIVE, and 24000000 to 12000000 leaves it ACTIVE.
			if( this.frequency > 0  && this.state == INACTIVE) {
				this.state = this.ACTIVE;
				if (clockTreeListener!=null)
					clockTreeListener.SignalClockToggledON(new SignalEvent(this));
			} else if( this.frequency == 0  && this.state == ACTIVE ) {
				this.state = this.INACTIVE;
				if (clockTreeListener!=null)
					clockTreeListener.SignalClockToggledOFF(new SignalEvent(this));
			}
			
	
			for (int i=0;i<destinations.size();i++){
				((Block)destinations.get(i)).update();
			}	
		
			if (clockTreeListener!=null)
				clockTreeListener.UpdateSignalController(new SignalEvent(this));
		}
	}
	
	public void setFrequency( double _freq ) {
		this.frequencyDouble = _freq;
		if( this.frequency != _freq ) {
			// The cast drops the fraction, e.g. 19.2 is stored as 19 while getDoubleFrequency
			// still returns 19.2.
			this.frequency = (long)_freq;
			
			if (clockTreeListener!=null)
				clockTreeListener.SignalClockFrequencyChangement( new SignalEvent( this ));
	
			if( this.frequency > 0  && this.state == INACTIVE) {
				this.state = this.ACTIVE;
				if (clockTreeListener!=null)
					clockTreeListener.SignalClockToggledON(new SignalEvent(this));
			} else if( this.frequency == 0  && this.state == ACTIVE ) {
				this.state = this.INACTIVE;
				if (clockTreeListener!=null)
					clockTreeListener.SignalClockToggledOFF(new SignalEvent(this));
			}
			
	
			for (int i=0;i<destinations.size();i++){
				((Block)destinations.get(i)).update();
			}	
		
			if (clockTreeListener!=null)
				clockTreeListener.UpdateSignalController(new SignalEvent(this));
		}
	}
	
	public void setSourceBlock( Block _block ) {
		super.setSourceBlock(_block);
		// Also registers this signal as a clock output of the source block, using the source that
		// super.setSourceBlock has just stored.
		source.addClkOutput(this);
	}

	public void addDestinationBlock( Block _block ) {
		super.addDestinationBlock(_block);
	}
	
	
	public double getDoubleFrequency() {
		return this.frequencyDouble;
	}
	
	public long getFrequency() {
		return this.frequency;
	}
	
	public int getState() {
		return this.state;
	}

	public Block getFrequencyLabel() {
		return frequencyLabel;
	}

	public void setFrequencyLabel(Block frequencyLabel) {
		this.frequencyLabel = frequencyLabel;
	}
}
