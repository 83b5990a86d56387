/*
 * Supplies server addresses from Kubernetes: the constructor builds a Client for the API server
 * from environment variables, and each lookup asks that client for pods matching the configured
 * namespace and labels. Nothing is cached, so every lookup fetches a fresh pod list. If init
 * fails, client stays null and lookups yield empty maps or null. The start, stop and notifyReady
 * hooks do nothing.
 */
package com.renmeno.kube.jeus.provider;

import com.renmeno.jeus.spi.cloud.CloudServiceProvider;
import org.jgroups.protocols.kubernetes.Utils;
import org.jgroups.protocols.kubernetes.stream.CertificateStreamProvider;
import org.jgroups.protocols.kubernetes.stream.TokenStreamProvider;
import org.jgroups.protocols.kubernetes.stream.StreamProvider;
import com.renmeno.message.JeusMessage_KubeSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jeus.util.HostInfo;
import jeus.util.logging.JeusLogger;

public class KubeProvider implements CloudServiceProvider {
	/**
	 * Connect and read timeouts in milliseconds, the attempt count and the pause between attempts,
	 * all handed unchanged to the Client.
	 */
	private final int connectTimeout = 5000;
	private final int readTimeout = 30000;
	private final int operationAttempts = 3;
	private final long operationSleep = 1000;

	/**
	 * Standard in-pod service account paths, used only when no client certificate variable is set.
	 */
	private String saTokenFile = "/var/run/secrets/kubernetes.io/serviceaccount/token";
	private String caCertFile = "/var/run/secrets/kubernetes.io/serviceaccount/ca.crt";
	private Client client;
	
	private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.cloudcontainer");

	public KubeProvider() {
		// A failure is logged rather than thrown, so a provider can still be created outside a
		// cluster.
		try {
			init();
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_KubeSupport._000_LEVEL)) {
				logger.log(JeusMessage_KubeSupport._000_LEVEL, JeusMessage_KubeSupport._000, e.getMessage());
			}
		}
	}	

	public void init() throws Exception {
		Map<String, String> headers = new HashMap<String, String>();

		String clientCertFile = System.getenv("KUBERNETES_CLIENT_CERTIFICATE_FILE");
		String masterProtocol = System.getenv("MASTER_PROTOCOL");
		String masterHost = System.getenv("KUBERNETES_SERVICE_HOST");
		String masterPort = System.getenv("KUBERNETES_SERVICE_PORT");
		String apiVersion = System.getenv("API_VERSION");
		StreamProvider streamProvider;


		// A client certificate takes precedence over the service account token; unless
		// MASTER_PROTOCOL is set, the protocol defaults to http here and to https in the token
		// branch.
		if (clientCertFile != null) {
			// client certificate related

			if (masterProtocol == null)
				masterProtocol = "http";

			String clientKeyFile = System.getenv("KUBERNETES_CLIENT_KEY_FILE");
			String clientKeyPassword = System.getenv("KUBERNETES_CLIENT_KEY_PASSWORD");
			String clientKeyAlgorithm = System.getenv("KUBERETES_CLIENT_KEY_ALGORITHM");
			String clientCaCertFile = System.getenv("KUBERNETES_CA_CERTIFICATE_FILE");

			streamProvider = new CertificateStreamProvider(clientCertFile,clientKeyFile,clientKeyPassword,clientKeyAlgorithm,clientCaCertFile);
		} else {
			if (masterProtocol == null)
				masterProtocol = "https";
			// service account token

			String saToken = Utils.readFileToString(saTokenFile);

			// The token goes into a Bearer Authorization header and also into the stream provider
			// along with the CA file.
			if (saToken != null) {
				headers.put("Authorization", "Bearer " + saToken);
			}
			streamProvider = new TokenStreamProvider(saToken, caCertFile);

		}
		if (apiVersion == null)
			apiVersion = "v1";
		String url = String.format("%s://%s:%s/api/%s", masterProtocol, masterHost, masterPort, apiVersion);
		client = new Client(url, headers, connectTimeout, readTimeout, 
				operationAttempts, operationSleep, streamProvider);
	}




	private List<Pod> getPodList()
	{
		String namespace = System.getenv("KUBERNETES_NAMESPACE");
		String labels = System.getenv("KUBERNETES_LABELS");

		// An immutable empty list after a failed init means callers see no servers instead of an
		// exception.
		if (client == null)
			return List.of();
		return client.getPods(namespace,labels,false);
	}

	private Map<String, HostInfo> getHostInfoMap() {
		Map<String, HostInfo> server2HostInfoMap = new ConcurrentHashMap<String, HostInfo>();
		List<Pod> podList = getPodList();

		// A later pod with the same name replaces the earlier entry; ConcurrentHashMap rejects
		// null keys, so a nameless pod would throw.
		for (Pod pod : podList) {
			server2HostInfoMap.put(pod.getName(), new HostInfo(pod.getPodIp()));
		}
		return server2HostInfoMap;
	}

	private Map<String,String> getNodeInfoMap(){
		Map<String, String> server2NodeInfoMap = new ConcurrentHashMap<String, String>();
		List<Pod> podList = getPodList();

		for (Pod pod : podList) {
			server2NodeInfoMap.put(pod.getName(), pod.getHostIp());
		}
		return server2NodeInfoMap;
	}


	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public Map<String, HostInfo> getWasServerInfos() {
		return getHostInfoMap();
	}

	@Override
	public HostInfo getWasServerAddress(String serverName) {
		// Builds the full map just to read one entry; an unknown name gives null.
		return getWasServerInfos().get(serverName);
	}

	@Override
	public Map<String, String> getWasNodeInfos() {
		return getNodeInfoMap();
	}

	@Override
	public void notifyReady() {
	}
}
