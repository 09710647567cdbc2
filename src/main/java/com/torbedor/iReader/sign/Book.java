package com.torbedor.iReader.sign;

import java.io.Serializable;

/**
 * The book a sign-in calendar day recommends, as the store sends it; the calendar keeps it with the
 * day and reads nothing from it itself.
 */
public class Book implements Serializable {
}
