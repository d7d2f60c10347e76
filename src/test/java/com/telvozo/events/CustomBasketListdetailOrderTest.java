/*
 * Checks on a real JavaFX stage that CustomBasketListdetailOrder cells show their OnLineCell item
 * as their graphic and clear it past the end of the list. It also checks that an upward mouse drag
 * on a cell scrolls the list.
 */
package com.telvozo.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.components.OnLineCell;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.ListView;
import javafx.scene.control.skin.VirtualFlow;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomBasketListdetailOrderTest {

	@BeforeAll
	static void startToolkit() {
		// Platform.startup throws IllegalStateException when the toolkit is already running, for
		// example when another test class started it, so that case is ignored.
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
		}
	}

	private static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, double sceneY) {
		return new MouseEvent(type, 50, sceneY, 50, sceneY, MouseButton.PRIMARY, 1, false, false, false, false, true, false,
				false, true, false, false, null);
	}

	@Test
	void cellsShowTheirItemsAndAnUpwardDragScrollsTheListDown() throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		// All the work runs on the JavaFX thread. Assertion failures come back through done, and
		// get waits at most 20 seconds.
		Platform.runLater(() -> {
			try {
				ListView<OnLineCell> list = new ListView<>();
				list.setCellFactory(view -> new CustomBasketListdetailOrder());
				// Thirty rows in a list 300 pixels high overflow the view, which leaves room to
				// scroll.
				for (int i = 0; i < 30; i++) {
					list.getItems().add(new OnLineCell("1 x Produit " + i));
				}
				Stage stage = new Stage();
				stage.setScene(new Scene(list, 200, 300));
				stage.show();
				list.layout();

				VirtualFlow<CustomBasketListdetailOrder> flow = (VirtualFlow<CustomBasketListdetailOrder>) list.lookup(".virtual-flow");
				CustomBasketListdetailOrder cell = flow.getFirstVisibleCell();
				assertEquals(0, cell.getIndex());
				assertEquals(list.getItems().get(0), cell.getGraphic());
				assertEquals(list.getItems().get(3), flow.getCell(3).getGraphic());

				// Pressing at y 250 and dragging to y 50 moves the pointer 200 pixels up, which
				// must bring later rows into view.
				Event.fireEvent(cell, mouse(MouseEvent.MOUSE_PRESSED, 250));
				Event.fireEvent(cell, mouse(MouseEvent.MOUSE_DRAGGED, 50));
				list.layout();
				assertTrue(flow.getFirstVisibleCell().getIndex() > 0);

				// Index 40 is past the 30 items, so the cell becomes empty and drops its graphic.
				cell.updateIndex(40);
				assertNull(cell.getGraphic());
				stage.close();
				done.complete(null);
			} catch (Throwable failure) {
				done.completeExceptionally(failure);
			}
		});
		done.get(20, TimeUnit.SECONDS);
	}
}
