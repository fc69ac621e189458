package com.pridezo.club;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Resources keep the ids the first commit's R gives them, as the app reads them. */
	@Test
	public void pinnedIdsKeepTheFirstCommitValues() {
		// The app reads this string by the literal id as well as through R, so a regenerated R
		// that moves app_name breaks that lookup; the second assert checks both routes give the
		// same text.
		assertEquals(2131165184, R.string.app_name);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
				RuntimeEnvironment.getApplication().getResources().getString(2131165184));
	}
}
