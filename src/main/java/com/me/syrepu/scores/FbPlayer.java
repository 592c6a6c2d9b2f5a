package com.me.syrepu.scores;

/**
 * One row of the scores list; id is the player's Facebook profile id.
 */
public class FbPlayer {
	/**
	 * Shown as the row's profile picture id, kept exactly as given.
	 */
	private String id;
	private String name;
	private int score;
	private int rank;

	/**
	 * Rank is stored as given; nothing here checks it against score order.
	 */
	public FbPlayer(String id, String name, int score, int rank) {
		this.id = id;
		this.name = name;
		this.score = score;
		this.rank = rank;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public int getRank() {
		return rank;
	}
}
