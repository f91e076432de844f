package com.cundong.utils;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Replacement for the update library's XML reader. VersionInfo.xml is one root element whose
 * children are named after the keys the launcher reads, each holding its text:
 * Downlink_Apk and Content_Apk for the APK update; assets (the full resource zip),
 * Update{from}_{to} (the patch between two resource versions) and Content_Hot for the hot update.
 */
public class ParseXmlService {

	public HashMap<String, String> parseXmlApk(InputStream inStream) throws Exception {
		return pick(parse(inStream), "Downlink_Apk", "Content_Apk");
	}

	public HashMap<String, String> parseXml(InputStream inStream, int from, int to) throws Exception {
		return pick(parse(inStream), "assets", "Update" + from + "_" + to, "Content_Hot");
	}

	private static HashMap<String, String> parse(InputStream inStream) throws Exception {
		HashMap<String, String> all = new HashMap<String, String>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inStream).getDocumentElement();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					all.put(child.getNodeName(), child.getTextContent().trim());
				}
			}
		} finally {
			inStream.close();
		}
		return all;
	}

	private static HashMap<String, String> pick(HashMap<String, String> all, String... keys) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			if (all.containsKey(key)) {
				map.put(key, all.get(key));
			}
		}
		return map;
	}
}
