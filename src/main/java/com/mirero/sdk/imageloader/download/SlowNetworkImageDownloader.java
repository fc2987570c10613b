/*
 * Wraps another downloader and, only for HTTP and HTTPS URIs, puts a FlushedInputStream around the
 * stream it returns; every other scheme gets the stream unchanged.
 */
package com.mirero.sdk.imageloader.download;

import com.mirero.sdk.imageloader.assist.FlushedInputStream;

import java.io.IOException;
import java.io.InputStream;

public class SlowNetworkImageDownloader implements ImageDownloader {

	private final ImageDownloader wrappedDownloader;

	public SlowNetworkImageDownloader(ImageDownloader wrappedDownloader) {
		this.wrappedDownloader = wrappedDownloader;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra) throws IOException {
		InputStream imageStream = wrappedDownloader.getStream(imageUri, extra);
		switch (Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				// There is no break here, so this case falls into default, which returns the
				// wrapped stream.
				imageStream = new FlushedInputStream(imageStream);
			default:
				return imageStream;
		}
	}
}
