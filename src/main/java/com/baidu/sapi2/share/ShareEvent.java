package com.baidu.sapi2.share;

/** A share broadcast of an app: its action and the login it carries. */
public class ShareEvent
{
	public String action;
	public String login;

	public ShareEvent(String action, String login)
	{
		this.action = action;
		this.login = login;
	}
}
