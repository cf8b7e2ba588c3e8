package org.ti.clockTreeTool.infoScreen;

import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * The window itself is never filled. showSplash opens the about frame instead.
 */
public class SplashScreen extends JWindow implements Runnable {

	// Time display duration
	private final int duration;
	//Device Info
	private String deviceName ="";
	private String deviceModelVersion ="";
	private String deviceViewVersion ="";
	private String toolVersion="";

	private JProgressBar loadingBar;

	/**
	 * Create a new Splash screen
	 */
	public SplashScreen(String _toolVersion,String _deviceName, String _modelVersion, String _viewVersion, int _delay)
	{
		// Time display duration
		duration = _delay;

		//Store the Device Info details
		deviceName = _deviceName;
		deviceModelVersion = _modelVersion;
		deviceViewVersion = _viewVersion;
		toolVersion = _toolVersion;

		//Set the topmost window attribute
		this.setAlwaysOnTop(true);
	}

	/**
	 * Show the splash screen using the splash screen panel
	 */
	public void showSplash()
	{
		// Only the constructor's side effect is used: it shows the static frame.
		new CTT_About_Panel(toolVersion,deviceName, deviceModelVersion, deviceViewVersion);
	}



	/**
	 * Show the splash screen.
	 */
	public void showSplashAndExit()
	{
		showSplash();
	}

	@Override
	public void run(){
		showSplashAndExit();
	}

	/**
	 * Fades the window out and always returns true. Exceptions during the fade are ignored.
	 */
	public boolean setInvisible()
	{
		// avoid further movement on the loading bar
		if (loadingBar != null) {
		loadingBar.setMaximum(100);
		loadingBar.setValue(100);
		loadingBar.setIndeterminate(false);
		}
		Float opacity = 1.0f;
		int i = 0;

		// reduce the opacity of the window step by step until it is transparent
		while (i <11) {
			// The reductions add up: roughly 1.0, 0.9, 0.7, 0.4, 0. The next step goes below zero,
			// sets 0.001 and stops. Each step waits 47 ms.
			opacity -= (float) i/10;
			try
			{
				if (opacity < 0f) {
					setOpacity(0.001f);
					break;
				}
				setOpacity(opacity);
				Thread.sleep(47);
			}
			catch (Exception e)
			{
			}
			i++;
		}
		setVisible(false);

		// return true to indicate that we were able to stop the splash life
		return true;
	}
	public void setInvisibleSimple()
	{
		setVisible(false);
	}
}
