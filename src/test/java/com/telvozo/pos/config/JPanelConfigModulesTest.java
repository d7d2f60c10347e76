/*
 * Drives the window built by StartPOS.createFrame through its private widgets, reached by
 * reflection. One test checks that module choices and the account survive a save and a restart;
 * the other checks that a failed write is notified. The first test works on this machine's real
 * properties file and INFO_QOODOS table, so it clears both to start from default values.
 */
package com.telvozo.pos.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.dao.DataLogicSystem;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.forms.StartPOS;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.util.AppVarUtils;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class JPanelConfigModulesTest {

	/** Starts the window as StartPOS does, on the config file and database of this machine. */
	private static JFrame start(JRootApp app) throws Exception {
		AppConfig config = new AppConfig(new File(AppVarUtils.PROCAISSE_PROPERTIES_ENCRYPTED));
		config.load();
		return StartPOS.createFrame(config, app);
	}

	/**
	 * Reads a private field of the panel by name; if the field is renamed, this fails with
	 * NoSuchFieldException.
	 */
	private static <T> T field(JFrame frame, String name) throws Exception {
		Field field = JPanelConfigModules.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(panel(frame));
	}

	/**
	 * Finds the panel as the CENTER component of the frame's BorderLayout, where createFrame
	 * places it; the save helper below finds the button in SOUTH the same way.
	 */
	private static JPanelConfigModules panel(JFrame frame) {
		return (JPanelConfigModules) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	private static void save(JFrame frame) {
		((JButton) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).doClick();
	}

	@Test
	void savedModulesAndQoodosAccountAreThereAtTheNextStart() throws Exception {
		new File(AppVarUtils.PROCAISSE_PROPERTIES_ENCRYPTED).delete();
		new Session().exec("DELETE FROM INFO_QOODOS");
		JRootApp app = new JRootApp();

		JFrame first = start(app);
		// With no file present, stock management is selected by default, and nothing counts as
		// changed right after loading.
		assertTrue(((AbstractButton) field(first, "gestionStock")).isSelected());
		assertFalse(panel(first).hasChanged());
		((AbstractButton) field(first, "courses")).doClick();
		// The doClick above fires action listeners, which setSelected does not, and this assertion
		// shows that the click alone marks the panel changed.
		assertTrue(panel(first).hasChanged());
		((AbstractButton) field(first, "gestionStock")).setSelected(false);
		((AbstractButton) field(first, "qoodos")).setSelected(true);
		((AbstractButton) field(first, "ordersOnLineCheack")).setSelected(true);
		((JTextField) field(first, "idText")).setText("resto-42");
		((JTextField) field(first, "username")).setText("caisse@resto.fr");
		((JTextField) field(first, "password")).setText("secret");
		((JTextField) field(first, "device_id")).setText("DEV-1");
		save(first);

		// Reads the file back as plain key-value properties to check what save wrote.
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(AppVarUtils.PROCAISSE_PROPERTIES_ENCRYPTED)) {
			saved.load(in);
		}
		assertEquals("no", saved.getProperty("gestion.stock"));
		assertEquals("yes", saved.getProperty("module.course"));
		assertEquals("yes", saved.getProperty("module.qoodos"));
		assertEquals("no", saved.getProperty("allo.resto"));
		assertEquals("resto-42", saved.getProperty("online.id"));
		// The password is checked through the account that DataLogicSystem stores.
		DataLogicSystem dlSystem = (DataLogicSystem) app.getBean("com.telvozo.dao.DataLogicSystem");
		assertEquals("secret", dlSystem.getInfoQoodos().getPassword());

		// A fresh JRootApp and frame reload everything from the file and the database, as a new
		// start would.
		JFrame next = start(new JRootApp());
		assertFalse(((AbstractButton) field(next, "gestionStock")).isSelected());
		assertTrue(((AbstractButton) field(next, "courses")).isSelected());
		assertTrue(((AbstractButton) field(next, "ordersOnLineCheack")).isSelected());
		assertTrue(((JPanel) field(next, "jPanelInfoQoodos")).isVisible());
		assertEquals("resto-42", ((JTextComponent) field(next, "idText")).getText());
		assertEquals("caisse@resto.fr", ((JTextComponent) field(next, "username")).getText());
		// The stored password is shown masked as six asterisks, not in clear.
		assertEquals("******", ((JTextComponent) field(next, "password")).getText());
		assertEquals("DEV-1", ((JTextComponent) field(next, "device_id")).getText());
		assertFalse(((JPanel) field(next, "jPanelGestionStock")).isVisible());

		((JTextField) field(next, "device_id")).setText("DEV-2");
		// Saving while the field still holds the mask must keep the stored password and update
		// only the device id.
		save(next);
		assertEquals("secret", dlSystem.getInfoQoodos().getPassword());
		assertEquals("DEV-2", dlSystem.getInfoQoodos().getDevice_id());

		((JTextField) field(next, "password")).setText("n*uveau");
		// A new value is saved even though it contains an asterisk.
		save(next);
		assertEquals("n*uveau", dlSystem.getInfoQoodos().getPassword());

		((AbstractButton) field(next, "qoodos")).setSelected(false);
		// Unticking the module and saving, then saving again from a fresh start, must leave the
		// stored account unchanged.
		save(next);
		save(start(new JRootApp()));
		assertEquals("caisse@resto.fr", dlSystem.getInfoQoodos().getUsername());
		assertEquals("n*uveau", dlSystem.getInfoQoodos().getPassword());
		assertEquals("DEV-2", dlSystem.getInfoQoodos().getDevice_id());
	}

	@Test
	void aConfigurationThatCannotBeSavedIsNotified() throws Exception {
		// A regular file used in place of a folder makes the config path beneath it unwritable, so
		// config.save throws IOException.
		File notAFolder = new File("target/not-a-folder");
		notAFolder.createNewFile();
		save(StartPOS.createFrame(new AppConfig(new File(notAFolder, "procaisse.properties")), new JRootApp()));
		boolean notified = false;
		// Looks for a visible NotifyWindow whose first content component is a label holding the
		// failure text. This check depends on that window's layout.
		for (Window window : Window.getWindows()) {
			notified |= window instanceof NotifyWindow && window.isShowing()
					&& ((JLabel) ((NotifyWindow) window).getContentPane().getComponent(0)).getText().contains("n'a pas été enregistrée");
		}
		assertTrue(notified);
	}
}
