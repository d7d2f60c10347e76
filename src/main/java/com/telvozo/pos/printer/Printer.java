/*
 * Sends a print job carried by an ActionPrint to a printer over one of three transports: a named
 * print service, a serial port or a raw TCP socket. The bytes come from getTicket().forESCPrinter
 * when a ticket is present, otherwise from getTicket2().bytes, and each int is sent as one byte.
 * After a successful socket or print-service job, the attached Decreaser updates its counters. On
 * failure the user sees a notification and, when ticket2 and a Decreaser exist, the ticket2 bytes
 * are queued through Decreaser.addToQueue. Failures are also journaled as event 150 or logged to
 * file.
 */
package com.telvozo.pos.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;
import com.telvozo.basic.BasicException;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.util.Event;
import com.telvozo.pos.util.Journal;
import com.telvozo.pos.util.LogToFile;
import com.telvozo.pos.util.ReportUtils;

import gnu.io.CommPortIdentifier;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.JFrame;

public abstract class Printer {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static Bitmap logoBitmap;

    private static final int VENDOR_ID = 0;
    private static final int PRODUCT_ID = 1;

    public Printer() {
    }

    /**
     * print document
     *
     * @param action
     */
    public static void print(final ActionPrint action) {
        if (action.isUsbPrinter()) {
            try {
                if (action.getTicket() != null) {

                    // This path never touches the Decreaser, so when a ticket is present no
                    // counter is updated and nothing is queued.
                    printTicketDrawCash(action); // Printing without cheaker

                } else {
                    printUsbTicket(action);
                }
            } catch (PrintException ex) {
                try {
                    Journal.writeToJET(new Event(150,"Imprimante indisponible ", "", "identifiant d'imprimante - message", new Date().getTime(), action.getPrinterData().getName()+" - "+action.getErrMsg()));
                      } catch (IOException ext) {
                        LogToFile.log("sever", null, ext);
                    }
                LogToFile.log("sever", null, ex);

            } catch (IOException ex) {
                LogToFile.log("sever", null, ex);
            }
        } else if (action.isSerialPrinter()) {
            printSerialTicketWithoutRxtx(action);
        } else {
            printESCTicket(action);
        }
    }

