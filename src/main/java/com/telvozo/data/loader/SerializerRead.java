/*
 * Builds one object from the current row read through DataRead.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

public interface SerializerRead {

	Object readValues(DataRead dr) throws BasicException;
}
