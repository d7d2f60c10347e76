/*
 * A Swing settings panel that maps module checkboxes to "yes"/"no" entries of AppConfig and edits
 * an account record (email, password, device id) that is stored separately through
 * DataLogicSystem. loadProperties fills the controls from the config and reads the account only
 * when its checkbox is on. saveProperties writes the controls back and stores the account only in
 * that same case. Both end by clearing the DirtyManager, which the action and document listeners
 * set on edits, so hasChanged reports only unsaved user changes. The account fields sit in a
 * sub-panel shown only while the qoodos box is selected, and the licence string decides which
 * module rows the DataLogicSystem constructor shows.
 */
package com.telvozo.pos.config;

import com.google.maps.model.LatLng;
import com.telvozo.basic.BasicException;
import com.telvozo.dao.DataLogicSystem;
import com.telvozo.data.user.DirtyManager;
import com.telvozo.pos.forms.AppConfig;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.payment.PaymentConfiguration;
import com.telvozo.pos.util.InfoQoodos;
import com.telvozo.pos.util.LogToFile;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.HashMap;
import java.util.Map;

public class JPanelConfigModules extends javax.swing.JPanel implements PanelConfig {

	/**
	 * Registered as a listener on every checkbox and text field by listenForChanges, and reset to
	 * clean at the end of both loadProperties and saveProperties.
	 */
	private final DirtyManager dirty = new DirtyManager();
	private final Map<String, PaymentConfiguration> paymentsName = new HashMap<>();
	private PaymentConfiguration pc;
	private String urlDB, url;
	private boolean change;
	protected DataLogicSystem dlSystem;

	protected String m_addressResto;
	protected LatLng m_latLng;
	
	/**
	 * Holds the account read by loadInfoQoodos; saveProperties creates an empty one when nothing
	 * was loaded, so the typed fields always have an object to be copied into.
	 */
	private InfoQoodos infoQoodos;

	/**
	 * Creates new form JPanelConfigModules
	 */
	public JPanelConfigModules() {

		// initComponents must run first, because listenForChanges attaches listeners to the
		// controls it creates; the account panel stays hidden until the qoodos box becomes
		// selected.
		initComponents();
		listenForChanges();
		jPanelInfoQoodos.setVisible(false);

	}

	public JPanelConfigModules(DataLogicSystem dlSystem) {

		initComponents();
		listenForChanges();
		jPanelInfoQoodos.setVisible(false);
		// Only the "venteDetail" licence shows the stock row and only "livraison" shows the resto
		// row; the no-argument constructor leaves both rows visible and sets no dlSystem.
		if (AppLocal.licence.equals("venteDetail")) {
			jPanelGestionStock.setVisible(true);
		} else {
			jPanelGestionStock.setVisible(false);
		}
		if (AppLocal.licence.equals("livraison")) {
			jPanelAlloResto.setVisible(true);
		} else {
			jPanelAlloResto.setVisible(false);
		}
		// loadInfoQoodos and persistInfoQoodos both go through this instance.
		this.dlSystem = dlSystem;
	}

	@Override
	public boolean hasChanged() {
		return dirty.isDirty();
	}

	@Override
	public Component getConfigComponent() {
		return this;
	}

	@Override
	public void loadProperties(AppConfig config) {

		// Stock management defaults to selected when the key is absent, while every other key here
		// defaults to unselected; any value other than exactly "yes", such as "no" or "Yes",
		// unselects it.
		if (config.getProperty("gestion.stock") != null) {
			if ("yes".equals(config.getProperty("gestion.stock"))) {
				gestionStock.setSelected(true);
			} else {
				gestionStock.setSelected(false);
			}
		} else {
			gestionStock.setSelected(true);
		}
		
		
		
		if (config.getProperty("finger.print") != null) {
			if ("yes".equals(config.getProperty("finger.print"))) {
				fingerPrint.setSelected(true);
			} else {
				fingerPrint.setSelected(false);
			}
		} else {
			fingerPrint.setSelected(false);
		}
		if (config.getProperty("module.course") != null) {
			if ("yes".equals(config.getProperty("module.course"))) {
				courses.setSelected(true);
			} else {
				courses.setSelected(false);
			}
		} else {
			courses.setSelected(false);
		}
		
		

		if (config.getProperty("module.qoodos") != null) {
			if ("yes".equals(config.getProperty("module.qoodos"))) {
				// Selecting the box fires qoodosItemStateChanged, which shows the account panel,
				// before the stored account is read into its fields.
				qoodos.setSelected(true);
				loadInfoQoodos();
			} else {
				qoodos.setSelected(false);
			}
		} else {
			qoodos.setSelected(false);
		}
		if (config.getProperty("allo.resto") != null) {
			if ("yes".equals(config.getProperty("allo.resto"))) {
				alloResto.setSelected(true);
			} else {
				alloResto.setSelected(false);
			}
		} else {
			alloResto.setSelected(false);
		}
		if (config.getProperty("online.enabled") != null) {
			if ("yes".equals(config.getProperty("online.enabled"))) {
				this.ordersOnLineCheack.setSelected(true);
				// The id is read only when online orders are enabled; otherwise idText keeps
				// whatever text it already had.
				this.idText.setText((config.getProperty("online.id") !=null)? config.getProperty("online.id") : "");
			} else {
				this.ordersOnLineCheack.setSelected(false);
			}
		} else {
			this.ordersOnLineCheack.setSelected(false);
		}
		// The setText calls above fire document events that mark the manager dirty, so it is
		// cleared last to leave a freshly loaded panel unchanged.
		dirty.setDirty(false);
	}

