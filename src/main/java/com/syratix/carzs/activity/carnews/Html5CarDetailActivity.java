package com.syratix.carzs.activity.carnews;

import android.content.Intent;
import android.os.Bundle;

/**
 * News detail page opened from CarNewsActivity with the extras "apipath" (page url), "titlename",
 * "picpath" (share picture), "nid", "sharetitle" and "shareuri" (the url that is shared). It is a
 * JSWebActivity with its share button shown.
 */
public class Html5CarDetailActivity extends JSWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are copied to JSWebActivity's keys before super.onCreate reads them; after
		// that call the renaming would have no effect.
		Intent intent = getIntent();
		intent.putExtra("url", intent.getStringExtra("apipath"));
		intent.putExtra("title", intent.getStringExtra("titlename"));
		intent.putExtra("cover", intent.getStringExtra("picpath"));
		intent.putExtra("hasShare", true);
		super.onCreate(savedInstanceState);
		// Set after super.onCreate so the share values replace what it loaded from the page
		// extras.
		url = intent.getStringExtra("shareuri");
		webTitle = intent.getStringExtra("sharetitle");
	}
}
