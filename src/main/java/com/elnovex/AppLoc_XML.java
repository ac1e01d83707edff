/*
 * Holds one app's configuration in plain fields with getter and setter pairs and no logic of its
 * own. Apploc_Parser fills most fields from the attributes of a config XML, one group per element.
 * Activity_SDKLogin.get_PackageInfo then adds package, version, label, SIM and device values at
 * runtime, and the instance lives in Utils.AppInfo for the rest of the code. Any field that is
 * never set keeps its Java default, 0 or null; SDpath is the only field with a start value.
 */
package com.elnovex;

public class AppLoc_XML {
	//<update gid sp cid qdid ver math>
	private int gid;
	/**
	 * Comes from the update element; the login code sends it as decimal text under the key "sp".
	 */
	private int sp;
	private int qdid;
	private String ver;
	private String math;
	/**
	 * Not read from the XML: the parser sets it after each update element to (gid << 8) + cid. For
	 * example, gid 3 with cid 17 gives 3*256+17 = 785.
	 */
	private int meid;
	/**
	 * Also stored by the parser in its own field, which feeds the meid calculation.
	 */
	private int cid;
	//<pay paytype vgameid defualt_type>
	private String payType;
	private String vGameid;
	/**
	 * Parsed as an int from the pay element's defualt_type attribute; the XML must use that exact
	 * spelling.
	 */
	private int Type_Default;
	//<sdkinfo>
	private int logType;
	/**
	 * talkingdata, thirdAcccount and hall come from the sdkinfo element as ints. The logType field
	 * above is not filled by the parser, which writes the logtype attribute to InfoMation.LOG_TYPE
	 * instead.
	 */
	private int talkingdata;
	private int thirdAcccount;	
	private int hall;
	//<mm></mm>
	private String MM_AppId;
	/**
	 * Filled from the mm element's mm_appid and mm_appkey attributes and stored as text.
	 */
	private String MM_AppKey;
	//other appid/key
	private String O_APP_ID;
	/**
	 * O_APP_ID, O_APP_KEY and O_APP_SECRET come from the appid, appkey and appsecret attributes of
	 * the other element.
	 */
	private String O_APP_KEY;
	private String O_APP_SECRET;
	
	//aiyouxi
	private String AYX_GameId;
	//unicom
	private String UN_cpid;
	/**
	 * The UN_ fields come from the unicom element. All are kept as text except UN_cpqdid, which is
	 * parsed as an int.
	 */
	private String UN_cpcode;
	private String UN_cpkey;
	private String UN_company;
	private String UN_comphone;
	private int UN_cpqdid;
	//szf
	private String SZF_MerId;
	/**
	 * Filled from the szf element's szf_merid and szf_key attributes and stored exactly as given.
	 */
	private String SZF_PrivateKey;
	
	
	
	/**
	 * From here to IMEI the values come from PackageManager, SIMCardInfo and TelManager in
	 * get_PackageInfo, not from the XML.
	 */
	private int verCode;
	private String PName;//包名
	private String APPName;//应用名
	private String verName;//版本name
	private String providersName;//电信，移动，联通
	/**
	 * Numeric operator code from SIMCardInfo.getProvidersName_int, kept alongside the operator
	 * name text.
	 */
	private int providersID;
	private String IMSI;//网络，唯一
	private String IMEI;//设备，唯一		
	
	/**
	 * Replaced when sdkinfo carries an sdpath attribute. InfoMation.SD_PATH reads it only once,
	 * when that class initializes.
	 */
	private String SDpath = "laiyouxi";
	
	/**
	 * Ints from the sdkinfo attributes showmore and showexit; they stay 0 when absent.
	 */
	private int canShowMore;
	private int canShowExit;
	
	public String getO_APP_SECRET() {
		return O_APP_SECRET;
	}
	public void setO_APP_SECRET(String o_APP_SECRET) {
		O_APP_SECRET = o_APP_SECRET;
	}
	public String getUN_comphone() {
		return UN_comphone;
	}
	public void setUN_comphone(String uN_comphone) {
		UN_comphone = uN_comphone;
	}
	public String getUN_cpcode() {
		return UN_cpcode;
	}
	public void setUN_cpcode(String uN_cpcode) {
		UN_cpcode = uN_cpcode;
	}
	public String getUN_cpid() {
		return UN_cpid;
	}
	public void setUN_cpid(String uN_cpid) {
		UN_cpid = uN_cpid;
	}
	public String getUN_cpkey() {
		return UN_cpkey;
	}
	public void setUN_cpkey(String uN_cpkey) {
		UN_cpkey = uN_cpkey;
	}
	public int getUN_cpqdid() {
		return UN_cpqdid;
	}
	public void setUN_cpqdid(int uN_cpqdid) {
		UN_cpqdid = uN_cpqdid;
	}
	public void setO_APP_ID(String o_APP_ID) {
		O_APP_ID = o_APP_ID;
	}
	public String getO_APP_ID() {
		return O_APP_ID;
	}
	
