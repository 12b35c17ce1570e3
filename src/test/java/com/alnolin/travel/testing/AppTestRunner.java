package com.alnolin.travel.testing;

import com.alnolin.travel.testing.server.TestServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that keeps the stand-in server (and its holder) outside the sandboxes, so one server serves every test class. */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		TestServer.SERVER.url(); // the setting is in place before any app class reads it
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("stubserver.").doNotAcquirePackage("com.alnolin.travel.testing.server.").build();
	}
}
