/*
 * Points the API client's base URL at a local port where nothing answers and expects createUser to
 * fail with an HttpException saying "No Signal". The static base URL is restored in finally so
 * later tests in the same run keep the server's address.
 */
package com.bridefen.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bridefen.android.error.HttpException;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A server that can't be reached is "No Signal", which every caller maps to its code 1. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	@Test
	public void unreachableServerIsNoSignal() throws Exception {
		AppTestSupport.server();
		ApiClient api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
		String url = ApiClient.baseUrl;
		try {
			ApiClient.baseUrl = "http://127.0.0.1:9/api";
			api.createUser();
			fail("no exception");
		} catch (HttpException e) {
			assertEquals("No Signal", e.getMessage());
		} finally {
			ApiClient.baseUrl = url;
		}
	}
}
