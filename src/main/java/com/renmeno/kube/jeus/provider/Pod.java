/*
 * Holds the name, pod IP and host IP that Client reads from each running pod; toString returns
 * only the name, so logged pod lists show names.
 */
package com.renmeno.kube.jeus.provider;

public class Pod {
	private final String name;
	private final String podIp;
	private final String hostIp;

	public Pod(String name, String podIp, String hostIp) {
		this.name = name;
		this.podIp = podIp;
		this.hostIp = hostIp;
	}

	public String getName() {
		return name;
	}

	public String getPodIp() {
		return podIp;
	}

	public String getHostIp() {
		return hostIp;
	}

	@Override
	public String toString() {
		return name;
	}
}
