package com.prirelio.sjcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsJobsTest extends ScreenTestSupport {

	@Test
	public void opensScreen() throws Exception {
		open("675");
		System.out.println(rows());
		assertEquals("V1.0.0", value("Version"));
	}
}
