/*
 * Turns a list of text records into a TicketInfo. Each record is a space-separated line whose
 * first letter picks its kind: N for order numbers, T for service type, L for a product line, and
 * I, O and P for ingredients, options and composite items. I, O and P records attach to the line
 * opened by the most recent L. Each line is priced and added to the ticket when the next L arrives
 * or the input ends. Callers use create, then build, then toTicketInfo.
 */
package com.telvozo.pos.ticket;

import com.telvozo.dao.DataLogicProduct;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.util.LogToFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TicketInfoBuilder {

  private TicketInfo m_ticketInfo;
  private AppView m_appView;
      
  private DataLogicProduct m_DataLogicProduct;
  private DataLogicSales dlSales;
  
  
  private TicketInfoBuilder(AppView appView,DataLogicSales dl_Sales) {
	this.m_appView=appView;
	this.dlSales=dl_Sales;
	// The product DAO comes from the view by a class-name key. A wrong bean type would throw
	// ClassCastException during create.
	m_DataLogicProduct=(DataLogicProduct) m_appView.getBean("com.telvozo.dao.DataLogicProduct");
	m_ticketInfo=new TicketInfo();
  }
  
  public static TicketInfoBuilder create(AppView appView,DataLogicSales dl_Sales){
	  return  new TicketInfoBuilder(appView,dl_Sales);
  }
  
  /**
   * Adds each option's stored total and each composite item's sell price to the unit price,
   * without multiplying by quantity. Example: 8.0 plus an option of 1.5 plus an item of 2.0 gives
   * 11.5.
   */
  private double getLinePrice(TicketLineInfo line) {
	double price=line.getPrice();
	
	 for (OptionItemOrder optionItemOrder: line.getListSupplements()) {
		price+=optionItemOrder.getPrice();
	}
	    
	 for (ProductTicket item : line.getListProducts()) {
		price+=item.getPriceProduct();
	}
	 return price;
   
  }
  
  public TicketInfoBuilder build(List<String> inputs){
	  
	// Holds the line being filled. It is null before the first L, and after an L whose product or
	// tax lookup failed; I, O and P records are then dropped.
	TicketLineInfo last_line = null; 
	for (Iterator iterator = inputs.iterator(); iterator.hasNext();) {
		
		String next = (String) iterator.next();
		
		String[] parts;
		
		if ( next.startsWith("N")){
	    	parts = next.split(" ");
	    	// N records are not inside a try, so a missing token or a non-numeric number
	    	// propagates out of build.
	    	m_ticketInfo.setNumero_order(new Integer(parts[1].trim()));
	    	m_ticketInfo.setNum_order_borne(parts[2].trim());
	      }
		
		if ( next.startsWith("T")){
	    	parts = next.split(" ");
	    	// Only the token "1" picks the first label; any other value picks the second.
	    	if (parts[1].equals("1")){
	    		m_ticketInfo.setType("A Emporter");
	    	}else
	    		m_ticketInfo.setType("Sur Place");
	      }
		
		if ( next.startsWith("L")){
	    	try{
	    		
	    		// The previous line is flushed before the new record is parsed, so it is kept even
	    		// if this L fails.
	    		if (last_line!=null){
	    			last_line.setPrice(getLinePrice(last_line));
	    			m_ticketInfo.getLines().add(last_line);
	    			last_line=null;
		  	    }
	    		parts = next.split(" ");
	  	      	// Format: "L <product id> <quantity>"; the quantity is parsed as a double.
	  	      	ProductInfoExt pInfo= m_DataLogicProduct.getProductInfo(Integer.parseInt(parts[1]));
	  	      if(pInfo!=null) {
	  	      // A null tax makes tax.getRate throw. The catch below then leaves last_line null.
	  	      TaxInfo tax = dlSales.getTaxById(pInfo.getTaxCategoryID());
		        last_line= new TicketLineInfo(
					pInfo, 
					new Double(parts[2]).doubleValue(),
					pInfo.getPriceSell(),tax, 
					new ArrayList(), 
					new ArrayList(), 
					Boolean.valueOf(pInfo.isMenu()), 
					Double.valueOf(tax.getRate()),
					new ArrayList(),
					null,
					null,0.0,null,false,null,null,null);
		    }
	    	}catch (Exception e) {
	    	// Errors are logged and the record is skipped, so the loop continues with the next
	    	// input.
	    	LogToFile.log("sever", e.getMessage(), e);
	  	     }
		      
	      }      
	
		
		if ( next.startsWith("I")){
	    	try{
	    		parts = next.split(" ");
			    // Format: "I <supplement id>". Ingredients carry no price, so they do not change
			    // getLinePrice.
			    SupplementItemInfo ingredientItem = m_DataLogicProduct.getSuppelementById(Integer.parseInt(parts[1]));
			     if (ingredientItem!=null) {
			          ItemOrderInfo ingredient = new ItemOrderInfo(-1,
			        		  -1, 
			        		  ingredientItem.getiD(), 
			        		  ingredientItem.getName(), 
			        		  null, 
			        		  null,
			        		  -1);
			       
				       if (last_line!=null){
				    	   if (last_line.getListIngredients()==null){
				    		   last_line.setListIngredients(new ArrayList<ItemOrderInfo>());
				    	   }
				    	   last_line.getListIngredients().add(ingredient);
				       }
					  	      
			      }   
	    	}catch (Exception e) {
	    	LogToFile.log("sever", e.getMessage(), e);
	  	     }
		      
	      }
		
		
		if ( next.startsWith("O") ){
	    	// get Option Item //
	    	try{
			     parts = next.split(" ");
		    	 int id_option=Integer.parseInt(parts[1]);
			     SupplementItemInfo optionItem = m_DataLogicProduct.getSuppelementById(id_option);
			     if (optionItem!=null) {
			    	 int number_option = new Integer(parts[2]);
			    	 int number_free = new Integer(parts[3]);
			    	 
			    	 // Without the option's group, the option is silently dropped.
			    	 SupplementProduct  gOption= m_DataLogicProduct.getSupplementByID(optionItem.getId_supplement());
			    	 
			    	 if (last_line!=null && gOption!=null){
			    		 // Only units beyond the free count are charged. Example: 3 ordered, 1
			    		 // free, 0.50 each gives 1.00. If the free count exceeds the ordered
			    		 // count, the result is negative.
			    		 double price_option=(number_option-number_free)*optionItem.getPrice();
			    		 OptionItemOrder option = new OptionItemOrder(-1,  
			    				 	-1, 
			    				 	optionItem.getiD(), 
			    				 	optionItem.getName(), 
			    				 	null, null, 
				    		 		number_option,
				    		 		gOption.getIsBold(), 
				    		 		Double.valueOf(price_option),
				    		 		-1, number_free,  gOption.isSeparate(),false,null,gOption.getiD(),null);
			    		 
				    		if (last_line.getListSupplements()==null){
					    		last_line.setListSupplements(new ArrayList<OptionItemOrder>());
					    	}
				  		   last_line.getListSupplements().add(option);
			    	 }
			        }
	    	}catch (Exception e) {
	    	LogToFile.log("sever", e.getMessage(), e);
	  	     }
		}
		
		
	//Products composites// 
		if ( next.startsWith("P") ){
	    	// get Item //
	    	try{
			     parts = next.split(" ");
		    	 // Format: "P <carte id> <product id> <quantity>".
		    	 int idCarte=Integer.parseInt(parts[1]);
		    	 int idProduct=Integer.parseInt(parts[2]);
		    	 int quantity=new Integer(parts[3]);
			     ProductInfoExt item = m_DataLogicProduct.getProductPlatById(idCarte,idProduct);
			     if(last_line!=null){
			    	 if(item!=null){
			    		 CarteInfo carte=m_DataLogicProduct.getCarteById(idCarte);
				    	 if (carte!=null){
				    		 ProductTicket product = new ProductTicket(carte.getId(),
				    				 								   carte.getName(), 
				    				 	                               item.getID(),
				    				 	                               item.getName(),
				    				 	                               quantity,  
				    				 	                               item.getPriceSell(), 
				    				 	                               item.getPrinterID(),1,
				    				 	                               item.getPrinterLabel());
				    		 if(last_line.getListProducts()==null){
				    			 last_line.setListProducts(new ArrayList<ProductTicket>());
				    		 }
			    		   last_line.getListProducts().add(product);
				    	 }  
			    	 }
			      }
	    	}catch (Exception e) {
	    	LogToFile.log("sever", e.getMessage(), e);
	  	     }
		}
    }
	     
	// Flushes the last open line, which no following L record could add.
	if (last_line!=null){
		last_line.setPrice(getLinePrice(last_line));
		m_ticketInfo.getLines().add(last_line);
	  }
	return this;
  }
  
  /**
   * Returns the builder's single instance, so calling build again appends more lines to this same
   * ticket.
   */
  public TicketInfo toTicketInfo(){
	  return m_ticketInfo;
  }
  
}
