/*
 * Robolectric runs the Android adapter on the JVM. Each of the two rows built from FbPlayer
 * entries is checked for its name, score text, rank text and the profile id given to its picture
 * view. The picture view here keeps its id, so getProfileId can be compared.
 */
package com.me.syrepu.scores;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;
import com.me.syrepu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TheAdapterTest {

	@Test
	public void eachRowShowsItsPlayer() {
		TheAdapter adapter = new TheAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
				new FbPlayer("1001", "Ann", 340, 1), new FbPlayer("1002", "Bob", 120, 2)));
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
		// Each row lists the name, score text, rank text and profile id, in the order of the view
		// ids checked below.
		String[][] expected = { { "Ann", "Score : 340", "Rank 1", "1001" }, { "Bob", "Score : 120", "Rank 2", "1002" } };
		for (int position = 0; position < expected.length; position++) {
			// Passing null as the old row asks for a new row for each position rather than a
			// reused one.
			View row = adapter.getView(position, null, parent);
			assertEquals(expected[position][0], ((TextView) row.findViewById(R.id.label)).getText().toString());
			assertEquals(expected[position][1], ((TextView) row.findViewById(R.id.value)).getText().toString());
			assertEquals(expected[position][2], ((TextView) row.findViewById(R.id.value2)).getText().toString());
			assertEquals(expected[position][3],
					((ProfilePictureView) row.findViewById(R.id.selection_profile_pic)).getProfileId());
		}
	}
}
