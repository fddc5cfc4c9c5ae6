package com.ms.yles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evrador.utils.LuaNativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// In a class of its own: surefire gives each test class a fresh JVM, so no sync has run yet.
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

	@Test
	public void deviceIdIsEmptyUntilSyncedThenKept() {
		assertEquals("", LuaNativeHelper.getOpenUDID());
		Robolectric.buildActivity(Yles.class).setup();
		String id = LuaNativeHelper.getOpenUDID();
		assertFalse(id.isEmpty());
		Robolectric.buildActivity(Yles.class).setup();
		assertEquals(id, LuaNativeHelper.getOpenUDID());
	}
}
