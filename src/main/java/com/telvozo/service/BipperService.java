/*
 * Sends single-frame commands to a pager over a serial port. One method assigns the pager its
 * number and the other makes it ring. Each call opens the port at 9600 baud, 8 data bits, one stop
 * bit and no parity, writes one frame and closes the port; failures are logged, never thrown.
 */
package com.telvozo.service;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;
import com.telvozo.pos.util.LogToFile;

import java.io.OutputStream;

import org.apache.commons.lang.StringUtils;

public class BipperService {

	private String port;
	/**
	 * Overwritten by each call with the stream of the freshly opened port.
	 */
	private OutputStream outputStream;

	public BipperService(String port) {
		this.port = port;
	}

	/**
	 * Le port série du bipper, ou null s'il n'existe pas.
	 */
	private SerialPort getCommPort() {
		try {
			return SerialPort.getCommPort(port);
		} catch (SerialPortInvalidPortException ex) {
			LogToFile.log("sever", ex.getMessage(), ex);
			return null;
		}
	}

	public void initAndSetNumeroBipper(int biper) {

		SerialPort comPort = getCommPort();
		if (comPort == null) {
			return;
		}
		comPort.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		comPort.openPort(2000);

		outputStream = comPort.getOutputStream();
		if (outputStream != null) {
			try {
				// Modifie le numéro du bipper par celui que l'on a définie.
				String s = "S" + StringUtils.leftPad(biper+"", 4, "0");
				byte msgBytes[] = new byte[s.length() + 1];
				System.arraycopy(s.getBytes(), 0, msgBytes, 0, s.length());
				msgBytes[s.length()] = (byte) 03;

				outputStream.write(msgBytes);

				outputStream.close();
				comPort.closePort();
			} catch (Exception ex) {
				comPort.closePort();
				LogToFile.log("sever", ex.getMessage(),ex);

			}
		}
	}

	public void initAndCallBipper(int biper) {

		SerialPort comPort = getCommPort();
		if (comPort == null) {
			return;
		}
		comPort.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		comPort.openPort(2000);

		outputStream = comPort.getOutputStream();
		if (outputStream != null) {
			try {
				// Sonner le bipper avec le numéro défini dans l'initialisation.
				String s = StringUtils.leftPad(biper+"", 4, "0");
				byte msgBytes[] = new byte[s.length() + 2];
				msgBytes[0] = (byte) 01;
				System.arraycopy(s.getBytes(), 0, msgBytes, 1, s.length());
				msgBytes[s.length() + 1] = (byte) 03;

				outputStream.write(msgBytes);
				outputStream.close();
				comPort.closePort();

			} catch (Exception ex) {
				comPort.closePort();
				LogToFile.log("sever", ex.getMessage(),ex);
			}
		}
	}

}
