/*
 * Builds the payment tables from SAX events for an XML document. opmoney elements become Pay_SUPER
 * entries holding their stype children, and money elements become Pay_Money_Info entries holding
 * their type children. pinfo and c elements are appended directly to Utils.keyID_Infos and
 * Utils.code_Infos. Each entry is assembled across startElement and endElement in the pay_SUPER,
 * pay_Money_Info and two temporary list fields, which are reset when the entry closes. Before a
 * money entry is stored, RemoveMobile drops the channels that the current provider name rules out;
 * opmoney entries are stored unfiltered.
 */
package com.elnovex;

import com.elnovex.utils.Utils;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_SUPER;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.info.ZPay_Object;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// 创建解析类， 继承DefaultHandler
// DefaultHandler：java  sax 包中处理xml 文档事件的缺省基类
// 如果要自己写类处理 xml 文档事件，那么就要继承这个类
public class Pay_Parser extends DefaultHandler {

    // 创建集合用来保存解析出来的 pay_SUPER对象
    private ArrayList<Pay_SUPER> slists;
    /**
     * Ordinary price entries, returned by getLists; null until startDocument runs.
     */
    private ArrayList<Pay_Money_Info> lists;
    private String ver;
    /**
     * Type attribute of the most recent pinfo; every later c element is tagged with it, and c
     * elements before any pinfo get the empty string.
     */
    private String keyid_type="";

    /**
     * Entry under construction between an opmoney start tag and its end tag; it is reused rather
     * than replaced if another opmoney starts before the first one closes.
     */
    Pay_SUPER pay_SUPER = null;
    Pay_Money_Info pay_Money_Info = null;
    //临时的 sType
    ArrayList<Pay_Type_Info> stype_list = null;
    //临时的  Type
    ArrayList<Pay_Type_Info> type_list = null;



    // 开始读 xml 文档的时候被调用
    @Override
    public void startDocument() throws SAXException {
        // 初始化集合
        slists = new ArrayList<Pay_SUPER>();
        lists = new ArrayList<Pay_Money_Info>();
    }

    // 读完xml 文件执行方法
    @Override
    public void endDocument() throws SAXException {

    }

