package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Facebook SDK's profile picture, a sign-in service that cannot be reached here:
 * it keeps the profile id it is given and shows a plain grey square in place of the picture.
 */
public class ProfilePictureView extends View {
	private String profileId;

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The SDK's view shows the picture; here only grey.
		setBackgroundColor(Color.GRAY);
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public String getProfileId() {
		return profileId;
	}
}
