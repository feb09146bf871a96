/*
 * Shows a Swing settings window for a server, a database, a user ID, a password and a
 * look-and-feel choice, all kept in one properties file. The constructor loads the file, applies
 * the stored look-and-feel, builds the components and then fills the fields from the loaded
 * values. Picking another combo entry switches the look-and-feel at once and redraws the window.
 * Save copies the five current values into a new Properties and writes them back to the same file
 * through saveProperties.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmSetting extends javax.swing.JFrame {

    /**
     * A relative name, so FileInputStream and FileOutputStream resolve it against the process
     * working directory; the same path is used for loading and saving.
     */
    public String PROP_FILE = "initial.ini";
    /**
     * Returns whatever was loaded before an IOException. If the file is missing, a dialog shows
     * the exception and the result is an empty Properties, so every getProperty call on it returns
     * null.
     */
    public static Properties loadProperties(String sFile) {
        Properties props = new Properties();
        FileInputStream in;

        //Load properties from a file.
        try {
            in = new FileInputStream(sFile);
            props.load(in);
            in.close();
        } catch (IOException iOException) {
            JOptionPane.showMessageDialog(null, iOException);
        }
        return props;
    }

    /** Creates new form FrmSetting */
    public FrmSetting() {
        // Properties are read before initComponents because the look-and-feel they select must be
        // in place before any component is created.
        Properties props = loadProperties(PROP_FILE);
        String sTampilan = props.getProperty("Tampilan");
        // A missing key falls back to index 0, the first combo entry.
        if (sTampilan == null) {sTampilan = "0";}
        // convert to integer
        int tampilan = Integer.parseInt(sTampilan);
        // Components created after this call get the new look's UI delegates. Without it, the
        // window would need the updateComponentTreeUI pass that the combo handler does.
        setLookAndFeel(tampilan);
        initComponents();
        // getProperty returns null for absent keys, and setText(null) on a text component leaves
        // the field empty.
        txtServer.setText(props.getProperty("Server"));
        txtDatabase.setText(props.getProperty("Database"));
        txtUserID.setText(props.getProperty("UserID"));
        txtPassword.setText(props.getProperty("Password"));
        System.out.println(tampilan);
        // Both branches select index tampilan, so a stored "2" selects X-Windows. The stored index
        // must lie within the three combo entries, or setSelectedIndex throws
        // IllegalArgumentException.
        if (tampilan == 0) { cmbTampilan.setSelectedIndex(0); }
        else { cmbTampilan.setSelectedIndex(tampilan); }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every field declared at the end of the class is assigned here. The constructor must
        // therefore call this method before touching any of them.
        cmdSave = new JButton();
        cmdExit = new JButton();
        lblServer = new JLabel();
        txtServer = new JTextField();
        txtDatabase = new JTextField();
        lblDatabase = new JLabel();
        lblUserID = new JLabel();
        lblPassword = new JLabel();
        txtUserID = new JTextField();
        txtPassword = new JPasswordField();
        lblTampilan = new JLabel();
        cmbTampilan = new JComboBox<>();

        // Closing the window disposes this frame only; it does not exit the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Setting");
        setAlwaysOnTop(true);
        setResizable(false);
        cmdSave.setText("Simpan");
        // Each anonymous listener only forwards to a private handler, which keeps the logic in
        // named methods.
        cmdSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });

        cmdExit.setText("Keluar");
        cmdExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdExitActionPerformed(evt);
            }
        });

        lblServer.setText("Server");

        lblDatabase.setText("Database");

        lblUserID.setText("User ID");

        lblPassword.setText("Password");

        lblTampilan.setText("Tampilan platform");

        // The entry order is the contract with setLookAndFeel and the saved Tampilan value: index
        // 0 Windows, 1 Aqua, 2 Motif. Reordering the entries would change what an existing file
        // selects.
        cmbTampilan.setModel(new DefaultComboBoxModel<>(new String[]{"Windows", "Macintosh", "X-Windows"}));
        cmbTampilan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbTampilanActionPerformed(evt);
            }
        });
        // Uses GroupLayout from the org.jdesktop.layout library, whose add and LayoutStyle.RELATED
        // calls differ from javax.swing.GroupLayout.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Columns: labels at 104 px and fields at 133 px. The password field and the combo box may
        // grow up to Short.MAX_VALUE; the other fields stay at their preferred width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(lblServer, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                                        .add(lblDatabase, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(txtDatabase, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                                        .add(txtServer, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)))
                                        .add(layout.createSequentialGroup()
                                                .add(lblUserID, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtUserID, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                                        .add(layout.createSequentialGroup()
                                                .add(lblPassword, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(txtPassword, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))
                                        .add(layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(lblTampilan, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(cmbTampilan, 0, 133, Short.MAX_VALUE))
                                        .add(layout.createSequentialGroup()
                                                .add(cmdSave, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(cmdExit, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Label and field rows are baseline aligned, with fixed gaps of 7 px before the combo row
        // and 18 px before the buttons. The trailing gap may stretch.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(lblServer)
                                        .add(txtServer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(txtDatabase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(lblDatabase))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(lblUserID)
                                        .add(txtUserID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(lblPassword)
                                        .add(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(7, 7, 7)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(cmbTampilan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(lblTampilan))
                                .add(18, 18, 18)
                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                        .add(cmdSave, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(cmdExit, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack must run before centering, because getSize reports the packed size used below.
        pack();

        // Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        // Example: a 1920x1080 screen and a 260x240 window give a location of (830, 420).
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }

    /**
     * A fresh Properties is built, so any keys in the file other than these five are dropped on
     * save. The selected index is stored as text; Macintosh, for example, is saved as "1".
     */
    private void cmdSaveActionPerformed(ActionEvent evt) {
        try {
            int tampilan = cmbTampilan.getSelectedIndex();
            String sTampilan = Integer.toString(tampilan);

            Properties props = new Properties();
            props.setProperty("Server", txtServer.getText());
            props.setProperty("Database", txtDatabase.getText());
            props.setProperty("UserID", txtUserID.getText());
            props.setProperty("Password", txtPassword.getText());
            props.setProperty("Tampilan", sTampilan);
            saveProperties(props, PROP_FILE);
        } catch (IOException ex) {
            // Reached when store fails while writing. saveProperties handles a file that cannot be
            // opened itself.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * FileOutputStream truncates the file before store writes. A FileNotFoundException is reported
     * here and not rethrown, so the caller sees no failure. Other IOExceptions from store
     * propagate after the finally block closes the stream.
     */
    public void saveProperties(Properties props, String sFile) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(sFile);
            props.store(out, "");
            // The confirmation appears only after store has returned without an exception.
            JOptionPane.showMessageDialog(this, "File konfigurasi '" + sFile + "' sudah disimpan", "Informasi", JOptionPane.INFORMATION_MESSAGE);
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Informasi", JOptionPane.ERROR_MESSAGE);
        } finally {
            // the stream stays null when the file could not be opened
            if (out != null) {
                try {
                    // Closing in finally releases the file handle on both the success path and the
                    // failure path.
                    out.close();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(this, ex.getMessage(), "Informasi", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    private void cmdExitActionPerformed(ActionEvent evt) {
        // dispose releases the frame's native resources and hides it.
        dispose();
        setVisible(false);
    }

    /**
     * The int literals compare against the unboxed Integer. Values other than 0, 1 or 2 leave the
     * current look-and-feel unchanged.
     */
    void setLookAndFeel(Integer i) {
        try {
            if (i == 0) {
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

            } else if (i == 1) {
                UIManager.setLookAndFeel(
                        "com.apple.laf.AquaLookAndFeel");
            } else if (i == 2) {
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            }
        } catch (Exception e) {
            // A look-and-feel class that is unavailable on this platform, such as Aqua outside
            // macOS, only gets a console message; the previous look stays active.
            System.out.println(e.toString());
        }
    }

    private void cmbTampilanActionPerformed(ActionEvent evt) {
        // Changing the UIManager alone does not affect existing components, so the frame's tree is
        // refreshed below.
        setLookAndFeel(cmbTampilan.getSelectedIndex());
        // redraw after the combo box has finished handling this event
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // updateComponentTreeUI replaces the UI delegates of this frame and all its
                // children with ones from the new look-and-feel.
                SwingUtilities.updateComponentTreeUI(FrmSetting.this);
                // The new look can change preferred sizes, so the frame is packed again. The
                // window is not re-centered, so its top-left corner stays where it was.
                pack();
            }
        });
    }

    /**
     * The combo box is declared raw, while initComponents creates it with a diamond;
     * getSelectedIndex returns an int either way.
     */
    private JComboBox cmbTampilan;
    private JButton cmdExit;
    private JButton cmdSave;
    private JLabel lblPassword;
    private JLabel lblTampilan;
    private JLabel lblServer;
    private JLabel lblDatabase;
    private JLabel lblUserID;
    private JTextField txtDatabase;
    private JPasswordField txtPassword;
    private JTextField txtServer;
    private JTextField txtUserID;

}
