package org.ti.clockTreeTool.infoScreen;

import java.awt.BorderLayout;

public class infoScreen_CTTAbout extends infoScreen {
    private static boolean isAboutWindow = true;

    /**
     * @param _parentThread Thread - the invoking thread
     * @param _toolVersion String - the version of the Clock Tree Tool
     * @param _deviceName String - the device name
     * @param _modelVersion String - the model version
     * @param _viewVersion String - the view version
     */
    public infoScreen_CTTAbout(Thread _parentThread, String _toolVersion,String _deviceName, String _modelVersion, String _viewVersion) {
        // The Boolean picks the taller About geometry in infoScreen.
        super(_parentThread, isAboutWindow);

        // Goes in CENTER above the Close panel. validate() lays out the newly added child.
        contentPanel.add(new CTT_About_Panel_clean(_toolVersion, _deviceName, _modelVersion, _viewVersion), BorderLayout.CENTER);
        contentPanel.validate();
    }
}
