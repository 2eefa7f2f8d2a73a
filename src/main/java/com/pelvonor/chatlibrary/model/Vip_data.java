package com.pelvonor.chatlibrary.model;

/**
 * A room chat sender's VIP data ("vip_data" of the message user). The room rows only carry it.
 */
public class Vip_data {
}
