/*
 * Owns the single database Session and builds each data class once, on first request, passing it
 * that Session. Later requests return the cached instance.
 */
package com.telvozo.pos.forms;

import com.telvozo.data.loader.Session;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * L'application : la session de la base et une instance de chaque classe de données.
 */
public class JRootApp implements AppView {

	private final Session session;
	private final Map<String, Object> beans = new HashMap<>();

	public JRootApp() throws SQLException {
		session = new Session();
	}

	@Override
	public synchronized Object getBean(String className) {
		return beans.computeIfAbsent(className, name -> {
			try {
				// The class needs a public constructor taking a Session. When creation fails
				// nothing is stored, so a later call tries again.
				return Class.forName(name).getConstructor(Session.class).newInstance(session);
			} catch (ReflectiveOperationException ex) {
				throw new IllegalArgumentException(name, ex);
			}
		});
	}
}
