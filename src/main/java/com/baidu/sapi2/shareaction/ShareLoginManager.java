package com.baidu.sapi2.shareaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.baidu.sapi2.share.ShareEvent;

/** Keeps the login that apps share through their "baidu.share.action." broadcasts. */
public class ShareLoginManager
{
	static final String ACTION = "baidu.share.action.", LOGIN = "login";
	final Context mContext;
	String mLogin;

	public ShareLoginManager(Context context)
	{
		mContext = context;
		final ShareActionDispatcher dispatcher = new ShareActionDispatcher(this);
		IntentFilter filter = new IntentFilter();
		for (String a : new String[] {"ACTION_LOGIN", "ACTION_LOGOUT", "ACTION_LOGIN_SYNC", "ACTION_LOGIN_SYNC_REPLY"})
			filter.addAction(ACTION + a);
		BroadcastReceiver receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context c, Intent i)
			{
				dispatcher.onShareEvent(new ShareEvent(i.getAction(), i.getStringExtra(LOGIN)));
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}

	static void onLogin(ShareLoginManager m, ShareEvent ev)
	{
		m.mLogin = ev.login;
	}

	static void onLogout(ShareLoginManager m, ShareEvent ev)
	{
		m.mLogin = null;
	}

	// answers with the login held
	static void onLoginSync(ShareLoginManager m, ShareEvent ev)
	{
		if (m.mLogin != null)
			m.mContext.sendBroadcast(new Intent(ACTION + "ACTION_LOGIN_SYNC_REPLY").putExtra(LOGIN, m.mLogin));
	}

	// taken only when no login is held
	static void onLoginSyncReply(ShareLoginManager m, ShareEvent ev)
	{
		if (m.mLogin == null)
			m.mLogin = ev.login;
	}
}
