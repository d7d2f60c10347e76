package com.telvozo.pos.ticket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telvozo.dao.DataLogicSales;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.util.AppVarUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TicketInfoBuilderTest {

	private static AppView app;

	@BeforeAll
	static void catalog() throws Exception {
		Session session = new Session();
		// MERGE with KEY inserts or updates by id, so the seed can run again on a database that
		// already holds these rows.
		session.exec("MERGE INTO TAXES (ID, NAME, RATE) KEY (ID) VALUES (1, 'TVA 10', 0.1)");
		session.exec("MERGE INTO PRODUCTS (ID, NAME, PRICESELL, TAXCAT, MENU) KEY (ID) VALUES (1, 'Burger', 5.0, 1, FALSE)");
		session.exec("MERGE INTO PRODUCTS (ID, NAME, PRICESELL, TAXCAT, MENU) KEY (ID) VALUES (2, 'Menu Midi', 10.0, 1, TRUE)");
		session.exec("MERGE INTO PRODUCTS (ID, NAME, PRICESELL, TAXCAT, MENU, PRINTER, PRINTER_LABEL) KEY (ID)"
				+ " VALUES (3, 'Frites', 2.5, 1, FALSE, 'P1', 'Cuisine')");
		session.exec("MERGE INTO SUPPLEMENTS (ID, NAME, IS_BOLD, SEPARATE) KEY (ID) VALUES (7, 'Sauces', TRUE, TRUE)");
		session.exec("MERGE INTO SUPPLEMENT_ITEMS (ID, NAME, PRICE, ID_SUPPLEMENT) KEY (ID) VALUES (10, 'Cheddar', 1.5, 7)");
		session.exec("MERGE INTO SUPPLEMENT_ITEMS (ID, NAME, PRICE, ID_SUPPLEMENT) KEY (ID) VALUES (11, 'Oignons', 0, 7)");
		session.exec("MERGE INTO CARTES (ID, NAME) KEY (ID) VALUES (5, 'Accompagnements')");
		session.exec("MERGE INTO CARTE_PRODUCTS (CARTE, PRODUCT, PRICE) KEY (CARTE, PRODUCT) VALUES (5, 3, 1.0)");
		app = new JRootApp();
	}

	private static TicketInfo build(String... lines) {
		DataLogicSales dlSales = (DataLogicSales) app.getBean("com.telvozo.dao.DataLogicSales");
		return TicketInfoBuilder.create(app, dlSales).build(Arrays.asList(lines)).toTicketInfo();
	}

	@Test
	void kioskOrderBecomesATicketWithOptionsIngredientsAndMenuDishes() {
		// From these lines the test expects order 12 from kiosk B34, two Burgers carrying
		// supplement item 10 as an option and item 11 as an ingredient, then a menu line holding
		// product 3 from carte 5.
		TicketInfo ticket = build("N 12 B34", "T 1", "L 1 2", "O 10 3 1", "I 11", "L 2 1", "P 5 3 1");
		assertEquals(12, ticket.getNumero_order());
		assertEquals("B34", ticket.getNum_order_borne());
		assertEquals("A Emporter", ticket.getType());
		assertEquals(2, ticket.getLines().size());

		TicketLineInfo burger = ticket.getLines().get(0);
		assertEquals("Burger", burger.getNameProduct());
		assertEquals(2.0, burger.getMultiply());
		assertEquals(0.1, burger.getTaxInfo().getRate());
		OptionItemOrder cheddar = burger.getListSupplements().get(0);
		assertEquals("Cheddar", cheddar.getNameSupplement());
		assertEquals(1, cheddar.getNumber_free());
		assertEquals(3.0, cheddar.getPrice());
		assertEquals(7, cheddar.getId_groupe_option());
		assertTrue(cheddar.isSeparate());
		assertEquals("Oignons", burger.getListIngredients().get(0).getNameSupplement());
		// 8.0 equals the Burger's 5.0 plus the option's 3.0; the ingredient, priced at 0, adds
		// nothing.
		assertEquals(8.0, burger.getPrice());

		TicketLineInfo menu = ticket.getLines().get(1);
		assertEquals(3, menu.getListProducts().get(0).getIdProduct());
		// 11.0 equals the menu's 10.0 plus the 1.0 that CARTE_PRODUCTS gives product 3 in carte 5,
		// not the 2.5 of the product itself.
		assertEquals(11.0, menu.getPrice());
		// Type 2 gives the other label.
		assertEquals("Sur Place", build("T 2").getType());
	}

	@Test
	void kioskTicketIsExportedAndItsLinesSerialized() throws Exception {
		TicketInfo ticket = build("N 12 B34", "T 1", "L 1 2", "O 10 3 1", "I 11", "L 2 1", "P 5 3 1");
		// The ticket has no id and no date, so the row starts with null and leaves the date field
		// empty.
		assertTrue(ticket.toString().startsWith("null,12,B34,A Emporter,,"));
		ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
		for (TicketLineInfo line : ticket.getLines()) {
			// This passes only if every line, with everything it holds, is serializable; otherwise
			// writeObject throws NotSerializableException.
			out.writeObject(line);
		}
	}

	@Test
	void unknownProductDropsItsLineAndItsItemsUntilTheNextProduct() {
		TicketInfo ticket = build("L 999 1", "O 10 1 0", "I 11", "P 5 3 1", "L 1 1", "I 11");
		assertEquals(1, ticket.getLines().size());
		TicketLineInfo burger = ticket.getLines().get(0);
		assertEquals(1, burger.getID());
		assertTrue(burger.getListSupplements().isEmpty());
		assertEquals(1, burger.getListIngredients().size());
		// 5.0 is the plain Burger price, since the zero-priced ingredient adds nothing.
		assertEquals(5.0, burger.getPrice());
	}

	@Test
	void pricesAndQuantitiesArePrintedThroughTheFormats() {
		// A zero price prints as an empty string.
		assertEquals("", AppVarUtils.printPrice(0));
		// Checking only the digits passes whatever decimal separator the locale uses.
		assertTrue(AppVarUtils.printPrice(2.5).contains("50"));
		assertEquals("2", AppVarUtils.printMultiply(2.0));
		// 1.5 prints as three characters: digit, separator, digit.
		assertEquals(3, AppVarUtils.printMultiply(1.5).length());
		OptionItemOrder option = new OptionItemOrder(-1, -1, 10, "Cheddar", null, null, 1, 0.0);
		// An option priced 0.0 prints nothing; once it has a price, it prints the way AppVarUtils
		// does.
		assertEquals("", option.printPrice());
		option.setPrice(1.5);
		assertEquals(AppVarUtils.printPrice(1.5), option.printPrice());
	}

	@Test
	void supplementItemComesBackFromItsCsvLineWithManySize() {
		SupplementItemInfo item = new SupplementItemInfo(10, "Cheddar", 1.5, 0, 0, 0, 0, 0, 7, true, "img/cheddar.png", 0, 0, 0, null, false, 3, false);
		// The round trip through getSupplementItemsAsString and the String constructor must keep
		// the many_size flag, the id, the order and the image path.
		SupplementItemInfo read = new SupplementItemInfo(item.getSupplementItemsAsString());
		assertTrue(read.isMany_size());
		assertEquals(10, read.getImportedID());
		assertEquals(3, read.getOrderItem());
		assertEquals("img/cheddar.png", read.getPath());
	}
}
