/*
 * Appends timestamped log lines, each with an optional stack trace, to procaisse.log, and is
 * synchronized so lines from threads in one JVM do not interleave.
 */
package com.telvozo.pos.util;

import com.telvozo.pos.forms.AppLocal;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Journal applicatif : procaisse-properties/procaisse.log.
 */
public class LogToFile {

	public static synchronized void log(String level, String message, Throwable ex) {
		File file = new File(AppLocal.PROPERTIES_DIRECTORY, "procaisse.log");
		// The result of mkdirs is ignored. If the directory cannot be made, opening the writer
		// fails instead.
		file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
			out.println(new Date() + " " + level + " " + message);
			if (ex != null) {
				ex.printStackTrace(out);
			}
		} catch (IOException e) {
			// An IOException is printed to standard error rather than thrown to the caller.
			e.printStackTrace();
		}
	}
}
