/*
 * Exercises Printer.print over real transports: a local TCP listener, the StubPrintService, and
 * pseudo-terminal pairs made by socat, which BipperService also uses. Before each test, the
 * TICKETS, FACTURES and DUPLICATAS tables are reset to one ticket T1 and one facture F1 with zero
 * prints, and the retry queue is cleared. Each test then checks the bytes that arrive, the
 * NB_PRINT counters, the last journal line and the queue in AppVarUtils.
 */
package com.telvozo.pos.printer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.beans.Duplicata;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.service.BipperService;
import com.telvozo.stubs.StubPrintService;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrinterTest {

	/**
	 * The document as the Integer list that DocumentESC holds; DOC_BYTES holds the same content as
	 * the bytes expected at the receiving end.
	 */
	private static final List<Integer> DOC = Arrays.asList(0x1B, 0x40, (int) 'O', (int) 'K', 0x0A, 0x1D, 0x56, 0x00);
	private static final byte[] DOC_BYTES = { 0x1B, 0x40, 'O', 'K', 0x0A, 0x1D, 0x56, 0x00 };

	private Session session;
	private DataLogicSales dlSales;
	/**
	 * The socat process of the current test, if any; tearDown stops it.
	 */
	private Process socat;

	@BeforeEach
	void setUp() throws Exception {
		session = new Session();
		session.exec("DELETE FROM TICKETS");
		session.exec("DELETE FROM FACTURES");
		session.exec("DELETE FROM DUPLICATAS");
		// Both counters start at zero, so a value of 1 afterwards means exactly one counted print.
		session.exec("INSERT INTO TICKETS (ID, NUMERO_ORDER, NB_PRINT) VALUES ('T1', 1, 0)");
		session.exec("INSERT INTO FACTURES (ID, NUM_DOC, ID_TICKET, NB_PRINT) VALUES ('F1', '1', 'T1', 0)");
		dlSales = (DataLogicSales) new JRootApp().getBean("com.telvozo.dao.DataLogicSales");
		// Cleared so that any queue entry checked later comes from the current test.
		AppVarUtils.QUEUE = null;
	}

	@AfterEach
	void tearDown() {
		if (socat != null) {
			socat.destroy();
		}
	}

	private int count(String table, String id) throws Exception {
		// Returns NB_PRINT of one row, read from the first column.
		return (Integer) session.find("SELECT NB_PRINT FROM " + table + " WHERE ID = ?", dr -> dr.getInt(1), id);
	}

	private static ActionPrint action(PrinterInfo printer, Decreaser decreaser) {
		// Only a DocumentESC is passed; the last argument is the text that the failure tests look
		// for in the journal.
		return new ActionPrint(printer, null, new DocumentESC(DOC), decreaser, "Imprimante indisponible");
	}

	/** A network printer on 127.0.0.1:9100: the bytes of the next document it receives. */
	private static CompletableFuture<byte[]> listen(ServerSocket server) {
		// Accepts one connection and reads until the sender closes it, so the future completes
		// only once Printer has closed its socket.
		return CompletableFuture.supplyAsync(() -> {
			try (Socket socket = server.accept()) {
				return socket.getInputStream().readAllBytes();
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		});
	}

	/** Opens a socat pty pair, the code writing on A: the first length bytes that arrive on B. */
	private CompletableFuture<byte[]> serialPair(File dir, int length) throws Exception {
		dir.mkdirs();
		// The raw and echo=0 options pass bytes through unchanged and without echo, so whatever is
		// written to A comes out of B.
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir + "/A", "pty,raw,echo=0,link=" + dir + "/B").start();
		// Waits up to 50 times 100 ms, that is five seconds, for socat to create both links.
		for (int i = 0; i < 50 && !(new File(dir, "A").exists() && new File(dir, "B").exists()); i++) {
			Thread.sleep(100);
		}
		// B is opened before returning, so the reader is attached before anything is written to A.
		FileInputStream in = new FileInputStream(new File(dir, "B"));
		return CompletableFuture.supplyAsync(() -> {
			try (DataInputStream data = new DataInputStream(in)) {
				byte[] received = new byte[length];
				// Blocks until exactly length bytes have arrived.
				data.readFully(received);
				return received;
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
		});
	}

	@Test
	void networkPrintSendsTheBytesAndCountsTheTicketAndTheDuplicata() throws Exception {
		PrinterInfo printer = new PrinterInfo("Cuisine", PrinterInfo.TYPE_IP, "127.0.0.1", null);
		// Printer has to connect to this loopback port for received to complete.
		try (ServerSocket server = new ServerSocket(9100, 5, InetAddress.getByName("127.0.0.1"))) {
			CompletableFuture<byte[]> received = listen(server);
			// One successful print of a TICKET document must raise the NB_PRINT of T1 from 0 to 1.
			Printer.print(action(printer, new Decreaser(dlSales, "T1", "TICKET", null, 1)));
			assertArrayEquals(DOC_BYTES, received.get(5, TimeUnit.SECONDS));
			assertEquals(1, count("TICKETS", "T1"));

			// Each listen future serves one connection, so the second print needs a new one.
			received = listen(server);
			Duplicata duplicata = new Duplicata(0, "T1", "F1", "FACTURE", 1, "admin", null);
			// Given a Duplicata, the print is expected to leave exactly one DUPLICATAS row for F1.
			Printer.print(action(printer, new Decreaser(dlSales, "F1", "DUPLICATA", duplicata, 1)));
			assertArrayEquals(DOC_BYTES, received.get(5, TimeUnit.SECONDS));
			assertEquals(1, (Integer) session.find("SELECT COUNT(*) FROM DUPLICATAS WHERE ID_DOC = 'F1'", dr -> dr.getInt(1)));
		}
	}

	@Test
	void systemPrintServicePrintsTheFactureThenCountsIt() throws Exception {
		// For the usb type, the address holds a print service name; the stub writes what it
		// receives to its OUTPUT file.
		PrinterInfo printer = new PrinterInfo("Caisse", PrinterInfo.TYPE_USB, StubPrintService.NAME, null);
		Printer.print(action(printer, new Decreaser(dlSales, "F1", "FACTURE", null, 1)));
		assertArrayEquals(DOC_BYTES, Files.readAllBytes(StubPrintService.OUTPUT.toPath()));
		assertEquals(1, count("FACTURES", "F1"));

		List<Integer> drawer = Arrays.asList(0x1B, 0x70, 0x00);
		// A TicketESC on its own is printed without counting: the FACTURES counter stays at 1 even
		// though a Decreaser is passed.
		Printer.print(new ActionPrint(printer, new TicketESC(drawer), null, new Decreaser(dlSales, "F1", "FACTURE", null, 1), ""));
		assertArrayEquals(new byte[] { 0x1B, 0x70, 0x00 }, Files.readAllBytes(StubPrintService.OUTPUT.toPath()));
		assertEquals(1, count("FACTURES", "F1"));
	}

	@Test
	void serialPrintSendsTheBytes() throws Exception {
		CompletableFuture<byte[]> received = serialPair(new File("target/serial-printer"), DOC_BYTES.length);
		// For the serial type, the address is the path of the pty, and the baud rate is given as a
		// string.
		PrinterInfo printer = new PrinterInfo("Serie", PrinterInfo.TYPE_SERIAL, new File("target/serial-printer/A").getAbsolutePath(), "9600");
		Printer.print(action(printer, new Decreaser(dlSales, "T1", "TICKET", null, 1)));
		assertArrayEquals(DOC_BYTES, received.get(5, TimeUnit.SECONDS));
	}

	@Test
	void pagerReceivesItsNumberThenItsCall() throws Exception {
		// 12 is the combined length of both pager messages checked below.
		CompletableFuture<byte[]> received = serialPair(new File("target/bipper"), 12);
		BipperService bipper = new BipperService(new File("target/bipper/A").getAbsolutePath());
		bipper.initAndSetNumeroBipper(42);
		bipper.initAndCallBipper(42);
		assertArrayEquals(new byte[] { 'S', '0', '0', '4', '2', 3, 1, '0', '0', '4', '2', 3 }, received.get(5, TimeUnit.SECONDS));
	}

	@Test
	void unreachablePrinterLeavesTheCountJournalsEvent150AndQueuesTheDocument() throws Exception {
		PrinterInfo printer = new PrinterInfo("Cuisine", PrinterInfo.TYPE_IP, "127.0.0.1", null);
		// Nothing listens on the loopback port here, so the connection fails.
		Printer.print(action(printer, new Decreaser(dlSales, "T1", "TICKET", null, 1)));
		// The failure leaves the counter at 0, journals event 150 with the message of the action,
		// and queues the document.
		assertEquals(0, count("TICKETS", "T1"));
		List<String> journal = Files.readAllLines(new File(AppLocal.JOURNAL_FILE).toPath());
		assertTrue(journal.get(journal.size() - 1).contains(",150,Imprimante indisponible ,"));
		// The queue key is the type of the Decreaser followed by its id, here TICKET and T1.
		assertEquals(DOC, AppVarUtils.QUEUE.get("TICKETT1").getContent());
	}

	@Test
	void systemPrintServiceWithoutPrinterNameQueuesTheDocument() throws Exception {
		// A usb printer without a service name fails the same way, and its document is queued
		// under FACTUREF1.
		PrinterInfo printer = new PrinterInfo("Caisse", PrinterInfo.TYPE_USB, null, null);
		Printer.print(action(printer, new Decreaser(dlSales, "F1", "FACTURE", null, 1)));
		assertEquals(0, count("FACTURES", "F1"));
		assertEquals(DOC, AppVarUtils.QUEUE.get("FACTUREF1").getContent());
	}

	@Test
	void missingPrinterOrPagerDoesNotThrowAndTheDocumentIsJournaledOrQueued() throws Exception {
		// With a null Decreaser, failures must still not throw, whether the address is absent or,
		// further down, a plain file instead of a serial port.
		assertDoesNotThrow(() -> Printer.print(action(new PrinterInfo("Cuisine", PrinterInfo.TYPE_IP, null, null), null)));
		assertDoesNotThrow(() -> Printer.print(action(new PrinterInfo("Caisse", PrinterInfo.TYPE_USB, null, null), null)));
		File notAPort = new File("target/not-a-port");
		notAPort.createNewFile();
		assertDoesNotThrow(() -> Printer.print(action(new PrinterInfo("Serie", PrinterInfo.TYPE_SERIAL, notAPort.getAbsolutePath(), null), null)));

		// An unknown service name is journaled with event 150 and leaves the counter at 0.
		Printer.print(action(new PrinterInfo("Caisse", PrinterInfo.TYPE_USB, "Imprimante absente", null), new Decreaser(dlSales, "F1", "FACTURE", null, 1)));
		assertEquals(0, count("FACTURES", "F1"));
		List<String> journal = Files.readAllLines(new File(AppLocal.JOURNAL_FILE).toPath());
		assertTrue(journal.get(journal.size() - 1).contains(",150,Imprimante indisponible ,"));

		// The pager must not throw either on a port that does not exist.
		assertDoesNotThrow(() -> new BipperService("target/no-such-port").initAndCallBipper(42));
		// A serial path that does not exist leads to the document being queued.
		Printer.print(action(new PrinterInfo("Serie", PrinterInfo.TYPE_SERIAL, "target/no-such-port", null), new Decreaser(dlSales, "T1", "TICKET", null, 1)));
		assertEquals(DOC, AppVarUtils.QUEUE.get("TICKETT1").getContent());
	}
}
