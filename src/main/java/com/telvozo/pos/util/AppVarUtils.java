/*
 * Holds the point-of-sale client's shared constants and static state: view and stylesheet resource
 * paths, configuration key names and values, local file locations, web sync endpoints, and the
 * maps for queued documents and online orders. Creating an instance fills the static
 * propertiesDescription map, which maps each configuration key to a French label, so that map
 * stays empty until the constructor has run at least once. The static helpers format prices and
 * quantities through the shared Formats instances and read the screen size from the AWT toolkit.
 */
package com.telvozo.pos.util;

import com.telvozo.beans.OrderOnLine;
import com.telvozo.format.Formats;
import com.telvozo.pos.printer.QueuedDoc;
import com.telvozo.pos.ticket.TicketInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppVarUtils {
	public final static String FX_VIEW_CUSTOMERS = "/fxml/customers.fxml";
	public final static String FX_VIEW_CHECKLIST_CONTROLE = "/fxml/checklist.fxml";
	public final static String FX_VIEW_SEARCH_CUSTOMERS = "/fxml/search_customer.fxml";
	public final static String FX_VIEW_DETAILORDER = "/fxml/detail_order.fxml";

	/**
	 * Prefix for the template views below, so each of those paths is built by plain string
	 * concatenation; for example, FX_VIEW_BORNE resolves to "/fx/templates/borne/first_page.fxml".
	 */
	private static final String FX_DIRECTORY_TEMPLATE = "/fx/templates";

	public final static String FX_STYLESHEET_BOOTSTRAP3 = "/styles/bootstrap3.css";
	public final static String FX_STYLESHEET_DEFAULT = "/styles/styles.css";
	public final static String FX_STYLESHEET_HELPERS = "/styles/helpers.css";
	public final static String FX_STYLESHEET_APP = "/styles/app.css";
	public final static String FIRST_PART = "/locales/styles/myPrinterTest.ts";
	public final static String PBLC_KEY = "/locales/styles/pubkey.txt";
	/**
	 * The borne, tabletto, displayKitchen, stats and loader views all sit under the template
	 * prefix, while the customers, checklist, caisse and stock views use paths under "/fxml"
	 * directly.
	 */
	public final static String FX_VIEW_BORNE = FX_DIRECTORY_TEMPLATE + "/borne/first_page.fxml";
	public final static String FX_VIEW_TABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_caisse.fxml";
	public final static String FX_VIEW_LOGINTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/loginTabletto.fxml";
	public final static String FX_VIEW_MAIN_KITCHEN = FX_DIRECTORY_TEMPLATE + "/displayKitchen/main.fxml";
	public final static String FX_VIEW_MAINTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/main_tabletto.fxml";
	public final static String FX_VIEW_OPTIONTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_options.fxml";
	public final static String FX_VIEW_SIZETABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_size.fxml";
	public final static String FX_VIEW_SEPARETABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_paymentSepare.fxml";
	public final static String FX_VIEW_CANCELTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_cancel.fxml";
	public final static String FX_VIEW_DISCOUNTTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_discount.fxml";
	public final static String FX_VIEW_PRINTTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_print.fxml";
	public final static String FX_VIEW_PAYMENTTABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_payment.fxml";
	public final static String FX_VIEW_TABLETABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_table.fxml";
	public final static String FX_VIEW_SUIVITABLETTO = FX_DIRECTORY_TEMPLATE + "/tabletto/view_suiviOrder.fxml";

	public final static String FX_VIEW_BORNE_TYPEORDER = FX_DIRECTORY_TEMPLATE + "/borne/typeOrder_page.fxml";

	public final static String FX_VIEW_BORNE_CATALOG = FX_DIRECTORY_TEMPLATE + "/borne/catalog_page.fxml";

	public final static String FX_VIEW_BORNE_PAYMENT = FX_DIRECTORY_TEMPLATE + "/borne/typePayment_page.fxml";

	public final static String FX_VIEW_BORNE_CANCEL = FX_DIRECTORY_TEMPLATE + "/borne/cancelOrder_page.fxml";

	public final static String FX_VIEW_BORNE_SUMMARY = FX_DIRECTORY_TEMPLATE + "/borne/summary_page.fxml";

	public final static String FX_VIEW_BORNE_PAYMENT_CB = FX_DIRECTORY_TEMPLATE + "/borne/payment_cb.fxml";

	public final static String FX_VIEW_BORNE_PAYMENT_MESSAGE_CB = FX_DIRECTORY_TEMPLATE
			+ "/borne/payment_message_cb.fxml";

	public final static String FX_VIEW_BORNE_PAYMENT_MESSAGE_COMPTOIR = FX_DIRECTORY_TEMPLATE
			+ "/borne/payment_message_comptoir.fxml";

	/**
	 * Not built from FX_DIRECTORY_TEMPLATE, so moving the template directory does not change this
	 * path.
	 */
	public final static String FX_VIEW_CAISSE = "/fxml/sample.fxml";
	
	public final static String FX_VIEW_STOCK = "/fxml/stock.fxml";
	public final static String FX_VIEW_STATS = FX_DIRECTORY_TEMPLATE + "/stats/index.fxml";
	public final static String FX_VIEW_STATS_RETAIL_SALES = FX_DIRECTORY_TEMPLATE + "/stats/retail_sales.fxml";
	public final static String FX_VIEW_MODAL_LOADER = FX_DIRECTORY_TEMPLATE + "/loader/popup_loader.fxml";

	public final static Color COLOR_PURPLE = new Color(102, 51, 153);
	public final static Color COLOR_PURPLE_LIGHT = new Color(102, 51, 153);
	/**
	 * Literal values that a configuration entry compares against, such as the value of the key
	 * held in CONFIG_STATS_ONLINE.
	 */
	public final static String CONFIG_FILE_VALUE_YES = "yes";
	public final static String CONFIG_FILE_VALUE_NO = "no";

	/**
	 * Same text as the "stats.online" key that the constructor describes in propertiesDescription.
	 */
	public final static String CONFIG_STATS_ONLINE = "stats.online";

	/**
	 * These three maps have no initializer, so they are null until they are assigned; reading them
	 * before that throws NullPointerException.
	 */
	public static Map<String, QueuedDoc> QUEUE;
	public static Map<String, TicketInfo> ERRONEOUS_TICKETS_DK;
	public static Map<String, OrderOnLine> QUEUED_ONLINE_ORDERS;
	/**
	 * Unlike the maps above, this one starts as an empty, unsynchronized HashMap, so it can be
	 * read at once but is not safe for unsynchronized use from several threads.
	 */
	public static Map<String, OrderOnLine> QUEUED_ONLINE_ORDERS_TODAY = new HashMap<>();
	/**
	 * Starts at 0 and false by Java defaults; nothing in this class keeps the count equal to the
	 * size of any queued-orders map.
	 */
	public static int QUEUED_ONLINE_ORDERS_COUNT;
	public static boolean IS_QUEUED_ONLINE_ORDERS_SHOWED = false;
	/**
	 * Resolved once, when the class loads, from the user.home system property and the platform
	 * separator; with a home of /home/pos on Linux this gives
	 * /home/pos/procaisse-properties/archive. The field is not final, so it can be reassigned at
	 * run time.
	 */
	public static String archivDirectoryString = System.getProperty("user.home") + File.separator
			+ "procaisse-properties" + File.separator + "archive";
	/**
	 * Same parent directory as the archive path, ending in the procaisse.properties file, and
	 * likewise fixed when the class loads.
	 */
	public static String PROCAISSE_PROPERTIES_ENCRYPTED = System.getProperty("user.home") + File.separator
			+ "procaisse-properties" + File.separator + "procaisse.properties";
	/**
	 * A compile-time constant, so any branch that tests it with false is decided during
	 * compilation.
	 */
	public static final boolean SHOW_CLOSE_BUTTONS = false;
	// web sync
	public final static String URL_AUTH_WEB_SYNC = "https://sync.example/api/user/login/";
	/**
	 * These endpoint constants begin with a colon, the port 9095 and a path, and carry no scheme
	 * or host, so a host must be put in front before they can be used as a URL.
	 */
	public static final String URL_WEB_SYNC_DATA = ":9095/items/list";
	public static final String URL_WEB_SYNC_ORDERS = ":9095/items/orders";
	public static final String URL_WEB_SYNC_ORDERS_HISTORIK = ":9095/items/ordershistorik";
	public static final String URL_CHANGE_STATUS = ":9095/items/change";
	/**
	 * Only the reference is final: the map contents can change, and the HashMap is unsynchronized
	 * and empty until an AppVarUtils instance is created.
	 */
	public static final Map<String, String> propertiesDescription = new HashMap<>();
	public static final String URL_WEB_SYNC_DOWNLOAD_PRODUCT = ":9095/items/downloadProducts";
	public static final String URL_WEB_SYNC_EXIST_PRODUCT = ":9095/items/existProducts";
	public static final String URL_WEB_SYNC_DOWNLOAD_CATEGORIES = ":9095/items/downloadCategories";
	public static final String URL_WEB_SYNC_EXIST_CATEGORIES = ":9095/items/existCategories";
	public static final String URL_WEB_SYNC_DOWNLOAD_OPTIONS = ":9095/items/downloadOptions";
	public static final String URL_WEB_SYNC_EXIST_OPTIONS = ":9095/items/existOptions";
	public static final String URL_WEB_SYNC_DOWNLOAD_SUPPLEMENTS = ":9095/items/downloadSupplements";
	public static final String URL_WEB_SYNC_EXIST_SUPPLEMNTS = ":9095/items/existSupplements";

	// fills the shared descriptions of the configuration keys
	public AppVarUtils() {
		// Each put replaces any earlier value for the same key, so creating several instances
		// leaves the same entries rather than adding duplicates. A few keys, such as user.variant
		// and encaisse.rapide, use the key itself as the label.
		propertiesDescription.put("machine.hostname", "Nom de la caisse");
		propertiesDescription.put("machine.screenmode", "affichage en mode plein écran ou fenetre ");
		propertiesDescription.put("horaire.debut", "l'horraire de début de travail Journalière");
		propertiesDescription.put("horaire.fin", "l'horraire de fin de travail Journalière");
		propertiesDescription.put("order.table", "Affichage de numéro de table");
		propertiesDescription.put("order.sp", "Activation des commandes Sur Place");
		propertiesDescription.put("order.emp", "Activation des commandes A Emporter");
		propertiesDescription.put("order.bar", "Activation des commandes Bar");
		propertiesDescription.put("order.terasse", "Activation des commandes au terasse");
		propertiesDescription.put("order.happyHour", "Activation des commandes  Happy Hour");
		propertiesDescription.put("discount.sp", "pouvoire creer des Promotions sur des commandes Sur Place ");
		propertiesDescription.put("discount.emp", "pouvoire creer des Promotions sur des commandes A Emporter ");
		propertiesDescription.put("discount.lv", "pouvoire creer des Promotions sur des commandes avec livraison ");
		propertiesDescription.put("discount.bar", "pouvoire creer des Promotions sur des commandes Bar ");
		propertiesDescription.put("discount.terasse", "pouvoire creer des Promotions sur des commandes au terasse ");
		propertiesDescription.put("discount.HappyHour", "pouvoire creer des Promotions sur des commandes Happy Hour ");
		propertiesDescription.put("stats.online", "Statistiques en ligne ");
		propertiesDescription.put("user.language", "Langue de l'utilisateur de caisse");
		propertiesDescription.put("user.country", "Pays de l'utilisateur de caisse");
		propertiesDescription.put("user.variant", "user.variant");
		propertiesDescription.put("format.integer", "Format des nombres entier");
		propertiesDescription.put("format.double", "Format des nombres réels");
		propertiesDescription.put("format.currency", "Format de devise");
		propertiesDescription.put("format.percent", "Format des nombres en pourcentage");
		propertiesDescription.put("format.date", "Format des dates");
		propertiesDescription.put("format.time", "Format d'heure");
		propertiesDescription.put("format.datetime", "Format de date et heure");
		propertiesDescription.put("main.path", "Chemin du logo du point de vente");
		propertiesDescription.put("address.radius",
				"propriété définissant le rayon du cercle affichant les adresses dans les maps(autocompletion)");
		propertiesDescription.put("address.resto", "Adresse du point de vente");
		propertiesDescription.put("address.lat", "Latitude de l'adresse du point de vente");
		propertiesDescription.put("address.lon", "Longitude de l'adresse du point de vente");
		propertiesDescription.put("gestion.stock", "Activer la gestion du stock");
		propertiesDescription.put("allo.resto", "Activer les commandes en ligne AlloResto");
		propertiesDescription.put("online.enabled", "Activer les commandes en ligne Service client");
		propertiesDescription.put("color.borne", "La couleur du thème de la borne");
		propertiesDescription.put("color_light.borne", "La couleur dégradé du thème de la borne ");
		propertiesDescription.put("ip.label", "L'Adresse ip de l'imprimante des Labels dans l'ecran de suivi (DK)");
		propertiesDescription.put("mandatory.bip", "Obliger l'affectation du numéro de bipper");
		propertiesDescription.put("open.drawer",
				"Activer l'ouverture automatique du tiroire au moment de l'encaissement");
		propertiesDescription.put("mandatory.table", "Obliger l'affectation d'une table à la commande");
		propertiesDescription.put("encaisse.rapide", "encaisse.rapide");
		propertiesDescription.put("email.synthese", "Envoyer le rapport de synthèse par Email a la fermeture de caisse");
		propertiesDescription.put("ticket.rendMonnaie", "Imprimer le rendu monnaie");
		propertiesDescription.put("option.groupe", "Grouper les supplements et ingredient par groupe d'options");
		propertiesDescription.put("print.avoir", "Imprimer un ticket d'avoir après l'encaissement par ticket resto");
		propertiesDescription.put("print.avoir.unit",
				"L'unité de temps pour calculer la durée de valabilité du ticket Avoir");
		propertiesDescription.put("print.avoir.delai", "La durée de valabilité du ticket Avoir");
		propertiesDescription.put("label.autocutter", "Coupure automatique des étiquettes (Auto-cutter)");
		propertiesDescription.put("deactive.quantity", "Désactiver la quantité des articles dans le panier");
		propertiesDescription.put("deactive.plan", "Désactiver le plan table");
		propertiesDescription.put("print.ticketCuisine", "Imprimer le ticket cuisine contenant tous les produits");
		propertiesDescription.put("print.fondNoir", "Imprimer les produits en fond noire dans le ticket cuisine");
		propertiesDescription.put("payment.separe", "Activer l'encaissement séparé");
		propertiesDescription.put("image.category", "Activer l'affichage des image des catégories");
		propertiesDescription.put("display.numberOrder", "Afficher numéro de la commande dans ticket  cuisine");
		propertiesDescription.put("source.order", "Module commande en attente avancé");
		propertiesDescription.put("pending.ticket", "Imprimer le ticket au passage de commande en attente");
		propertiesDescription.put("display.nameServeur", "Afficher le nom de serveur dans ticket cuisine");
		propertiesDescription.put("scan.qr", "Activer le Scanner de QR code");
		propertiesDescription.put("mode.display", "Mode d'utilisation du logiciel");
		propertiesDescription.put("label.noteAtLabel", "Afficher les commentaires sur les étiquettes");
		propertiesDescription.put("label.printIngredient",
				"Afficher les ingredients dans les tickets de cuisine et ecrans de suivi");
		propertiesDescription.put("label.printIngredientExclus",
				"Afficher les ingredients exclus(Sans) dans les tickets de cuisine et ecrans de suivi");
		propertiesDescription.put("separate.option", "séparer l'affichage des options par unitée");
		propertiesDescription.put("payment.cash", "Activer le payement en Espèce");
		propertiesDescription.put("payment.ticketResto", "Activer le payement par Ticket Restaurant");
		propertiesDescription.put("payment.cb", "Activer le payement par Carte Blue");
		propertiesDescription.put("payment.cb.tpe", "Activer le payement par Carte Blue TPE integré");
		propertiesDescription.put("payment.cb.tpe.port", "Spécifier le port de communication du TPE");
		propertiesDescription.put("payment.free", "Activer le payement par Ticket Avoir");
		propertiesDescription.put("payment.cheque", "Activer le payement par Chèque");
		propertiesDescription.put("payment.cashDro", "Activer le payement par CashDro Automatique");
		propertiesDescription.put("payment.debit", "Activer le payement Débit");
		propertiesDescription.put("units.balance", "Activer la balance");
		propertiesDescription.put("units.balance.port", "Spécifierle port de communication de la balance");
		propertiesDescription.put("bipper.auto", "Activer l'attribution de numéro de bipper automatiquement");
		propertiesDescription.put("bipper.auto.port", "Spécifier le port de communication de bipper");
		propertiesDescription.put("rappelTicket.limited", "Limiter l'historiques des tickets affichés aux caissiers");
		propertiesDescription.put("rappelTicket.limited.count",
				"Limiter l'historiques des tickets affichés aux caissiers a un nombre d'heures");
		propertiesDescription.put("filter.number",
				"Nombre de chiffre pour commencer le filtre des clients a la livraison");
		propertiesDescription.put("product.size1", "Premiere Taille possible des produit");
		propertiesDescription.put("product.size2", "Deuxième Taille possible des produit");
		propertiesDescription.put("product.size3", "Troisième Taille possible des produit");
		propertiesDescription.put("ip.master", "Adresse Ip de la caisse Maitre");
		propertiesDescription.put("model.caisse", "Mode d'utilisation de logiciel");
		propertiesDescription.put("default.modeOrder", "Mode commande par défaut");
		propertiesDescription.put("model.label", "Model de l'imprimante d'étiquettes par défaut");
		propertiesDescription.put("message.welcome", "Le message d'accueil");
		propertiesDescription.put("machine.display", "Type de l'afficheur client");
		propertiesDescription.put("time.slide", "le temps de slide de l'afficheur client");
		propertiesDescription.put("header.restaurant", "Entete Supplementaire dans les documents comptable");
		propertiesDescription.put("footer.restaurant", "Pied Supplementaire des tickets");
		propertiesDescription.put("phone.restaurant", "Numéro de téléphone du point de vente");
		propertiesDescription.put("pic.ticket", "Le chemin du logo de point de vente");
	}

		/**
		 * Asks the default AWT toolkit for the full screen size in pixels; in a headless
		 * environment the toolkit throws HeadlessException instead of returning a value.
		 */
		public static Dimension getScreenDimension() {
			return Toolkit.getDefaultToolkit().getScreenSize();
		}

		/**
		 * A price of zero, including -0.0, gives an empty string rather than a formatted zero, so
		 * a blank cell shows where zero would be. Any other value, negative ones included, goes
		 * through the shared currency format.
		 */
		public static String printPrice(double price) {
			if (price != 0) {
				return Formats.CURRENCY.formatValue(price);
			} else {
				return "";
			}
		}

		/**
		 * Whole values use the integer format and the rest use the decimal format: 2.0 equals
		 * Math.round(2.0), so it takes the integer path, while 2.5 rounds to 3 and takes the
		 * decimal path. NaN, and values too large for a long (where Math.round clamps), never
		 * match and so take the decimal path.
		 */
		public static String printMultiply(double multiply) {
			if (multiply == Math.round(multiply)) {
				return Formats.INT.formatValue(multiply);
			} else {
				return Formats.DOUBLE.formatValue(multiply);
			}

		}
    /**
     * Built from several base64 pieces joined with embedded newline characters; the field is
     * public, static and not final, so it can be reassigned.
     */
    public static String pubkey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuUTtGIQw0JIuLIyyUhTJQzHqTajRyeKu\n"
    +"yWI5muEo7mRql6pV4NaqBgwRip+7hJsMlPE6mgPePqIwxPVfPY8EQXAOSkHCsWvTg5zk4ZsPibBH\n"
    +"JAvil04dDDkkEKBVj12p0DXWuVS1IHHcyD6WLluepdjpkAaBirImXQKgNvgZytwXzxa6y1mbqjsd\n"
    +"vCacEO4fkiS5FGqsgFWGitAWnMvm7+HOWUseej3m694m5IM594OEwq1gkMp6zyQLGMKNxxkEEwgZ\n"
    +"wVSf6RHdm8lcYWfJ68EvJWHi1gDgoDPyEhfCGT7HkaY1XreX6EsN7b9EMsrb7scKfz2Ye6eIsRyQ\n"
    +"fo9NgwIDAQAB";

}
