package com.baidu.sapi2.shareaction;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.sapi2.share.ShareEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareLoginManagerTest
{
	static final String A = "baidu.share.action.ACTION_";
	Application app = RuntimeEnvironment.getApplication();
	ShareLoginManager m = new ShareLoginManager(app);
	List<Intent> sent = shadowOf(app).getBroadcastIntents();

	void send(String action, String login)
	{
		app.sendBroadcast(new Intent(A + action).putExtra("login", login));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void keepsTheSharedLogin()
	{
		send("LOGIN", "u1");
		send("LOGIN_SYNC", null);
		assertEquals(A + "LOGIN_SYNC_REPLY", sent.get(2).getAction());
		assertEquals("u1", sent.get(2).getStringExtra("login"));
		send("LOGOUT", null);
		send("LOGIN_SYNC", null);
		assertEquals(5, sent.size());
	}

	@Test
	public void loginRules()
	{
		ShareActionDispatcher d = new ShareActionDispatcher(m);
		d.onShareEvent(new ShareEvent(null, "x"));
		d.onShareEvent(new ShareEvent("ACTION_LOGIN", "x"));
		d.onShareEvent(new ShareEvent(A + "LOGIN2", "x"));
		assertNull(m.mLogin);
		send("LOGIN_SYNC_REPLY", "u1");
		send("LOGIN_SYNC_REPLY", "u2");
		assertEquals("u1", m.mLogin);
	}
}
