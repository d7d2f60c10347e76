package com.telvozo.pos.ticket;

/**
 * Une imprimante configurée : réseau (adresse ip), service d'impression du système (son nom)
 * ou port série (le port, à baudRate bauds).
 */
public class PrinterInfo {

	public static final String TYPE_IP = "ip";
	public static final String TYPE_USB = "usb";
	public static final String TYPE_SERIAL = "serial";

	private final String name;
	private final String type;
	private final String address;
	private final String baudRate;

	public PrinterInfo(String name, String type, String address, String baudRate) {
		this.name = name;
		this.type = type;
		this.address = address;
		this.baudRate = baudRate;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public String getBaudRate() {
		return baudRate;
	}
}
