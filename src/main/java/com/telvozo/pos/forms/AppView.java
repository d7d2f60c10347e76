/*
 * Gives access to shared objects looked up by class name.
 */
package com.telvozo.pos.forms;

public interface AppView {

	Object getBean(String className);
}