	public int getGid() {
		return gid;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public int getSp() {
		return sp;
	}
	public void setSp(int sp) {
		this.sp = sp;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public int getQdid() {
		return qdid;
	}
	public void setQdid(int qdid) {
		this.qdid = qdid;
	}
	public String getMath() {
		return math;
	}
	public void setMath(String math) {
		this.math = math;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getvGameid() {
		return vGameid;
	}
	public void setvGameid(String vGameid) {
		this.vGameid = vGameid;
	}
	public int getLogType() {
		return logType;
	}
	public void setLogType(int logType) {
		this.logType = logType;
	}
	public int getTalkingdata() {
		return talkingdata;
	}
	public void setTalkingdata(int talkingdata) {
		this.talkingdata = talkingdata;
	}
	public int getThirdAcccount() {
		return thirdAcccount;
	}
	public void setThirdAcccount(int thirdAcccount) {
		this.thirdAcccount = thirdAcccount;
	}
	public int getHall() {
		return hall;
	}
	public void setHall(int hall) {
		this.hall = hall;
	}
	public int getVerCode() {
		return verCode;
	}
	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
	public String getPName() {
		return PName;
	}
	public void setPName(String pName) {
		PName = pName;
	}
	public String getVerName() {
		return verName;
	}
	public void setVerName(String verName) {
		this.verName = verName;
	}
	public String getProvidersName() {
		return providersName;
	}
	public void setProvidersName(String providersName) {
		this.providersName = providersName;
	}
	public String getIMSI() {
		return IMSI;
	}
	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public int getProvidersID() {
		return providersID;
	}
	public void setProvidersID(int providersID) {
		this.providersID = providersID;
	}
	public String getAPPName() {
		return APPName;
	}
	public void setAPPName(String aPPName) {
		APPName = aPPName;
	}
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public int getMeid() {
		return meid;
	}
	public void setMeid(int meid) {
		this.meid = meid;
	}
	public String getMM_AppId() {
		return MM_AppId;
	}
	/**
	 * The setters for the mm pair are spelled setMM_APPID and setMM_APPKEY, while the matching
	 * getters are getMM_AppId and getMM_AppKey.
	 */
	public void setMM_APPID(String mM_APPID) {
		MM_AppId = mM_APPID;
	}
	public String getMM_AppKey() {
		return MM_AppKey;
	}
	public void setMM_APPKEY(String mM_APPKEY) {
		MM_AppKey = mM_APPKEY;
	}
	public String getO_APP_KEY() {
		return O_APP_KEY;
	}
	public void setO_APP_KEY(String o_APP_KEY) {
		O_APP_KEY = o_APP_KEY;
	}
	public String getUN_company() {
		return UN_company;
	}
	public void setUN_company(String uN_company) {
		UN_company = uN_company;
	}
	public String getSZF_MerId() {
		return SZF_MerId;
	}
	public void setSZF_MerId(String sZF_MerId) {
		SZF_MerId = sZF_MerId;
	}
	public String getSZF_PrivateKey() {
		return SZF_PrivateKey;
	}
	public void setSZF_PrivateKey(String sZF_PrivateKey) {
		SZF_PrivateKey = sZF_PrivateKey;
	}
	public String getSDpath() {
		return SDpath;
	}
	/**
	 * Changing this after InfoMation has initialized does not move SD_PATH or SD_PATH_APP, because
	 * those were computed once.
	 */
	public void setSDpath(String sDpath) {
		SDpath = sDpath;
	}
	public int getType_Default() {
		return Type_Default;
	}
	public void setType_Default(int type_Default) {
		Type_Default = type_Default;
	}
	public int getCanShowMore() {
		return canShowMore;
	}
	public void setCanShowMore(int canShowMore) {
		this.canShowMore = canShowMore;
	}
	public int getCanShowExit() {
		return canShowExit;
	}
	public void setCanShowExit(int canShowExit) {
		this.canShowExit = canShowExit;
	}
	public String getAYX_GameId() {
		return AYX_GameId;
	}
	public void setAYX_GameId(String aYX_GameId) {
		AYX_GameId = aYX_GameId;
	}


	
}
