/*
 * Turns a user-account XML reply into a User_Info with SAX. The root element creates the object
 * and records its cmd and msg attributes, a user element then fills profile and balance fields,
 * and getUserInfo returns the object once the parse is done; nothing is reset between documents
 * except by a new root.
 */
package com.elnovex.utils;

import com.elnovex.zpay.info.User_Info;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserXMLParser extends DefaultHandler {
	/**
	 * Null until a root element is seen, so getUserInfo returns null for a reply without one.
	 */
	private User_Info user_info;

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

		if (localName.equals("root")) {
			user_info = new User_Info();
			for (int i = 0; i < attr.getLength(); i++) {
				if (attr.getLocalName(i).equals("cmd")) {
					user_info.setCmd(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("msg")) {
					user_info.setMsg(attr.getValue(i));
				}
			}
		}
		// The user element relies on root having opened first, since its setters run on the object
		// that root created.
		if (localName.equals("user")) {

			for (int i = 0; i < attr.getLength(); i++) {
				// Attribute names do not always match setter names: userid is stored through
				// setUname, pwd through setUpwd and id through setId, so userid and id land in
				// separate fields.
				if (attr.getLocalName(i).equals("state")) {
					user_info.setState(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("userid")) {
					user_info.setUname(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("pwd")) {
					user_info.setUpwd(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("token")) {
					user_info.setToken(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("nick")) {
					user_info.setNick(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("id")) {
					user_info.setId(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("grade")) {
					user_info.setGrade(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("sex")) {
					user_info.setSex(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("head")) {
					user_info.setHead(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("tel")) {
					user_info.setTel(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("coin1")) {
					// Balance-like values such as coin1, money, coin2, credit and jfen are passed
					// on as the raw attribute strings, with no number parsing here.
					user_info.setCoin1(attr.getValue(i));
				} else if (attr.getLocalName(i).equals("money")) {
					user_info.setMoney(attr.getValue(i));

				} else if (attr.getLocalName(i).equals("coin2")) {
					user_info.setCoin2(attr.getValue(i));

				}
               else if (attr.getLocalName(i).equals("credit")) {
				user_info.setCredit(attr.getValue(i));
			}else if (attr.getLocalName(i).equals("dhk")) {
				user_info.setDhk(attr.getValue(i));
			}else if (attr.getLocalName(i).equals("dsk")) {
				user_info.setDsk(attr.getValue(i));
			}else if (attr.getLocalName(i).equals("jfen")) {
				user_info.setJfen(attr.getValue(i));
			}
			}
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("user")) {
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

	public User_Info getUserInfo() {
		return user_info;
	}
}