	@Override
	public void saveProperties(AppConfig config) {
		if (alloResto.isSelected()) {
			config.setProperty("allo.resto", "yes");
		} else {
			config.setProperty("allo.resto", "no");
		}
		if (this.ordersOnLineCheack.isSelected()) {
			config.setProperty("online.enabled", "yes");
			// online.id is written only while enabled, so turning the option off keeps the
			// previous id in the config.
			config.setProperty("online.id", this.idText.getText());
		} else {
			config.setProperty("online.enabled", "no");
		}
		if (gestionStock.isSelected()) {
			config.setProperty("gestion.stock", "yes");
		} else {
			config.setProperty("gestion.stock", "no");
		}
		
		
		if (fingerPrint.isSelected()) {
			config.setProperty("finger.print", "yes");
		} else {
			config.setProperty("finger.print", "no");
		}
		
		
		if (courses.isSelected()) {
			config.setProperty("module.course", "yes");
		} else {
			config.setProperty("module.course", "no");
		}
		if (qoodos.isSelected()) {
			config.setProperty("module.qoodos", "yes");
		} else {
			config.setProperty("module.qoodos", "no");
		}
		
		// Covers the case where the account was never loaded, for example because the qoodos box
		// was off at load time.
		if(infoQoodos == null) {
			infoQoodos = new InfoQoodos();
		}
		
		
		// Username and device id are copied on every save, but they reach storage only through the
		// persist call below.
		infoQoodos.setUsername(username.getText());
		
		// a masked value ("***") means the stored password was left unchanged
		if(!password.getText().isEmpty() && !password.getText().matches("\\*+")) {
			// An empty field also keeps the earlier password; for example "****" keeps it, while
			// "ab*" is stored as typed.
			infoQoodos.setPassword(password.getText());
		}
		
		
		infoQoodos.setDevice_id(device_id.getText());	
		
		
		// le compte n'est enregistré que si le module est actif : sinon ses champs n'ont pas été chargés
		if (qoodos.isSelected()) {
			persistInfoQoodos(infoQoodos);
		}
		// Marks the panel clean even if persisting the account failed, because that failure is
		// only logged.
		dirty.setDirty(false);
	}

	/**
	 * Checkbox clicks reach the manager as action events, which setSelected does not fire; text
	 * fields use document listeners, which also fire on programmatic setText.
	 */
	private void listenForChanges() {
		for (javax.swing.AbstractButton box : new javax.swing.AbstractButton[] { alloResto, ordersOnLineCheack, gestionStock, fingerPrint, courses, qoodos }) {
			box.addActionListener(dirty);
		}
		for (javax.swing.JTextField field : new javax.swing.JTextField[] { idText, username, password, device_id }) {
			field.getDocument().addDocumentListener(dirty);
		}
	}

