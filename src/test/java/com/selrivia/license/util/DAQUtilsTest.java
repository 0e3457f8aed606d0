/*
 * Checks that DAQUtils.getDAQ returns a non-empty string, and the same string on two calls in a
 * row.
 */
package com.selrivia.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class DAQUtilsTest {

	@Test
	void theMachineFieldsAreTheSameOnEveryCall() {
		String daq = DAQUtils.getDAQ();

		assertFalse(daq.isEmpty());
		assertEquals(daq, DAQUtils.getDAQ());
	}
}
