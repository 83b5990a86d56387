/*
 * Runs the first CloudServiceProvider found by ServiceLoader against the local ApiServer stub and
 * checks what it reports before and after the stub starts.
 */
package com.renmeno.kube.jeus.provider;

import static org.junit.Assert.*;

import com.renmeno.jeus.spi.cloud.CloudServiceProvider;

import java.util.ServiceLoader;
import java.util.TreeMap;

import kube.ApiServer;
import org.junit.Test;

public class KubeProviderTest {
	@Test
	public void reportsRunningPodsOfTheNamespace() throws Exception {
		CloudServiceProvider provider = ServiceLoader.load(CloudServiceProvider.class).iterator().next();
		assertTrue(provider.getWasServerInfos().isEmpty());
		ApiServer.start(Integer.parseInt(System.getenv("KUBERNETES_SERVICE_PORT")), "stubs/pods");
		// Copying into a TreeMap sorts the keys, so the expected string does not depend on the
		// provider's map order.
		assertEquals("{web-1=10.1.1.1, web-2=10.1.2.1}", new TreeMap<>(provider.getWasServerInfos()).toString());
		assertEquals("10.1.2.1", provider.getWasServerAddress("web-2").toString());
		// A server name with no pod gives null.
		assertNull(provider.getWasServerAddress("web-3"));
		assertEquals("{web-1=10.0.0.1, web-2=10.0.0.2}", new TreeMap<>(provider.getWasNodeInfos()).toString());
	}
}
