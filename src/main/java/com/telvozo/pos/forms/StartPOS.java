/*
 * Starts the module configuration window. main loads the config file on the calling thread, then
 * builds and shows the frame on the Swing event thread. createFrame fills a JPanelConfigModules
 * from that config and adds a save button that writes the panel back into the same AppConfig
 * object and then to disk.
 */
package com.telvozo.pos.forms;

import com.telvozo.dao.DataLogicSystem;
import com.telvozo.pos.config.JPanelConfigModules;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.LogToFile;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Démarrage de ProCaisse : la configuration des modules.
 */
public class StartPOS {

	public static void main(String[] args) throws Exception {
		AppConfig config = new AppConfig(new File(AppVarUtils.PROCAISSE_PROPERTIES_ENCRYPTED));
		config.load();
		AppView app = new JRootApp();
		SwingUtilities.invokeLater(() -> createFrame(config, app).setVisible(true));
	}

	public static JFrame createFrame(AppConfig config, AppView app) {
		JPanelConfigModules panel = new JPanelConfigModules((DataLogicSystem) app.getBean("com.telvozo.dao.DataLogicSystem"));
		panel.loadProperties(config);
		JButton save = new JButton("Enregistrer");
		save.addActionListener(e -> {
			// The panel must copy its values into config first, or save would write the old
			// properties.
			panel.saveProperties(config);
			try {
				config.save();
			} catch (IOException ex) {
				LogToFile.log("sever", ex.getMessage(), ex);
				// A failed write is logged and shown to the user, and the window stays open for
				// another try.
				new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, "La configuration n'a pas été enregistrée.", 2500, NPosition.CENTER);
			}
		});
		JFrame frame = new JFrame("ProCaisse - Modules");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(panel, BorderLayout.CENTER);
		frame.add(save, BorderLayout.SOUTH);
		frame.pack();
		// The frame is returned unshown, so the caller decides when to display it.
		return frame;
	}
}
