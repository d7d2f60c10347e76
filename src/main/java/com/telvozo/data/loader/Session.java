/*
 * Opens one connection to the embedded database and runs schema.sql on it at each construction, so
 * the script has to succeed against an existing database too. exec, list and find all build their
 * statements through prepare. list hands each row to a SerializerRead through a DataRead wrapper,
 * and find keeps the first result. SQLExceptions surface as BasicException.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.forms.AppLocal;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Session sur la base embarquée H2 de procaisse-properties, créée au besoin depuis schema.sql.
 */
public class Session {

	private final Connection connection;

	public Session() throws SQLException {
		connection = DriverManager.getConnection("jdbc:h2:" + AppLocal.PROPERTIES_DIRECTORY + File.separator + "procaisse", "sa", "");
		try (Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		}
	}

	public int exec(String sql, Object... params) throws BasicException {
		try (PreparedStatement ps = prepare(sql, params)) {
			// Returns the number of rows changed.
			return ps.executeUpdate();
		} catch (SQLException ex) {
			throw new BasicException(ex);
		}
	}

	public List list(String sql, SerializerRead serializer, Object... params) throws BasicException {
		List<Object> result = new ArrayList<>();
		// The statement and result set close when the loop ends, so a serializer must copy values
		// out and must not keep dr.
		try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
			// One wrapper serves every row; it reads whichever row rs.next last moved to.
			DataRead dr = new JDBCDataRead(rs);
			while (rs.next()) {
				result.add(serializer.readValues(dr));
			}
			return result;
		} catch (SQLException ex) {
			throw new BasicException(ex);
		}
	}

	public Object find(String sql, SerializerRead serializer, Object... params) throws BasicException {
		// Every row is still read and built; only the first is returned, or null when there are no
		// rows.
		List result = list(sql, serializer, params);
		return result.isEmpty() ? null : result.get(0);
	}

	private PreparedStatement prepare(String sql, Object... params) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameter indexes start at 1. A java.util.Date is sent as a Timestamp so the
			// time of day is kept.
			ps.setObject(i + 1, params[i] instanceof Date ? new java.sql.Timestamp(((Date) params[i]).getTime()) : params[i]);
		}
		return ps;
	}

	/**
	 * Standard JDBC rules apply: SQL NULL reads as 0 for numbers, false for booleans and null for
	 * strings and timestamps.
	 */
	private static class JDBCDataRead implements DataRead {

		private final ResultSet rs;

		JDBCDataRead(ResultSet rs) {
			this.rs = rs;
		}

		public String getString(int column) throws BasicException {
			try {
				return rs.getString(column);
			} catch (SQLException ex) {
				throw new BasicException(ex);
			}
		}

		public int getInt(int column) throws BasicException {
			try {
				return rs.getInt(column);
			} catch (SQLException ex) {
				throw new BasicException(ex);
			}
		}

		public double getDouble(int column) throws BasicException {
			try {
				return rs.getDouble(column);
			} catch (SQLException ex) {
				throw new BasicException(ex);
			}
		}

		public boolean getBoolean(int column) throws BasicException {
			try {
				return rs.getBoolean(column);
			} catch (SQLException ex) {
				throw new BasicException(ex);
			}
		}

		public Date getTimestamp(int column) throws BasicException {
			try {
				return rs.getTimestamp(column);
			} catch (SQLException ex) {
				throw new BasicException(ex);
			}
		}
	}
}
