package com.telvozo.beans;

/**
 * Une commande en ligne en attente.
 */
public class OrderOnLine {
}
