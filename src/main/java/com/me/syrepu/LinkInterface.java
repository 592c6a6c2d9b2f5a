package com.me.syrepu;

/**
 * The platform's links: a web address and the purchase of the full game.
 */
public interface LinkInterface {
	public void openURL(String url);

	/**
	 * Starts buying the full game; nothing reports the outcome back to the caller.
	 */
	public void openPurchase();
}
