package com.telvozo.pos.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Le début de la période d'identifiant yyyyMMdd, yyyyMM ou yyyy.
	 */
	public static Date getDateFromString(String periodId) throws ParseException {
		String pattern = periodId.length() == 8 ? "yyyyMMdd" : periodId.length() == 6 ? "yyyyMM" : "yyyy";
		return new SimpleDateFormat(pattern).parse(periodId);
	}
}
