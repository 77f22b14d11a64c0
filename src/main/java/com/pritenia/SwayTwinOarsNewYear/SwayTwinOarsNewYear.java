package com.pritenia.SwayTwinOarsNewYear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Purchase;
import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Share;

/** The game's main activity: sets the Java side of the game going for its C++ part. */
public class SwayTwinOarsNewYear extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Purchase.init(this);
		Share.init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Share.onActivityResult(requestCode, resultCode, data);
	}
}
