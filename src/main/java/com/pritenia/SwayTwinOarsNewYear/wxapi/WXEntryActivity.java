/*
 * Receives its launch intent, passes it to Share.onHandleIntent for the share library, then
 * finishes without showing anything.
 */
package com.pritenia.SwayTwinOarsNewYear.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Share;

public class WXEntryActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Share.onHandleIntent(getIntent());
		finish();
	}

}
