package com.me.syrepu;

/**
 * The platform's Facebook side, handed to SyrepuMain by the launcher.
 */
public interface FbInterface {
	/**
	 * Receives the score already turned into text; a negative score such as -25 can be shared.
	 */
	public void shareScore(String score);
}
