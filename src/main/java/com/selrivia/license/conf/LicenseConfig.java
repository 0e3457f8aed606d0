/*
 * Reads license.xml from the classpath root once, when the class initialises, into one static,
 * ordered map that the getters read. Any failure leaves the map empty, so each getter then returns
 * null.
 */
package com.selrivia.license.conf;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseConfig {

	private static final Map<String, Object> licenseInfo = new LinkedHashMap<String, Object>();

	// Reads license.xml once: each child of the root is a field, or a group of fields.
	static {
		try (InputStream in = LicenseConfig.class.getResourceAsStream("/license.xml")) {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// DefaultHandler ignores warnings and recoverable errors; fatal parse errors still
			// throw into the catch below.
			builder.setErrorHandler(new DefaultHandler());
			NodeList fields = builder.parse(in).getDocumentElement().getChildNodes();
			for (int i = 0; i < fields.getLength(); i++) {
				if (fields.item(i) instanceof Element) {
					Element field = (Element) fields.item(i);
					Map<String, String> group = new LinkedHashMap<String, String>();
					for (Node n = field.getFirstChild(); n != null; n = n.getNextSibling()) {
						if (n instanceof Element) {
							group.put(n.getNodeName(), n.getTextContent().trim());
						}
					}
					// For example, <contact><name>n</name></contact> maps contact to {name=n},
					// while <code>c</code> maps code to c.
					licenseInfo.put(field.getNodeName(),
							group.isEmpty() ? field.getTextContent().trim() : group);
				}
			}
		} catch (Exception e) {
			// A missing file also ends here, because parse is given a null stream; clearing drops
			// any fields read before the failure.
			licenseInfo.clear();
		}
	}

	public static Map<String, Object> getLicenseInfo() {
		return licenseInfo;
	}

	public static String getCode() {
		return (String) licenseInfo.get("code");
	}

	public static String getExpiredDate() {
		return (String) licenseInfo.get("expiredDate");
	}
}
