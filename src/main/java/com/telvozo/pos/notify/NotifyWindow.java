/*
 * Shows a message in a borderless colored window, placed at the lower left of the screen or
 * centered, and disposes of it after a given delay.
 */
package com.telvozo.pos.notify;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Petite fenêtre sans bordure affichant un message, qui se ferme seule.
 */
public class NotifyWindow extends JWindow {

	public NotifyWindow(JFrame owner, NotifyType type, String message, int millis, NPosition position) {
		super(owner);
		// An HTML label is used so that line breaks can become <br>; a null message shows as
		// "null".
		JLabel label = new JLabel("<html>" + String.valueOf(message).replace("\n", "<br>") + "</html>");
		label.setOpaque(true);
		label.setBackground(type.color);
		label.setForeground(Color.WHITE);
		label.setBorder(BorderFactory.createEmptyBorder(15, 25, 15, 25));
		add(label);
		// The window is packed before it is positioned, so getHeight returns the real height.
		pack();
		if (position == NPosition.BOTTOM_LEFT) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// Left edge at 0, with the bottom of the window resting on the screen's lower edge.
			setLocation(0, screen.height - getHeight());
		} else {
			// Any other position, null included, centers the window on the screen.
			setLocationRelativeTo(null);
		}
		setVisible(true);
		// A single-shot timer on the Swing event thread: the window appears at once and closes
		// after millis milliseconds.
		Timer timer = new Timer(millis, e -> dispose());
		timer.setRepeats(false);
		timer.start();
	}
}
