/*
 * Reads an update-check XML reply with SAX into an UpdataInfo and also into the static share
 * fields of ShareUtils. A root element creates the UpdataInfo, a later data element fills its
 * update state, URL, checksum, title, description and app id, and get_Vinfo returns the result
 * after parsing.
 */
package com.elnovex.utils;

import com.elnovex.share.ShareUtils;
import com.elnovex.zpay.info.UpdataInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Update_XMLParser extends DefaultHandler {
	private UpdataInfo v_info;

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
		// nothing to do
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		// The info object is made here and not in startDocument, so data must come after root
		// opens, and get_Vinfo stays null when no root appears.
		if (localName.equals("root")) {
			v_info = new UpdataInfo();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("cmd")) {
				}
			}
		} else if (localName.equals("data")) {

			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("upstate")) {
					v_info.setUpdate(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("url")) {
					v_info.setUrl(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("md5code")) {
					v_info.setMd5(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("title")) {
					v_info.setTitle(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("des")) {
					v_info.setDes(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("us_appid")) {
					v_info.setUs_appid(attr.getValue(i));
				}
			}
		}else if (localName.equals("share")) {
			
			// These writes go to static fields, so they outlive this handler and keep their values
			// until a later share element changes them.
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("title")) {
					ShareUtils.shareTitle=attr.getValue(i);
				} else if (attr.getLocalName(i).equals("msg")) {
					ShareUtils.shareMsg=attr.getValue(i);
				} else if (attr.getLocalName(i).equals("picstr")) {
					ShareUtils.sharePicString=attr.getValue(i);
				}
			}
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("type")) {
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	public UpdataInfo get_Vinfo() {
		return v_info;
	}
}
