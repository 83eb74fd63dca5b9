package com.syratix.carzs.activity.other;

import android.content.Intent;
import android.os.Bundle;

import com.syratix.carzs.activity.carnews.JSWebActivity;

/**
 * In-app web page opened with the extras "apipath" (the url) and "titlename" (the title). The page
 * itself is JSWebActivity's, which reads the same values under "url" and "title".
 */
public class Html5Activity extends JSWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are copied under JSWebActivity's keys before super.onCreate, so they are
		// already set whenever the parent reads them.
		Intent intent = getIntent();
		// A missing "apipath" puts null under "url"; nothing here checks it.
		intent.putExtra("url", intent.getStringExtra("apipath"));
		intent.putExtra("title", intent.getStringExtra("titlename"));
		super.onCreate(savedInstanceState);
	}
}
