/*
 * A plain mutable holder of an account's username, password and device id. Each getter returns
 * null until its setter runs. The configuration test reads it back through DataLogicSystem.
 */
package com.telvozo.pos.util;

/**
 * Le compte Qoodos de la caisse.
 */
public class InfoQoodos {

	private String username;
	private String password;
	private String device_id;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
}
