/*
 * JUnit tests for the FrmSetting window, checking how it loads and saves the five values in
 * initial.ini and how it changes its look and feel. Each test opens the window on the event thread
 * and reads its private fields by reflection. A daemon thread started once per class closes every
 * modal JOptionPane dialog it finds and records the dialog's message. Tests then assert on that
 * list of messages. Cleanup before and after each test deletes the file, clears the messages and
 * disposes the window, so no test sees state left by another.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs in target/ (see pom.xml), where the tests' initial.ini is written. */
public class FrmSettingTest {

    /** The messages of the modal dialogs that the closer thread has closed. */
    static final List<String> messages = new CopyOnWriteArrayList<>();
    /**
     * Resolved against the working directory, so it names the same file the window reads and
     * writes by default.
     */
    final File ini = new File("initial.ini");
    FrmSetting frame;

    @BeforeClass
    public static void startDialogCloser() {
        // Polls every 50 ms for showing dialogs and takes the first content-pane component of each
        // as a JOptionPane, so a dialog opened by the window never blocks a test.
        Thread closer = new Thread(() -> {
            while (true) {
                try {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                            messages.add(String.valueOf(pane.getMessage()));
                            // Waiting for the dispose makes the dialog stop showing before the
                            // next poll, so a single dialog is not recorded twice.
                            SwingUtilities.invokeAndWait(w::dispose);
                        }
                    }
                    Thread.sleep(50);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // A daemon thread lets the JVM exit even though this loop never ends.
        closer.setDaemon(true);
        closer.start();
    }

    /**
     * Deleting a file that does not exist just returns false, so the same cleanup works both
     * before and after a test; frame is still null before a test because JUnit makes a new
     * instance for each one.
     */
    @Before
    @After
    public void clean() {
        ini.delete();
        messages.clear();
        if (frame != null) {
            frame.dispose();
        }
    }

    /** Builds and shows the window on the event thread, as Main does, and waits for its redraw. */
    void open() throws Exception {
        // If construction shows a modal dialog, such as the missing-file report, this call returns
        // only after the closer thread disposes that dialog.
        SwingUtilities.invokeAndWait(() -> {
            frame = new FrmSetting();
            frame.setVisible(true);
        });
        // This empty task runs after the tasks queued during construction, so the window has been
        // redrawn when it returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) throws Exception {
        // Throws NoSuchFieldException if the window's field is renamed.
        Field field = FrmSetting.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(frame);
    }

    String look() throws Exception {
        // The look is read from the class name of the save button's UI delegate. For example,
        // under Motif that name contains "Motif".
        return this.<JButton>get("cmdSave").getUI().getClass().getName();
    }

    @Test
    public void startShowsSavedValuesInSavedLook() throws Exception {
        Properties props = new Properties();
        props.setProperty("Server", "srv");
        props.setProperty("Database", "db");
        props.setProperty("UserID", "sa");
        props.setProperty("Password", "rahasia");
        // Index 2 of the look combo box is expected to give the Motif look.
        props.setProperty("Tampilan", "2");
        try (FileOutputStream out = new FileOutputStream(ini)) {
            props.store(out, "");
        }
        open();
        assertEquals("srv", this.<JTextField>get("txtServer").getText());
        assertEquals("db", this.<JTextField>get("txtDatabase").getText());
        assertEquals("sa", this.<JTextField>get("txtUserID").getText());
        assertEquals("rahasia", this.<JTextField>get("txtPassword").getText());
        assertEquals(2, this.<JComboBox>get("cmbTampilan").getSelectedIndex());
        assertTrue(look(), look().contains("Motif"));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void startWithoutFileReportsItAndOpensEmpty() throws Exception {
        open();
        assertEquals(1, messages.size());
        // Without the file, exactly one dialog is shown, and its text includes the exception's
        // class name.
        assertTrue(messages.get(0), messages.get(0).contains("FileNotFoundException"));
        assertEquals("", this.<JTextField>get("txtServer").getText());
        assertEquals("", this.<JTextField>get("txtPassword").getText());
    }

    @Test
    public void simpanWritesTheFiveValues() throws Exception {
        open();
        // Drops the missing-file message that open() produced, because this test starts with no
        // file.
        messages.clear();
        this.<JTextField>get("txtServer").setText("srv");
        this.<JTextField>get("txtDatabase").setText("db");
        this.<JTextField>get("txtUserID").setText("sa");
        this.<JTextField>get("txtPassword").setText("rahasia");
        this.<JComboBox>get("cmbTampilan").setSelectedIndex(2);
        SwingUtilities.invokeAndWait(this.<JButton>get("cmdSave")::doClick);

        // A one-element list prints as its element in square brackets, so this checks that exactly
        // one dialog was shown and what it said.
        assertEquals("[File konfigurasi 'initial.ini' sudah disimpan]", messages.toString());
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(ini)) {
            props.load(in);
        }
        assertEquals(5, props.size());
        assertEquals("srv", props.getProperty("Server"));
        assertEquals("db", props.getProperty("Database"));
        assertEquals("sa", props.getProperty("UserID"));
        assertEquals("rahasia", props.getProperty("Password"));
        assertEquals("2", props.getProperty("Tampilan"));
    }

    @Test
    public void simpanReportsAFileThatCannotBeWritten() throws Exception {
        open();
        messages.clear();
        // The parent directory does not exist, so the save fails. The test checks that the report
        // names the path, is not the success text, and that no directory was created.
        frame.PROP_FILE = "tidak-ada/initial.ini";
        SwingUtilities.invokeAndWait(this.<JButton>get("cmdSave")::doClick);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("tidak-ada/initial.ini"));
        assertFalse(messages.get(0).contains("sudah disimpan"));
        assertFalse(new File("tidak-ada").exists());
    }

    @Test
    public void choosingALookRedrawsTheWindow() throws Exception {
        // Starting from Metal means a switch to Motif can be seen in the look.
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        open();
        JComboBox cmbTampilan = get("cmbTampilan");
        // Selecting index 1 first makes the selectNext2 action move the selection to index 2.
        cmbTampilan.setSelectedIndex(1);
        // X-Windows, picked with the Down key as a user does
        SwingUtilities.invokeAndWait(() -> cmbTampilan.getActionMap().get("selectNext2")
                .actionPerformed(new ActionEvent(cmbTampilan, 0, "selectNext2")));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(look(), look().contains("Motif"));
        // the Windows look exists only on Windows: elsewhere the look stays
        cmbTampilan.setSelectedIndex(0);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(look(), look().contains("Motif"));
    }

    @Test
    public void keluarClosesTheWindow() throws Exception {
        open();
        SwingUtilities.invokeAndWait(this.<JButton>get("cmdExit")::doClick);
        // A disposed window is no longer displayable.
        assertFalse(frame.isDisplayable());
    }
}
