import javax.swing.SwingUtilities;

public class Main {

    public Main() {
    }
    
    public static void main(String[] args) {
        // build and show the window on the event thread, where its redraws run
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The constructor applies the saved look and feel before the window is shown.
                FrmSetting st = new FrmSetting();
                st.setVisible(true);
                st.pack();
            }
        });
    }
}
