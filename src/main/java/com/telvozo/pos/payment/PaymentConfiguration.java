package com.telvozo.pos.payment;

/**
 * Configuration d'un moyen de paiement.
 */
public interface PaymentConfiguration {
}
