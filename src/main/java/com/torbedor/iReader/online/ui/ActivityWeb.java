package com.torbedor.iReader.online.ui;

/**
 * A plain web page opened from the reader (account safety, links of pages): the same screen as
 * {@link ActivityOnline}, started for request 24576.
 */
public class ActivityWeb extends ActivityOnline {
}
