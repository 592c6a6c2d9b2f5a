package com.me.syrepu.desktop;

import com.badlogic.gdx.Gdx;
import com.me.syrepu.FbInterface;
import com.me.syrepu.LinkInterface;

/**
 * Stand-in for Facebook sharing and the app store, which cannot be reached here: sharing logs the
 * score, links open in the desktop's browser, and a purchase never goes through.
 */
public class PlatformStandIn implements FbInterface, LinkInterface {
	@Override
	public void shareScore(String score) {
		Gdx.app.log("Share", "score " + score + " (no Facebook here)");
	}

	@Override
	public void openURL(String url) {
		Gdx.net.openURI(url);
	}

	@Override
	public void openPurchase() {
		Gdx.app.log("Purchase", "the purchase did not go through (no app store here)");
	}
}
