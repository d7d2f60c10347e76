/*
 * Anything that can identify itself with a single key object.
 */
package com.telvozo.data.loader;

public interface IKeyed {

	Object getKey();
}
