/*
 * String-only holder for a login reply, including user name, password and token; nothing is
 * converted, so fields such as money and coin1 stay text, and each is null until its setter runs.
 */
package com.elnovex.zpay.info;

/** 登录应答 <root>/<user> */
public class User_Info {
	private String cmd;
	private String msg;
	private String state;
	private String uname;
	private String upwd;
	private String token;
	private String nick;
	private String id;
	private String grade;
	private String sex;
	private String head;
	private String tel;
	private String coin1;
	private String money;
	private String coin2;
	private String credit;
	private String dhk;
	private String dsk;
	private String jfen;

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUpwd() {
		return upwd;
	}
	public void setUpwd(String upwd) {
		this.upwd = upwd;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setCoin1(String coin1) {
		this.coin1 = coin1;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setCoin2(String coin2) {
		this.coin2 = coin2;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setDhk(String dhk) {
		this.dhk = dhk;
	}

	public void setDsk(String dsk) {
		this.dsk = dsk;
	}

	public void setJfen(String jfen) {
		this.jfen = jfen;
	}
}
