/*
 * Holds one fixed drawable id constant, and the private constructor blocks instances.
 */
package com.calvonia.adplugincore;

public final class R$drawable {
	public final static int ic_launcher = 0x7f0600a7;

	private R$drawable() {
	}
}
