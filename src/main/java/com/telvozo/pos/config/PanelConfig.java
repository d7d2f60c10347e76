/*
 * A settings screen that loads from and saves into AppConfig and reports unsaved edits.
 */
package com.telvozo.pos.config;

import com.telvozo.pos.forms.AppConfig;

import java.awt.Component;

public interface PanelConfig {

	boolean hasChanged();

	Component getConfigComponent();

	void loadProperties(AppConfig config);

	void saveProperties(AppConfig config);
}
