/*
 * Fulfils Downloader requests by executing each one synchronously on a wrapped client and
 * returning its result. Callers either pass a client, keeping its c() value as cache, or a
 * directory and size from which one is built.
 */
package com.squareup.picasso;

import android.content.Context;

import java.io.File;

public final class B implements Downloader {
	final e.i.a_2 client;
	private final e.f_2 cache;
	private boolean c;

	public B(Context context) {
		this(T.b(context));
	}

	public B(File cacheDir) {
		this(cacheDir, T.a(cacheDir));
	}

	public B(File cacheDir, long maxSize) {
		this(createClient(cacheDir, maxSize));
		// Runs after the delegated constructor set c to true, so c ends false only for clients
		// built here.
		this.c = false;
	}

	public B(e.H client) {
		this.c = true;
		this.client = client;
		this.cache = client.c();
	}

	// Builds a client whose responses are cached in the given directory
	private static e.H createClient(File cacheDir, long maxSize) {
		e.H.a_2 builder = new e.H.a_2();
		builder.a(new e.f_2(cacheDir, maxSize));
		return builder.a();
	}

	@Override
	public e.O a(e.L request) {
		return this.client.a(request).execute();
	}
}
