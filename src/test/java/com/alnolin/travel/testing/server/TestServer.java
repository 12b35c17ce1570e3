package com.alnolin.travel.testing.server;

import stubserver.StubServer;

/** The one stand-in server of the test run; the app reaches it through the travel.server setting. */
public final class TestServer {
	public static final StubServer SERVER = StubServer.start(0);

	static {
		System.setProperty("travel.server", SERVER.url());
	}

	private TestServer() {
	}
}
