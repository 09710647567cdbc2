package com.torbedor.iReader.sign;

import java.io.Serializable;

/**
 * What a sign-in calendar day shares, as the store sends it; the calendar keeps it with the day and
 * reads nothing from it itself.
 */
public class ShareInfo implements Serializable {
}
