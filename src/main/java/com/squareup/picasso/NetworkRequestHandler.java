/*
 * Handles http and https requests by building a request, fetching it through the Downloader and
 * turning the response into an L.a_2 result. The network policy decides what cache control goes on
 * the request. A response with a non-null o() counts as a DISK load, otherwise as NETWORK. Failed
 * responses and empty disk bodies become IOException subtypes after the body is closed.
 */
package com.squareup.picasso;

import android.net.NetworkInfo;

import java.io.IOException;

class NetworkRequestHandler extends L {
	private final Downloader a;
	private final O b;

	NetworkRequestHandler(Downloader a, O c) {
		this.a = a;
		this.b = c;
	}

	@Override
	public boolean a(J request) {
		String scheme = request.e.getScheme();
		return "http".equals(scheme) || "https".equals(scheme);
	}

	@Override
	public L.a_2 a(J request, int networkPolicy) throws NetworkRequestHandler.ContentLengthException, NetworkRequestHandler.ResponseException {
		e.L httpRequest = createRequest(request, networkPolicy);
		e.O response = this.a.a(httpRequest);
		e.Q body = response.m();
		// An unsuccessful response is closed before throwing, carrying its p() code and the
		// request's d value.
		if (!response.s()) {
			body.close();
			throw new NetworkRequestHandler.ResponseException(response.p(), request.d);
		} else {
			D.d_2 loadedFrom = response.o() == null ? D.d_2.NETWORK : D.d_2.DISK;
			// A disk-sourced body whose m() is 0 is rejected instead of being decoded.
			if (loadedFrom == D.d_2.DISK && body.m() == 0L) {
				body.close();
				throw new NetworkRequestHandler.ContentLengthException("Received response with 0 content-length header.");
			} else {
				// Only network loads with a positive m() are reported to b.
				if (loadedFrom == D.d_2.NETWORK && body.m() > 0L) {
					this.b.a(body.m());
				}

				return new L.a_2(body.o(), loadedFrom);
			}
		}
	}

	@Override
	int a() {
		return 2;
	}

	@Override
	boolean a(boolean airplaneMode, NetworkInfo info) {
		// Returns true for a null info or a connected network; airplaneMode is ignored.
		return info == null || info.isConnected();
	}

	@Override
	boolean b() {
		return true;
	}

	private static e.L createRequest(J request, int networkPolicy) {
		e.h cacheControl = null;
		// Policy 0 leaves the request without any cache control.
		if (networkPolicy != 0) {
			if (NetworkPolicy.a(networkPolicy)) {
				cacheControl = e.h.b;
			} else {
				e.h.a_2 builder = new e.h.a_2();
				// Each builder flag is added only when the matching NetworkPolicy check is false.
				if (!NetworkPolicy.b(networkPolicy)) {
					builder.b();
				}

				if (!NetworkPolicy.c(networkPolicy)) {
					builder.c();
				}

				cacheControl = builder.a();
			}
		}
		e.L.a_2 builder1 = new e.L.a_2();
		builder1.b(request.e.toString());
		if (cacheControl != null) {
			builder1.a(cacheControl);
		}
		return builder1.a();
	}

	static final class ResponseException extends IOException {
		final int code;
		final int networkPolicy;

		ResponseException(int code, int networkPolicy) {
			// For code 404 the message reads "HTTP 404".
			super((new StringBuilder()).append("HTTP ").append(code).toString());
			this.code = code;
			this.networkPolicy = networkPolicy;
		}
	}

	static class ContentLengthException extends IOException {
		ContentLengthException(String message) {
			super(message);
		}
	}
}
