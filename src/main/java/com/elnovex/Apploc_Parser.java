/*
 * A SAX handler that turns the app config XML into a single AppLoc_XML. startDocument makes a
 * fresh object, and startElement matches each element's local name and copies the attributes it
 * knows into that object. The remaining callbacks do nothing, so text content and closing tags are
 * ignored. Callers run the parse and then read the result from getAppLoc_XML, which is null before
 * any parse has started. Unknown elements and attributes are skipped, and a repeated element
 * overwrites earlier values.
 */
package com.elnovex;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Apploc_Parser extends DefaultHandler
{
	private AppLoc_XML appLoc_XML;
	/**
	 * The last gid and cid seen, starting at 1 and 17, plus the shift used for meid. startDocument
	 * does not reset them, so their values carry over if this instance parses a second document.
	 */
	private int gid = 1;
	private int val = 8;
	private int cid = 17;
	@Override 
	public void startDocument() throws SAXException {
		// A new object per document, so values stored by an earlier parse do not appear in this
		// one's result.
		appLoc_XML = new AppLoc_XML();
	}
 	@Override 
 	public void endDocument() throws SAXException {}
    @Override 
    public void startElement(String namespaceURI, String localName, String qName,Attributes attr) throws SAXException { 
    	if (localName.equals("root")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("ver"))
    			{
    			}
    		}
    	}else if (localName.equals("update")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("gid"))
    			{
    				// Numeric attributes go through Integer.parseInt, so a non-numeric value
    				// throws NumberFormatException out of this callback and ends the parse.
    				appLoc_XML.setGid(Integer.parseInt(attr.getValue(i)));
    				gid = Integer.parseInt(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("sp")){
    				appLoc_XML.setSp(Integer.parseInt(attr.getValue(i)));
    			}else if (attr.getLocalName(i).equals("cid")){
    				appLoc_XML.setCid(Integer.parseInt(attr.getValue(i)));
    				cid = Integer.parseInt(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("qdid")){
    				appLoc_XML.setQdid(Integer.parseInt(attr.getValue(i)));
    			}else if (attr.getLocalName(i).equals("ver")){
    				appLoc_XML.setVer(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("math")){
    				appLoc_XML.setMath(attr.getValue(i));
    			}
    		}
    		// Runs after the loop, so attribute order does not matter, and falls back to the
    		// defaults when gid or cid is absent. With neither present it gives (1 << 8) + 17 =
    		// 273; gid 2 with cid 5 gives 517.
    		appLoc_XML.setMeid((gid<<val) + cid);
    	}else if (localName.equals("pay")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("paytype"))
    			{
    				appLoc_XML.setPayType(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("vgameid")){
    				appLoc_XML.setvGameid(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("defualt_type")){
    				appLoc_XML.setType_Default(Integer.parseInt(attr.getValue(i)));
    			}
    		}
    	}else if (localName.equals("sdkinfo")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("talkingdata"))
    			{
    				appLoc_XML.setTalkingdata(Integer.parseInt(attr.getValue(i)));
    			}else if (attr.getLocalName(i).equals("thirdacccount")){
    				appLoc_XML.setThirdAcccount(Integer.parseInt(attr.getValue(i)));
    			}else if (attr.getLocalName(i).equals("logtype")){
    				// Only 0 turns logging off; any other number, negatives included, turns it on.
    				// The flag lives globally in InfoMation and is not stored in appLoc_XML.
    				if (Integer.parseInt(attr.getValue(i)) == 0){
    					InfoMation.LOG_TYPE = false;
    				}else{
    					InfoMation.LOG_TYPE = true;
    				}
    				 
    			}else if (attr.getLocalName(i).equals("hall")){
    				appLoc_XML.setHall(Integer.parseInt(attr.getValue(i)));
    			}else if (attr.getLocalName(i).equals("sdpath")){
    				// Replaces the default storage subfolder name "laiyouxi".
    				appLoc_XML.setSDpath(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("showmore")){
    				appLoc_XML.setCanShowMore(Integer.parseInt(attr.getValue(i)));
    			}else if (attr.getLocalName(i).equals("showexit")){
    				appLoc_XML.setCanShowExit(Integer.parseInt(attr.getValue(i)));
    			}
    		}
    	}else if (localName.equals("mm")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("mm_appid"))
    			{
    				appLoc_XML.setMM_APPID(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("mm_appkey")){
    				appLoc_XML.setMM_APPKEY(attr.getValue(i));
    			}
    		}
    	}else if (localName.equals("aiyouxi")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("gameid"))
    			{
    				appLoc_XML.setAYX_GameId(attr.getValue(i));
    			}
    		}
    	}else if (localName.equals("unicom")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("cpid"))
    			{
    				appLoc_XML.setUN_cpid(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("cpcode")){
    				appLoc_XML.setUN_cpcode(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("cpkey")){
    				appLoc_XML.setUN_cpkey(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("company")){
    				appLoc_XML.setUN_company(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("comphone")){
    				appLoc_XML.setUN_comphone(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("cpqdid")){
    				appLoc_XML.setUN_cpqdid(Integer.parseInt(attr.getValue(i)));
    			}
    		}
    	}else if (localName.equals("szf")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("szf_merid"))
    			{
    				appLoc_XML.setSZF_MerId(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("szf_key")){
    				appLoc_XML.setSZF_PrivateKey(attr.getValue(i));
    			}
    		}
    	}else if (localName.equals("other")){
    		for(int i=0;i<attr.getLength();i++){
    			if (attr.getLocalName(i).equals("appid"))
    			{
    				appLoc_XML.setO_APP_ID(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("appkey")){
    				appLoc_XML.setO_APP_KEY(attr.getValue(i));
    			}else if (attr.getLocalName(i).equals("appsecret")){
    				appLoc_XML.setO_APP_SECRET(attr.getValue(i));
    			}
    		}
    	}
    }
    @Override 
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException{}
    @Override 
    public void characters(char[] ch, int start, int length) throws SAXException{}
    
    /**
     * Returns the same object every time until the next startDocument call.
     */
    public AppLoc_XML getAppLoc_XML()
    {
    	return appLoc_XML;
    }
}
