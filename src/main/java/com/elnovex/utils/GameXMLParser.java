/*
 * Collects one game's metadata from an XML document with SAX: the parser calls startDocument,
 * which makes a fresh Game_Info, then startElement copies the attributes of each gameinfo element
 * onto it, and getGame hands the filled object back once parsing ends.
 */
package com.elnovex.utils;

import com.elnovex.zpay.info.Game_Info;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GameXMLParser extends DefaultHandler {
	/**
	 * Null until a parse starts, and replaced at the start of every document, so one handler can
	 * be reused across parses.
	 */
	private Game_Info game_Info;

	@Override
	public void startDocument() throws SAXException {

		game_Info = new Game_Info();
	}

	@Override
	public void endDocument() throws SAXException {
		// nothing to do
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		if (localName.equals("gameinfo")) {

			// Attributes not in the list are ignored and absent ones leave the field as it was; if
			// several gameinfo elements occur, later values overwrite earlier ones.
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("name")) {
					game_Info.setName(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("sp")) {
					game_Info.setSp(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("gid")) {
					game_Info.setGid(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("apkUrl")) {
					game_Info.setApkUrl(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("md5")) {
					game_Info.setMd5(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("maxv")) {
					game_Info.setMaxv(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("minver")) {
					game_Info.setMinver(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("imageUrl")) {
					game_Info.setImageUrl(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("apkPackageName")) {
					game_Info.setApkPackageName(attr.getValue(i));
				}else if (attr.getLocalName(i).equals("act")) {
					game_Info.setAct(attr.getValue(i));
				}
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	public Game_Info getGame() {
		return game_Info;
	}
}
