// Stand-in for the application server's cloud SPI.
package com.renmeno.jeus.spi.cloud;

import java.util.Map;

import jeus.util.HostInfo;

public interface CloudServiceProvider {
	void start();

	void stop();

	Map<String, HostInfo> getWasServerInfos();

	HostInfo getWasServerAddress(String serverName);

	Map<String, String> getWasNodeInfos();

	void notifyReady();
}
