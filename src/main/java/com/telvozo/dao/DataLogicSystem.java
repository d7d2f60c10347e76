/*
 * Stores and reads a single account row, always under ID 1, holding a user name, password and
 * device id.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.util.InfoQoodos;

public class DataLogicSystem {

	private final Session session;

	public DataLogicSystem(Session session) {
		this.session = session;
	}

	/**
	 * Le compte Qoodos de la caisse, ou null.
	 */
	public InfoQoodos getInfoQoodos() throws BasicException {
		// Returns null when row 1 is absent.
		return (InfoQoodos) session.find("SELECT USERNAME, PASSWORD, DEVICE_ID FROM INFO_QOODOS WHERE ID = 1", dr -> {
			InfoQoodos info = new InfoQoodos();
			info.setUsername(dr.getString(1));
			info.setPassword(dr.getString(2));
			info.setDevice_id(dr.getString(3));
			return info;
		});
	}

	public void persistInfoQoodos(InfoQoodos info) throws BasicException {
		// MERGE keyed on ID inserts row 1 the first time and overwrites it afterwards, so only one
		// account row ever exists.
		session.exec("MERGE INTO INFO_QOODOS (ID, USERNAME, PASSWORD, DEVICE_ID) KEY (ID) VALUES (1, ?, ?, ?)",
				info.getUsername(), info.getPassword(), info.getDevice_id());
	}
}