    /**
     * méthode d'impression des documents via l'ip de l'imprimante
     *
     * @param action
     */
    public static synchronized void printESCTicket(ActionPrint action) {
        Decreaser decreaser = action.getDecreaser();
        if (action.getPrinterIP() != null) {
            Socket socket = null;
            OutputStream os = null;
            try {
                socket = new Socket();
                socket.setKeepAlive(false);
                // Uses port 9100 with a 5000 ms connect timeout. A refused or timed-out connection
                // throws IOException into the catch below before any byte is sent.
                socket.connect(new InetSocketAddress(action.getPrinterIP(), 9100), 5000);
                os = new BufferedOutputStream(socket.getOutputStream());
                os.flush();
                if (action.getTicket() != null) {
                    System.out.println("+++++++++++ here");
                    // OutputStream.write(int) keeps only the low eight bits, so a value such as
                    // 321 is sent as 65.
                    for (int byt : action.getTicket().forESCPrinter) {
                        os.write(byt);
                    }
                } else {
                    for (int byt : action.getTicket2().bytes) {
                        os.write(byt);
                    }
                }
                // Pushing the buffered bytes to the socket before execute means the counter is
                // updated only after the whole payload has left this buffer. A write failure skips
                // execute entirely.
                os.flush();

                if(decreaser!=null)
                    decreaser.execute();


            } catch (IOException ex) {
                try {
                    Journal.writeToJET(new Event(150,"Imprimante indisponible ", "", "identifiant d'imprimante - message", new Date().getTime(), action.getPrinterData().getName()+" - "+action.getErrMsg()));
                  } catch (IOException et) {
                    LogToFile.log("sever", null, et);
                }
                new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                if (action.getTicket2() != null && decreaser != null) {
                    System.out.println("Into addToQueue");
                    decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                }

            } catch (BasicException ex) {
                new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                if (action.getTicket2() != null) {
                    decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                }
                LogToFile.log("sever", null, ex);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ex) {
                          // A close failure is handled like a print failure. If execute already
                          // ran, the flag is clear and the queue call has no effect.
                          try {
                    Journal.writeToJET(new Event(150,"Imprimante indisponible ", "", "identifiant d'imprimante - message", new Date().getTime(), action.getPrinterData().getName()+" - "+action.getErrMsg()));
                  } catch (IOException et) {
                                         LogToFile.log("sever", null, et);

                    }
                        new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                        if (action.getTicket2() != null && decreaser != null) {
                            decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                        }
                    }
                }
            }

        } else {
            // With no IP configured nothing is attempted. The notification shows at bottom left
            // with an extra line, and the document is queued.
            try {
            Journal.writeToJET(new Event(150,"Imprimante indisponible ", "", "identifiant d'imprimante - message", new Date().getTime(), action.getPrinterData().getName()+" - "+action.getErrMsg()));
                          }catch(IOException ex){
                              LogToFile.log("sever", null, ex);
                          }
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg() + "\n adresse ip non défini ", 1500, NPosition.BOTTOM_LEFT);
            if (action.getTicket2() != null && decreaser != null) {
                decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
            }
        }
    }

    public static void init(Context context) {
    }

    /**
     * Transforme un inputStream en String
     *
     * @param is
     * @return la chaîne lue, ou null si la lecture a échoué
     */
    public static String getStringFromInputStream(InputStream is) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String finalResult = "";
        try {
            finalResult = result.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    /**
     * Impression via le service d'impression nommé, puis mise à jour du compteur
     *
     * @param action
     * @throws PrintException
     * @throws IOException
     */
    private static boolean printUsbTicket(ActionPrint action) throws PrintException, IOException {
        Decreaser decreaser = action.getDecreaser();
        if (action.getPrinterName() != null) {
            PrintService printservice = ReportUtils.getPrintService(action.getPrinterName());
            DocPrintJob job = printservice.createPrintJob();
            byte[] bytes;
            // Start w/ content
            if (action.getTicket() != null) {

                final List<Integer> dataBytes = action.getTicket().forESCPrinter;
                bytes = new byte[dataBytes.size()];
                for (int k = 0; k < bytes.length; k++) {
                    // byteValue keeps the low eight bits as a signed byte; for example, 200
                    // becomes -56, with the same bit pattern the printer receives.
                    bytes[k] = dataBytes.get(k).byteValue();
                }
            } else {
                final List<Integer> dataBytes = action.getTicket2().bytes;
                bytes = new byte[dataBytes.size()];
                for (int k = 0; k < dataBytes.size(); k++) {
                    bytes[k] = dataBytes.get(k).byteValue();
                }
            }

            InputStream is = new ByteArrayInputStream(bytes);
            // AUTOSENSE leaves the service to detect the data type from the raw bytes, and no
            // print attributes are passed.
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            Doc doc = new SimpleDoc(is, flavor, null);
            job.print(doc, null);
            is.close();
            try {
                if (decreaser != null) {
                    decreaser.execute();
                }
            } catch (BasicException ex) {
                LogToFile.log("sever", null, ex);
            }

            return true;
        } else {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.BOTTOM_LEFT);
            if (action.getTicket2() != null && decreaser != null) {
                decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
            }
            return false;
        }

    }

    /**
     * Impression sur port série via jSerialComm
     *
     * @param action
     */
    private static synchronized void printSerialTicketWithoutRxtx(ActionPrint action) {
        Decreaser decreaser = action.getDecreaser();
        SerialPort comPort;
        OutputStream outputStream = null;
        boolean printed = false;
        try {
            comPort = SerialPort.getCommPort(action.getPortName());
        } catch (SerialPortInvalidPortException ex) {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
            if (action.getTicket2() != null && decreaser != null) {
                decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
            }
            LogToFile.log("sever", ex.getMessage(), ex);
            return;
        }
        // Defaults to 19200 baud. A configured value that is not a number throws
        // NumberFormatException out of this method, since the parse is outside any try.
        int baudRate = 19200;
                    if (action.getBaudRate() != null && !action.getBaudRate().isEmpty()) {
                        baudRate =Integer.parseInt(action.getBaudRate());
                    }
        // Sets eight data bits, one stop bit and no parity.
        comPort.setComPortParameters(baudRate, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        comPort.openPort();
        outputStream = comPort.getOutputStream();
        // With no stream nothing is written, printed stays false, and the check after this block
        // queues the document.
        if (outputStream != null) {
            try {
                if (action.getTicket() != null) {
                    for (int byt : action.getTicket().forESCPrinter) {
                        outputStream.write(byt);
                    }
                } else {
                    for (int byt : action.getTicket2().bytes) {
                        outputStream.write(byt);
                    }
                }
                printed = true;
            } catch (IOException e) {
               new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                if (action.getTicket2() != null && decreaser != null) {
                    decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                }
                LogToFile.log("sever", e.getMessage(), e);
            } catch (Exception ex) {
                new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                if (action.getTicket2() != null && decreaser != null) {
                    decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                }
                LogToFile.log("sever", ex.getMessage(), ex);

            } finally {

                // The port is closed on both branches, so a failed stream close does not leave it
                // open. That failure is reported and queued even when the bytes were written.
                if (outputStream != null && comPort != null) {
                    try {
                        outputStream.close();
                        comPort.closePort();
                    } catch (IOException e) {
                        comPort.closePort();
                        new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                        if (action.getTicket2() != null && decreaser != null) {
                            decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                        }

                    }
                }

            }
        }

        // Covers the cases the handlers above miss, such as a null stream. When a handler has
        // already queued, the Decreaser's flag is clear and this call adds nothing.
        if (!printed && decreaser != null && action.getTicket2() != null) {
            decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
        }

    }

    /**
     * Impression sur port série via RXTX
     *
     * @param action
     */
    private static synchronized void printSerialTicket(ActionPrint action) {
        Decreaser decreaser = action.getDecreaser();
        gnu.io.SerialPort serialPort = null;
        OutputStream outputStream = null;
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        boolean printed = false;
        while (portList.hasMoreElements()) {
            CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if ((portId.getName()).equals(action.getPortName())) {
                    System.out.println("+++++++++++++++++++++++++++++++++ printAction.getPortName() : " + action.getPortName());
                    try {

                        // RXTX defaults to 9600 baud, unlike 19200 in the jSerialComm variant.
                        int baudRate = 9600;
                    if (action.getBaudRate() != null && !action.getBaudRate().isEmpty()) {
                        baudRate =Integer.parseInt(action.getBaudRate());
                    }
                        // Waits up to 2000 ms if another owner holds the port; a
                        // PortInUseException lands in the generic catch.
                        serialPort = (gnu.io.SerialPort) portId.open("SimpleWriteApp", 2000);
                        serialPort.setSerialPortParams(baudRate,
                                gnu.io.SerialPort.DATABITS_8,
                                gnu.io.SerialPort.STOPBITS_1,
                                gnu.io.SerialPort.PARITY_NONE);
                        outputStream = serialPort.getOutputStream();
                        if (action.getTicket() != null) {
                            for (int byt : action.getTicket().forESCPrinter) {
                                outputStream.write(byt);
                            }
                        } else {
                            for (int byt : action.getTicket2().bytes) {
                                outputStream.write(byt);
                            }
                        }
                        printed = true;
                    } catch (IOException e) {
                        new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                        if (action.getTicket2() != null && decreaser != null) {
                            decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                        }
                        LogToFile.log("sever", null, e);
                    } catch (Exception ex) {
                        new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                        if (action.getTicket2() != null && decreaser != null) {
                            decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                        }
                        LogToFile.log("sever", null, ex);

                    } finally {

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.CENTER);
                                if (action.getTicket2() != null && decreaser != null) {
                                    decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
                                }

                            }
                        }
                        // The port is closed after the stream, even when writing failed.
                        if (serialPort != null) {
                            serialPort.close();
                        }
                    }

                }

            }
        }
        if (!printed && decreaser != null && action.getTicket2() != null) {
            decreaser.addToQueue(action.getTicket2().bytes, action.getPrinterData());
        }

    }

    /**
     * Impression via le service d'impression nommé, sans mise à jour du compteur
     *
     * @param action
     */
    private static void printTicketDrawCash(ActionPrint action) throws PrintException, IOException {
        if (action.getPrinterName() != null) {
            PrintService printservice = ReportUtils.getPrintService(action.getPrinterName());
            DocPrintJob job = printservice.createPrintJob();
            byte[] bytes;
            // Start w/ content
            if (action.getTicket() != null) {

                final List<Integer> dataBytes = action.getTicket().forESCPrinter;
                bytes = new byte[dataBytes.size()];
                for (int k = 0; k < bytes.length; k++) {
                    bytes[k] = dataBytes.get(k).byteValue();
                }
            } else {
                final List<Integer> dataBytes = action.getTicket2().bytes;
                bytes = new byte[dataBytes.size()];
                for (int k = 0; k < bytes.length; k++) {
                    bytes[k] = dataBytes.get(k).byteValue();
                }
            }

            InputStream is = new ByteArrayInputStream(bytes);
            DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            Doc doc = new SimpleDoc(is, flavor, null);
            job.print(doc, null);
            is.close();

        } else {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, action.getErrMsg(), 1500, NPosition.BOTTOM_LEFT);
        }

    }

}
