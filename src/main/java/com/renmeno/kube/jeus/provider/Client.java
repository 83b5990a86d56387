/*
 * Lists the pods of one namespace from a Kubernetes-style REST endpoint and turns them into Pod
 * values. getPods builds the pods URL, reads the whole response through Utils.openStream, and
 * parses it as JSON. It keeps only items that have a pod IP and are in phase Running. Every
 * failure along the way is logged and ends in an empty list, never an exception.
 */
package com.renmeno.kube.jeus.provider;

import static com.renmeno.message.JeusMessage_KubeSupport.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.util.logging.JeusLogger;
import mjson.Json;
import org.jgroups.protocols.kubernetes.Utils;
import org.jgroups.protocols.kubernetes.stream.StreamProvider;

public class Client {
	private final String url;
	private final Map<String, String> headers;
	private final int connectTimeout;
	private final int readTimeout;
	/**
	 * The attempt count and the sleep are passed on unchanged to Utils.openStream, together with
	 * the headers and both timeouts.
	 */
	private final int operationAttempts;
	private final long operationSleep;
	private final StreamProvider streamProvider;

	private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.cloudcontainer");

	public Client(String url, Map<String, String> headers, int connectTimeout, int readTimeout,
			int operationAttempts, long operationSleep, StreamProvider streamProvider) {
		this.url = url;
		this.headers = headers;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.operationAttempts = operationAttempts;
		this.operationSleep = operationSleep;
		this.streamProvider = streamProvider;
	}

	public List<Pod> getPods(String namespace, String labels, boolean dumpRequests) {
		List<Pod> pods = new ArrayList<Pod>();
		String podsUrl = url + "/namespaces/" + namespace + "/pods";
		// Null labels adds no selector, so every pod in the namespace is requested. The selector
		// is URL-encoded because it is placed in a query string.
		if (labels != null)
			podsUrl += "?labelSelector=" + Utils.urlencode(labels);
		Json json;
		try (InputStream stream = Utils.openStream(podsUrl, headers, connectTimeout, readTimeout,
				operationAttempts, operationSleep, streamProvider)) {
			String result = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
			if (dumpRequests)
				logger.log(_000_LEVEL, _000, podsUrl + ": " + result);
			json = Json.read(result);
		} catch (Exception e) {
			logger.log(_000_LEVEL, _000, e.getMessage());
			return pods;
		}
		// JSON that parses but is not an object, such as an array, also gives an empty list.
		if (!json.isObject()) {
			logger.log(_001_LEVEL, _001, json);
			return pods;
		}
		if (!json.has("items")) {
			logger.log(_002_LEVEL, _002, json);
			return pods;
		}
		for (Json item : json.at("items").asJsonList()) {
			String name = item.at("metadata").at("name").asString();
			// A missing status defaults to an empty object, so the podIP check below simply fails
			// instead of dereferencing null.
			Json status = item.at("status", Json.object());
			if (!status.has("podIP")) {
				logger.log(_003_LEVEL, _003, name);
			} else if (!"Running".equals(status.at("phase", "").asString())) {
				logger.log(_004_LEVEL, _004, name);
			} else {
				// A missing hostIP is stored as "".
				pods.add(new Pod(name, status.at("podIP").asString(), status.at("hostIP", "").asString()));
			}
		}
		logger.log(_005_LEVEL, _005, namespace, labels, pods);
		return pods;
	}
}
