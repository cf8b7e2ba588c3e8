/*
 * Provides a borderless, always-on-top window with a right-aligned Close button at the bottom,
 * whose centre subclasses fill through contentPanel. Both constructors try the system look and
 * feel, size the window from the screen dimensions and build the Close panel; they differ only in
 * the height and the top offset. showStatement makes the window visible, and run calls it, so the
 * window can be handed to a Thread. Close hides the window and calls resume on the thread passed
 * in at construction.
 */
package org.ti.clockTreeTool.infoScreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.UIManager;

/**
 * Always-on-top window with a Close button that hides it and resumes the parent thread.
 */
public class infoScreen extends JWindow implements Runnable {
    /**
     * The Close button calls resume on this thread; a null value makes that click throw.
     */
    Thread parentThread;
    protected JPanel contentPanel;
    protected JPanel closePanel;

    // Close button label and mnemonic
    private static String TXT_CLOSE = "Close";
    private static char   MN_CLOSE  = 'c';

    public infoScreen(Thread _parentThread) {
        try {
            // This sets the look and feel for the whole application, not only for this window, and
            // any failure is ignored, leaving the current one in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {}

        setAlwaysOnTop(true);

        parentThread = _parentThread;
        contentPanel = (JPanel)getContentPane();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

        int width  = screen.width  >> 1;
        int height = screen.height >> 1;
        int x      = screen.width  >> 2;
        // Shifting right by 1 halves and by 2 quarters, so on 1920x1080 the window is 960x540 at
        // (480, 270), centred on the screen.
        int y      = screen.height >> 2;

        setBounds(x, y, width, height);
        build_CLOSE_Panel();
    }

    public infoScreen(Thread _parentThread, Boolean _isAboutWindow) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {}

        setAlwaysOnTop(true);

        parentThread = _parentThread;
        contentPanel = (JPanel)getContentPane();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

        int width  = screen.width  >> 1;
        int height = (int)(screen.height / 1.66);
        int x      = screen.width  >> 2;
        // Both values are truncated to int: on 1080 pixels, height = 1080/1.66 = 650 and y =
        // 1080/4.5 = 240, a taller window ending at 890.
        int y      = (int)(screen.height / 4.5);

        setBounds(x, y, width, height);
        build_CLOSE_Panel();
    }

    private void build_CLOSE_Panel() {
        closePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        JButton closeButton = new JButton(TXT_CLOSE);
        closeButton.setMnemonic(MN_CLOSE);
        closePanel.add(closeButton);

        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The window is hidden before the parent thread is resumed.
                setVisible(false);
                parentThread.resume();
            }
        });
        contentPanel.add(closePanel, BorderLayout.SOUTH);

        contentPanel.validate();
    }


    private void display_CLOSE_Panel() {
        if (!closePanel.isVisible()) {
            closePanel.setVisible(true);

            // re-layout after the visibility change
            contentPanel.validate();
        }
    }


    private void hide_CLOSE_Panel() {
        if (closePanel.isVisible()) {
            closePanel.setVisible(false);

            // re-layout after the visibility change
            contentPanel.validate();
        }
    }
    public void showStatement() {
        setVisible(true);
    }

    @Override
    public void run() {
        showStatement();
    }
}
