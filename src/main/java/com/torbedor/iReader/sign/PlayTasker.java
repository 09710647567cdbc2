package com.torbedor.iReader.sign;

import java.io.Serializable;

/**
 * Something the listening player can be handed to play: the address of its audio.
 */
public class PlayTasker implements Serializable {

	/** The audio address to play. */
	public String mUrl;
}
