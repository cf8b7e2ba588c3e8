package org.ti.clockTreeTool.infoScreen;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Info window that shows an HTML file (e.g. the licence agreement) above the Close button.
 * Started on its own thread; the inherited run() shows it.
 */
public class infoScreen_HTMLFile extends infoScreen {

    /**
     * @param _parentThread Thread - the invoking thread
     * @param _filePath String - file-system path of the HTML file
     */
    public infoScreen_HTMLFile(Thread _parentThread, String _filePath) {
        super(_parentThread);

        try {
            addHTMLPane(new File(_filePath).toURI().toURL());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param _parentThread Thread - the invoking thread
     * @param _url URL - location of the HTML file
     */
    public infoScreen_HTMLFile(Thread _parentThread, URL _url) {
        super(_parentThread);

        try {
            addHTMLPane(_url);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    // A missing file throws here, and the window then shows only the Close button.
    private void addHTMLPane(URL _url) throws IOException {
        JEditorPane htmlPane = new JEditorPane();
        htmlPane.setEditable(false);
        htmlPane.setPage(_url);

        // Goes in CENTER above the Close panel. validate() lays out the newly added child.
        contentPanel.add(new JScrollPane(htmlPane), BorderLayout.CENTER);
        contentPanel.validate();
    }
}
