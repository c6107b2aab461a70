/*
 * Launches the demo: builds a MainFrame, centres it on screen, validates its layout and shows it.
 */
package uk.co.weltevik.minerva.guicomponents.advancegraphing;

public class DemoApp {

    private MainFrame frame = new MainFrame();

    public DemoApp() {
        //Centre the window
        frame.centre();
        frame.validate();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        new DemoApp();
    }
}
