/*
 * Provides the MediaStore content that the app's photo picker lists, and walks one pick through
 * that picker. pick writes a PNG into the app's files directory, registers a new instance for the
 * MediaStore authority with Robolectric's content resolver, and inserts the file path as an image
 * row. It then starts the picker that the form asked for, selects the first grid cell, presses
 * done and hands the picker's result code back to the form. The provider keeps the paths in
 * memory: insert appends one, query returns every path in a single DATA column, and delete and
 * update change nothing.
 */
package com.hf.yuguo.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.robolectric.shadows.ShadowContentResolver;

/** The phone's gallery for the photo forms: a MediaStore holding one small PNG, which the app's picker lists. */
final class PhoneGallery extends ContentProvider {
	/**
	 * Query returns the paths in insertion order, so grid position 0 is the first photo inserted.
	 * Each pick registers a fresh instance, so only that photo is listed.
	 */
	private final List<String> paths = new ArrayList<>();

	/** Picks the gallery's photo in the picker that form started for a result, and hands the result back. */
	static void pick(Activity form) throws Exception {
		File png = new File(AppDriver.app().getFilesDir(), "photo.png");
		// a 1x1 PNG
		Files.write(png.toPath(), Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
		// Registration must happen before the insert and before the picker starts, so that both go
		// to this instance.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PhoneGallery());
		ContentValues photo = new ContentValues();
		photo.put(MediaStore.Images.Media.DATA, png.getPath());
		AppDriver.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		// The form must already have started the picker for a result. Peeking leaves the request
		// queued for the form.
		Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
		Activity picker = AppDriver.start(request);
		((GridView) picker.findViewById(R.id.photo_select_grid)).performItemClick(null, 0, 0);
		picker.findViewById(R.id.photo_select_done).performClick();
		// Only the result code is returned, with no data Intent, so the form gets the chosen photo
		// by some other route than the result extras.
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), null);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		paths.add(values.getAsString(MediaStore.Images.Media.DATA));
		// The row id is the list size after the add, so the first insert yields a URI ending in
		// /1.
		return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
		// Projection, selection and sort order are ignored; every stored path is returned.
		MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		for (String path : paths) {
			rows.addRow(new Object[] { path });
		}
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String where, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		return 0;
	}
}
