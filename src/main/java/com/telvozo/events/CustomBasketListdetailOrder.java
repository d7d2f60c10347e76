/*
 * Shows each OnLineCell node directly as the cell's graphic and turns mouse drags on a cell into
 * vertical scroll events. The press handler stores the scene Y that each drag step measures from
 * and then replaces, so each fired delta covers only the latest movement.
 */
package com.telvozo.events;

import com.telvozo.components.OnLineCell;

import javafx.event.EventHandler;
import javafx.event.EventTarget;
import javafx.scene.control.ListCell;
import javafx.scene.input.MouseEvent;

public class CustomBasketListdetailOrder extends ListCell<OnLineCell> {


	 private double lastYposition = 0;
	 
	 
	@SuppressWarnings("unchecked")
	public CustomBasketListdetailOrder() {
		super();
		
		setOnMousePressed(new EventHandler<MouseEvent>() {
			 @Override public void handle(MouseEvent event) {
				 lastYposition = event.getSceneY();
				 if (isEmpty()) {
					    event.consume();
					  }
			 }
		});
		
		// turn a vertical mouse drag into a scroll of the list
		
		setOnMouseDragged(new EventHandler<MouseEvent>() {
			 @Override public void handle(MouseEvent event) {				 
				 
				 double newYposition = event.getSceneY();
				 // For example, a move from scene Y 120 to 112 gives -8; the int cast drops any
				 // fraction, so 2.7 becomes 2 and -0.4 becomes 0.
				 double diff = newYposition - lastYposition;
				 lastYposition = newYposition;
				 
				 
				 CustomBasketScrollEvent cse = new CustomBasketScrollEvent();
				 cse.fireVerticalScroll((int) diff,  CustomBasketListdetailOrder.this,  (EventTarget) event.getSource());
				
			 }
		});
	}
	
	
	@Override
    protected void updateItem(OnLineCell item, boolean empty) {
       super.updateItem(item, empty);
       
          System.out.println("updateItem "+item+" : "+empty);
          if (item !=  null && !empty) {
              setGraphic(item);
          }

          // Clearing on empty stops a reused cell from still showing the node of the item it held
          // before.
          if (empty) {
              setGraphic(null);
          }
    	
    	
    }
}