	private String comboValue(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * Builds a scroll pane around one left-aligned column of fixed-size rows, one per checkbox
	 * plus the online id field, followed by the account sub-panel with its three label and field
	 * rows.
	 */
	@SuppressWarnings("unchecked")
      // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
      private void initComponents() {

          jScrollPane1 = new javax.swing.JScrollPane();
          jPanel1 = new javax.swing.JPanel();
          jPanelAlloResto = new javax.swing.JPanel();
          alloResto = new javax.swing.JCheckBox();
          jPanelCommandesOnLine = new javax.swing.JPanel();
          ordersOnLineCheack = new javax.swing.JCheckBox();
          idText = new javax.swing.JTextField();
          jPanelGestionStock = new javax.swing.JPanel();
          gestionStock = new javax.swing.JCheckBox();
          jPanelGestionStock1 = new javax.swing.JPanel();
          fingerPrint = new javax.swing.JCheckBox();
          jPanelCourse = new javax.swing.JPanel();
          courses = new javax.swing.JCheckBox();
          jPanelQoodos = new javax.swing.JPanel();
          qoodos = new javax.swing.JCheckBox();
          jPanelInfoQoodos = new javax.swing.JPanel();
          panelIdClient = new javax.swing.JPanel();
          jLabel1 = new javax.swing.JLabel();
          username = new javax.swing.JTextField();
          panelSecretClient = new javax.swing.JPanel();
          jLabel2 = new javax.swing.JLabel();
          password = new javax.swing.JTextField();
          panelIdDevice = new javax.swing.JPanel();
          jLabel3 = new javax.swing.JLabel();
          device_id = new javax.swing.JTextField();

          setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
          setPreferredSize(new java.awt.Dimension(600, 450));
          setLayout(new java.awt.BorderLayout());

          // The vertical bar stays visible even when the rows fit.
          jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

          jPanel1.setPreferredSize(new java.awt.Dimension(900, 400));
          jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          jPanelAlloResto.setPreferredSize(new java.awt.Dimension(900, 30));
          jPanelAlloResto.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          alloResto.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
          alloResto.setText("Allo Resto");
          alloResto.addItemListener(new java.awt.event.ItemListener() {
              public void itemStateChanged(java.awt.event.ItemEvent evt) {
                  alloRestoItemStateChanged(evt);
              }
          });
          alloResto.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  alloRestoActionPerformed(evt);
              }
          });
          jPanelAlloResto.add(alloResto);

          jPanel1.add(jPanelAlloResto);

          jPanelCommandesOnLine.setPreferredSize(new java.awt.Dimension(900, 40));
          jPanelCommandesOnLine.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          ordersOnLineCheack.setText("Commandes en ligne");
          ordersOnLineCheack.setPreferredSize(new java.awt.Dimension(200, 30));
          jPanelCommandesOnLine.add(ordersOnLineCheack);

          idText.setPreferredSize(new java.awt.Dimension(200, 30));
          jPanelCommandesOnLine.add(idText);

          jPanel1.add(jPanelCommandesOnLine);

          jPanelGestionStock.setPreferredSize(new java.awt.Dimension(900, 40));
          jPanelGestionStock.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          gestionStock.setText("Gestion stock");
          gestionStock.setPreferredSize(new java.awt.Dimension(520, 30));
          jPanelGestionStock.add(gestionStock);

          jPanel1.add(jPanelGestionStock);

          jPanelGestionStock1.setPreferredSize(new java.awt.Dimension(900, 40));
          jPanelGestionStock1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          fingerPrint.setText("Clé d'allas externe ");
          fingerPrint.setPreferredSize(new java.awt.Dimension(520, 30));
          jPanelGestionStock1.add(fingerPrint);

          jPanel1.add(jPanelGestionStock1);

          jPanelCourse.setPreferredSize(new java.awt.Dimension(900, 40));
          jPanelCourse.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          courses.setText("Courses");
          courses.setPreferredSize(new java.awt.Dimension(520, 30));
          jPanelCourse.add(courses);

          jPanel1.add(jPanelCourse);

          jPanelQoodos.setPreferredSize(new java.awt.Dimension(900, 40));
          jPanelQoodos.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          qoodos.setText("Qoodos");
          qoodos.setPreferredSize(new java.awt.Dimension(520, 30));
          qoodos.addItemListener(new java.awt.event.ItemListener() {
              public void itemStateChanged(java.awt.event.ItemEvent evt) {
                  qoodosItemStateChanged(evt);
              }
          });
          jPanelQoodos.add(qoodos);

          jPanel1.add(jPanelQoodos);

          jPanelInfoQoodos.setPreferredSize(new java.awt.Dimension(900, 150));
          jPanelInfoQoodos.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          panelIdClient.setPreferredSize(new java.awt.Dimension(850, 40));
          panelIdClient.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          jLabel1.setText("Email");
          jLabel1.setPreferredSize(new java.awt.Dimension(200, 30));
          panelIdClient.add(jLabel1);

          username.setPreferredSize(new java.awt.Dimension(300, 30));
          panelIdClient.add(username);

          jPanelInfoQoodos.add(panelIdClient);

          panelSecretClient.setPreferredSize(new java.awt.Dimension(850, 40));
          panelSecretClient.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          jLabel2.setText("Mot de passe");
          jLabel2.setPreferredSize(new java.awt.Dimension(200, 30));
          panelSecretClient.add(jLabel2);

          password.setPreferredSize(new java.awt.Dimension(300, 30));
          panelSecretClient.add(password);

          jPanelInfoQoodos.add(panelSecretClient);

          panelIdDevice.setPreferredSize(new java.awt.Dimension(850, 40));
          panelIdDevice.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

          jLabel3.setText("ID Materiel");
          jLabel3.setPreferredSize(new java.awt.Dimension(200, 30));
          panelIdDevice.add(jLabel3);

          device_id.setPreferredSize(new java.awt.Dimension(300, 30));
          panelIdDevice.add(device_id);

          jPanelInfoQoodos.add(panelIdDevice);

          jPanel1.add(jPanelInfoQoodos);

          jScrollPane1.setViewportView(jPanel1);

          add(jScrollPane1, java.awt.BorderLayout.CENTER);
      }// </editor-fold>//GEN-END:initComponents

	private void alloRestoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_alloRestoActionPerformed
	
	}// GEN-LAST:event_alloRestoActionPerformed

	private void alloRestoItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_alloRestoItemStateChanged
		
	}// GEN-LAST:event_alloRestoItemStateChanged

	/**
	 * Fires on user clicks and on setSelected calls that change the state, so loadProperties also
	 * opens or closes the account panel.
	 */
	private void qoodosItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_qoodosItemStateChanged

		if (evt.getStateChange() == ItemEvent.SELECTED) {

			jPanelInfoQoodos.setVisible(true);

		} else {

			jPanelInfoQoodos.setVisible(false);

		}
		
		
	}// GEN-LAST:event_qoodosItemStateChanged

	/**
	 * Storage errors are logged and not rethrown, so saveProperties still finishes.
	 */
	private void persistInfoQoodos(InfoQoodos infoQoodos) {
		try {
			dlSystem.persistInfoQoodos(infoQoodos);
		} catch (BasicException ex) {
			LogToFile.log("sever", ex.getMessage(), ex);
		}
	}

	/**
	 * Replaces infoQoodos with the stored account; a null result leaves both the field and the
	 * text boxes as they were.
	 */
	private void loadInfoQoodos() {
		try {
			infoQoodos = dlSystem.getInfoQoodos();
			if (infoQoodos != null) {
				username.setText(infoQoodos.getUsername());
				device_id.setText(infoQoodos.getDevice_id());
				if (infoQoodos.getPassword() != null) {
					String client_secret_val = "";
					// Builds one asterisk per character, so a six-character password shows as
					// "******", which saveProperties then treats as unchanged.
					for (int i = 0; i < infoQoodos.getPassword().length(); i++) {
						client_secret_val += "*";
					}
					password.setText(client_secret_val);
				}

			}

		} catch (BasicException ex) {

			LogToFile.log("sever", ex.getMessage(), ex);
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
      private javax.swing.JCheckBox alloResto;
      private javax.swing.JCheckBox courses;
      private javax.swing.JTextField device_id;
      private javax.swing.JCheckBox fingerPrint;
      private javax.swing.JCheckBox gestionStock;
      private javax.swing.JTextField idText;
      private javax.swing.JLabel jLabel1;
      private javax.swing.JLabel jLabel2;
      private javax.swing.JLabel jLabel3;
      private javax.swing.JPanel jPanel1;
      private javax.swing.JPanel jPanelAlloResto;
      private javax.swing.JPanel jPanelCommandesOnLine;
      private javax.swing.JPanel jPanelCourse;
      private javax.swing.JPanel jPanelGestionStock;
      private javax.swing.JPanel jPanelGestionStock1;
      private javax.swing.JPanel jPanelInfoQoodos;
      private javax.swing.JPanel jPanelQoodos;
      private javax.swing.JScrollPane jScrollPane1;
      private javax.swing.JCheckBox ordersOnLineCheack;
      private javax.swing.JPanel panelIdClient;
      private javax.swing.JPanel panelIdDevice;
      private javax.swing.JPanel panelSecretClient;
      /**
       * A plain text field: the only masking is the asterisks written by loadInfoQoodos, and any
       * newly typed password stays readable.
       */
      private javax.swing.JTextField password;
      private javax.swing.JCheckBox qoodos;
      private javax.swing.JTextField username;
      // End of variables declaration//GEN-END:variables
}