    // 读到 xml 中的开始元素时调用
    // uri: 命名空间
    // localName:不带前缀的标签名称
    // qName:带前缀的标签名称
    // Attributes 属性
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attrs) throws SAXException {

        // Dispatch uses localName only, which SAX leaves empty when the parser is not
        // namespace-aware; attributes are matched by name, so their order matters only where noted
        // below.
        if (localName.equals("root")){
            //循环获取标签里面所有属性
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("ver")) {
                    ver = attrs.getValue(i);
                }
            }
        }
        else if (localName.equals("opmoney")) {
            // Created on the first opmoney tag; endElement sets it back to null so the next
            // opmoney starts fresh.
            if(pay_SUPER==null){
                pay_SUPER = new Pay_SUPER();
            }
            //通过循环取得 opmoney标签下，rmb和其他属性的值
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("rmb")) {
                    pay_SUPER.setRmb(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("st")){
                    pay_SUPER.setSt(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("kefu")){
                    pay_SUPER.setKefu(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("coin")){
                    pay_SUPER.setCoin(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("coindes")){
                    pay_SUPER.setCoindes(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("cointype")){
                    pay_SUPER.setCointype(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("idx")){
                    pay_SUPER.setIdx(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("val")){
                    pay_SUPER.setVal(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("val2")){
                    //将属性值转换成整数
                    pay_SUPER.setVal2(Integer.parseInt(attrs.getValue(i)));
                }
            }
        } else if (localName.equals("stype")) {
            // Created lazily and shared by every stype inside the current opmoney until endElement
            // hands it to pay_SUPER.
            if(stype_list == null){
                stype_list = new ArrayList<Pay_Type_Info>();
            }
            Pay_Type_Info pay_Type_Info = new Pay_Type_Info();
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("n")) {
                    pay_Type_Info.setPay_Type_Info(attrs.getValue(i));
                }else if (attrs.getLocalName(i).equals("t")) {
                    pay_Type_Info.setPay_Type_Type(Integer.parseInt(attrs.getValue(i)));
                    // An entry is added only when its t attribute is read, so a stype without t is
                    // dropped; an n after t still lands on the same added object. A non-numeric t
                    // throws NumberFormatException out of the parse.
                    stype_list.add(pay_Type_Info);
                }
            }
        }else if (localName.equals("money")) {
            if(pay_Money_Info == null){
                pay_Money_Info = new Pay_Money_Info();
            }
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("lddes")) {
                    // ver is copied only alongside lddes, so a money tag without lddes keeps no
                    // version, and ver must come from a root tag read earlier.
                    pay_Money_Info.setPay_money_Ver(ver);
                    pay_Money_Info.setPay_money_Des(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("ld2")){
                    pay_Money_Info.setPay_money_Ld2(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("ld")){
                    pay_Money_Info.setPay_money_Ld(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("rmb")){
                    // rmb is kept as a string; PayTools later compares it to the price with
                    // Integer.parseInt.
                    pay_Money_Info.setPay_money_Price(attrs.getValue(i));
                }else if(attrs.getLocalName(i).equals("st")){
                    pay_Money_Info.setPay_money_ST(attrs.getValue(i));
                }
            }
        } else if (localName.equals("type")) {
            if(type_list == null){
                type_list = new ArrayList<Pay_Type_Info>();
            }
            Pay_Type_Info pay_Type_Info = new Pay_Type_Info();
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("n")) {
                    pay_Type_Info.setPay_Type_Info(attrs.getValue(i));
                }else if (attrs.getLocalName(i).equals("t")) {
                    pay_Type_Info.setPay_Type_Type(Integer.parseInt(attrs.getValue(i)));
                    // Same rule as for stype: only types that carry a t attribute are collected,
                    // into the list for the enclosing money entry.
                    type_list.add(pay_Type_Info);
                }
            }
        } else if (localName.equals("pinfo")) {
            // Each pinfo gives a new KeyID_Info, appended to the shared Utils.keyID_Infos only
            // when its type attribute appears; this class does not clear that list, so repeated
            // parses add to it.
            ZPay_Object.KeyID_Info keyid_info = new ZPay_Object.KeyID_Info();
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("gname")) {
                    keyid_info.GNAME = attrs.getValue(i);
                }else if (attrs.getLocalName(i).equals("cid")) {
                    keyid_info.CID = attrs.getValue(i);
                }else if (attrs.getLocalName(i).equals("akey")) {
                    keyid_info.AKEY = attrs.getValue(i);
                }else if (attrs.getLocalName(i).equals("aid")) {
                    keyid_info.AID = attrs.getValue(i);
                }else if (attrs.getLocalName(i).equals("type")) {
                    keyid_info.TYPE = attrs.getValue(i);
                    keyid_type = attrs.getValue(i);

                    Utils.keyID_Infos.add(keyid_info);
                }
            }
        } else if (localName.equals("c")) {
            // Each c becomes a Code_Info added to Utils.code_Infos once its price is read;
            // PayTools compares this PRICE string with the requested price.
            ZPay_Object.Code_Info code_info = new ZPay_Object.Code_Info();
            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getLocalName(i).equals("code")) {
                    code_info.CODE = attrs.getValue(i);
                }else if (attrs.getLocalName(i).equals("code2")) {
                    code_info.CODE2 = attrs.getValue(i);
                }else if (attrs.getLocalName(i).equals("price")) {
                    code_info.PRICE = attrs.getValue(i);
                    code_info.TYPE = keyid_type;
                    Utils.code_Infos.add(code_info);
                }
            }
        }
    }

    // 读到结束元素的时候调用
    // 对结束标签进行处理. money, opmoney
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        if (localName.equals("money")) {
            // 将 pay_Money_Info对象添加到集合, 去掉当前运营商不能用的支付类型
            RemoveMobile(type_list);
            pay_Money_Info.setType_list(type_list);
            lists.add(pay_Money_Info);
            // Resetting both fields makes the next money tag start a new object and list instead
            // of adding to this one.
            pay_Money_Info = null;
            //这时清空type_list
            type_list = null;
        }else if (localName.equals("opmoney")){
            // 将 pay_SUPER对象添加到集合
            pay_SUPER.setType_list(stype_list);
            // The stype list is stored without RemoveMobile, so super-value entries keep channels
            // for every provider.
            slists.add(pay_SUPER);
            pay_SUPER = null;
            //这时清空stype_list
            stype_list = null;
        }

    }

    // 标签内容
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

    }

    /**
     * Returns the live list, not a copy; null if no document has been parsed.
     */
    public List<Pay_Money_Info> getLists() {
        return lists;
    }

    public List<Pay_SUPER> getSlists() {
        return slists;
    }

    // 当前运营商不可用的支付类型返回 1，否则返回 0
    public int Remove(Pay_Type_Info payType){
        // Applies the same provider rules as RemoveMobile to one type: any matching check sets res
        // to 1, and a provider name that matches no case leaves 0; e.g. type 12 under the second
        // provider name gives 1.
        int res=0;

        //如果运营商是说中国移动
        if (Utils.AppInfo.getProvidersName().equals("中国移动")){
            //联通
            if (PayTools.TYPE_LIANTONG == payType.getPay_Type_Type()) {
                res=1;
            }
            //沃商店
            if (PayTools.TYPE_WOSHANGDIAN == payType.getPay_Type_Type()){
                res=1;
            }
            //电信
            if (PayTools.TYPE_DIANXIN == payType.getPay_Type_Type()){
                res=1;
            }
            //爱游戏
            if (PayTools.TYPE_AIYOUXI == payType.getPay_Type_Type()){
                res=1;
            }

            //如果运营商是 联通
        }else if (Utils.AppInfo.getProvidersName().equals("中国联通")){

            if (PayTools.TYPE_YIDONG == payType.getPay_Type_Type()) {
                res=1;
            }
            //电信
            if (PayTools.TYPE_DIANXIN == payType.getPay_Type_Type()){
                res=1;
            }
            //爱游戏
            if (PayTools.TYPE_AIYOUXI == payType.getPay_Type_Type()){
                res=1;
            }

            //如果运营商是 电信
        }else if (Utils.AppInfo.getProvidersName().equals("中国电信")){

            if (PayTools.TYPE_YIDONG == payType.getPay_Type_Type()) {
                res=1;
            }

            if (PayTools.TYPE_LIANTONG == payType.getPay_Type_Type()) {
                res=1;
            }


            if (PayTools.TYPE_WOSHANGDIAN == payType.getPay_Type_Type()){
                res=1;
            }
        }

        // Checked apart from the chain above; an empty provider name rules out all five
        // carrier-bound types 1, 2, 11, 12 and 13.
        if (Utils.AppInfo.getProvidersName().equals("")){
            //移动
            if (PayTools.TYPE_YIDONG == payType.getPay_Type_Type()) {
                res=1;
            }
            if (PayTools.TYPE_LIANTONG == payType.getPay_Type_Type()) {
                res=1;
            }
            //沃商店
            if (PayTools.TYPE_WOSHANGDIAN == payType.getPay_Type_Type()){
                res=1;
            }
            //电信
            if (PayTools.TYPE_DIANXIN == payType.getPay_Type_Type()){
                res=1;
            }
            //爱游戏
            if (PayTools.TYPE_AIYOUXI == payType.getPay_Type_Type()){
                res=1;
            }
        }
        return res;
    }

    public void RemoveMobile(List<Pay_Type_Info> typeList){
        //如果运营商是说中国移动
        if (Utils.AppInfo.getProvidersName().equals("中国移动")){
            //联通
            for (int z = typeList.size() - 1; z >= 0; z--) {
                // Walking backward means remove(z) shifts only entries already checked, so none is
                // skipped; this branch drops TYPE_LIANTONG, TYPE_WOSHANGDIAN, TYPE_DIANXIN and
                // TYPE_AIYOUXI.
                if (PayTools.TYPE_LIANTONG == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                //沃商店
                else if (PayTools.TYPE_WOSHANGDIAN == typeList.get(z).getPay_Type_Type()){
                    typeList.remove(z);
                }
                //电信的
                else if (PayTools.TYPE_DIANXIN == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                //爱游戏的
                else if (PayTools.TYPE_AIYOUXI == typeList.get(z).getPay_Type_Type()){
                    typeList.remove(z);
                }

            }

            //如果运营商是 联通
        }else if (Utils.AppInfo.getProvidersName().equals("中国联通")){

            // Example for this branch: [1, 2, 12] loses 12 at z=2, keeps 2 at z=1 and loses 1 at
            // z=0, leaving [2].
            for (int z = typeList.size() - 1; z >= 0; z--) {
                if (PayTools.TYPE_YIDONG == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                //电信的
                else if (PayTools.TYPE_DIANXIN == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                //爱游戏的
                else if (PayTools.TYPE_AIYOUXI == typeList.get(z).getPay_Type_Type()){
                    typeList.remove(z);
                }
            }

            //如果运营商是 电信
        }else if (Utils.AppInfo.getProvidersName().equals("中国电信")){

            // Types 1, 2 and 13 are removed here, while 11 and 12 stay.
            for (int z = typeList.size() - 1; z >= 0; z--) {
                if (PayTools.TYPE_YIDONG == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }

                else if (PayTools.TYPE_LIANTONG == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }

                else if (PayTools.TYPE_WOSHANGDIAN == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }


            }

        }

        // With no provider name, every carrier-bound type (1, 2, 11, 12, 13) is removed; a
        // provider name matching no branch leaves the list unchanged.
        if (Utils.AppInfo.getProvidersName().equals("")){

            for (int z = typeList.size() - 1; z >= 0; z--) {
                if (PayTools.TYPE_YIDONG == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                else if (PayTools.TYPE_LIANTONG == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                else if (PayTools.TYPE_WOSHANGDIAN == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                //电信和爱游戏
                else if (PayTools.TYPE_DIANXIN == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
                else if (PayTools.TYPE_AIYOUXI == typeList.get(z).getPay_Type_Type()) {
                    typeList.remove(z);
                }
            }
        }
    }
}
